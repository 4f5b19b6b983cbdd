/*
 * Implements IMessageDetailModel, which declares no methods, so the class has no members.
 */
package com.evmeren.enterprice.mvp.model.message;

public class MessageDetailModel implements IMessageDetailModel {
}

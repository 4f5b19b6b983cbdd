/*
 * Declares the message-detail model type, which has no members.
 */
package com.evmeren.enterprice.mvp.model.message;

public interface IMessageDetailModel {
}

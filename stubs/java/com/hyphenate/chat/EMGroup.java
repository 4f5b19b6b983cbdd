// Plain stand-in for the Hyphenate chat SDK (com.hyphenate): a chat group, kept in memory by EMGroupManager.
package com.hyphenate.chat;

import java.util.LinkedHashSet;
import java.util.Set;

public class EMGroup {

	final String groupId;
	final int maxUsers;
	final Set<String> members = new LinkedHashSet<String>();

	EMGroup(String groupId, int maxUsers) {
		this.groupId = groupId;
		this.maxUsers = maxUsers;
	}
}

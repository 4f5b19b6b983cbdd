// Plain stand-in for the Hyphenate chat SDK (com.hyphenate): the chat service's groups, kept in memory for
// the life of the process.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {

	public enum EMGroupStyle {
		EMGroupStylePrivateMemberCanInvite
	}

	public static class EMGroupOptions {
		public int maxUsers;
		public EMGroupStyle style;
	}

	private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
	private int nextId = 1;

	EMGroupManager() {
	}

	/** Everything is in memory already. */
	public void loadAllGroups() {
	}

	/** The current user owns the new group; the members named join it too. */
	public synchronized EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason,
			EMGroupOptions option) throws HyphenateException {
		String owner = currentUser();
		// Group ids here are counted up from 1 by this manager and start again at 1 when
		// EMClient.init makes a new manager, unlike the SDK, where the chat server gives each
		// group its id.
		EMGroup group = new EMGroup(String.valueOf(nextId++), option.maxUsers);
		group.members.add(owner);
		for (String member : allMembers) {
			group.members.add(member);
		}
		if (group.members.size() > group.maxUsers) {
			throw new HyphenateException("too many members");
		}
		groups.put(group.groupId, group);
		return group;
	}

	public synchronized void joinGroup(String groupId) throws HyphenateException {
		String user = currentUser();
		EMGroup group = groups.get(groupId);
		if (group == null) {
			throw new HyphenateException("group " + groupId + " not found");
		}
		if (!group.members.contains(user) && group.members.size() >= group.maxUsers) {
			throw new HyphenateException("group " + groupId + " is full");
		}
		group.members.add(user);
	}

	public synchronized List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
		String user = currentUser();
		List<EMGroup> joined = new ArrayList<EMGroup>();
		for (EMGroup group : groups.values()) {
			if (group.members.contains(user)) {
				joined.add(group);
			}
		}
		return joined;
	}

	private String currentUser() throws HyphenateException {
		String user = EMClient.getInstance().getCurrentUser();
		if (user == null) {
			throw new HyphenateException("not logged in");
		}
		return user;
	}
}

// Plain stand-in for the Hyphenate chat SDK (com.hyphenate): the options given to EMClient.init.
package com.hyphenate.chat;

public class EMOptions {

	/** The stand-in keeps no session across starts, so there is nothing to log in to automatically. */
	public void setAutoLogin(boolean autoLogin) {
	}

	/** The stand-in has no contacts and no invitations. */
	public void setAcceptInvitationAlways(boolean accept) {
	}
}

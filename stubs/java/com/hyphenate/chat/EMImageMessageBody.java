// Plain stand-in for the Hyphenate chat SDK (com.hyphenate): the picture of an image message. There is no
// upload server here, so the thumbnail is the picture's own file.
package com.hyphenate.chat;

public class EMImageMessageBody extends EMMessageBody {

	private final String localUrl;

	EMImageMessageBody(String localUrl) {
		this.localUrl = localUrl;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public String getThumbnailUrl() {
		return localUrl;
	}
}

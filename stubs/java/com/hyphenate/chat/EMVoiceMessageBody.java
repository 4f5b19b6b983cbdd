// Plain stand-in for the Hyphenate chat SDK (com.hyphenate): the recording of a voice message (its file and
// its length in seconds).
package com.hyphenate.chat;

public class EMVoiceMessageBody extends EMMessageBody {

	final String localUrl;
	final int length;

	EMVoiceMessageBody(String localUrl, int length) {
		this.localUrl = localUrl;
		this.length = length;
	}
}

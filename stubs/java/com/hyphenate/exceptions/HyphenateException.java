// Plain stand-in for the Hyphenate chat SDK (com.hyphenate): the checked exception of its calls.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

	public HyphenateException(String message) {
		super(message);
	}
}

/*
 * Checked exception offering the three usual Exception constructors, each passing its message
 * and/or cause straight to the superclass.
 */
package com.melvato.lawyer.common.exception;

public class GoException extends Exception {

	private static final long serialVersionUID = 1L;
	
	public GoException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public GoException(String detailMessage) {
		super(detailMessage);
	}

	public GoException(Throwable throwable) {
		super(throwable);
	}

}

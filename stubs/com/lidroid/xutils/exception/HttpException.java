/*
 * Stand-in for xUtils 2's HttpException: a failed request (HTTP status outside 2xx, with the status
 * in the message, or an I/O failure as the cause).
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}

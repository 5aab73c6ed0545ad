/* Stand-in for xUtils 2's ResponseStream: the body of a sendSync response, read in full already. */
package com.lidroid.xutils.http;

import java.io.IOException;

public class ResponseStream {

	private final String body;

	public ResponseStream(String body) {
		this.body = body;
	}

	public String readString() throws IOException {
		return body;
	}

	/** Nothing to release: the connection was closed once the body was read. */
	public void close() throws IOException {
	}
}

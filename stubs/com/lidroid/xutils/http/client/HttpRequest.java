/* Stand-in for xUtils 2's HttpRequest: here only the holder of the HttpMethod names. */
package com.lidroid.xutils.http.client;

public final class HttpRequest {

	private HttpRequest() {
	}

	public enum HttpMethod {
		/**
		 * Only GET and POST exist here, while xUtils also has PUT, DELETE, HEAD and others.
		 */
		GET, POST
	}
}

/* Stand-in for xUtils 2's ResponseInfo: what RequestCallBack.onSuccess receives. */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	/** The response body. */
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}

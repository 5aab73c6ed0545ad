/*
 * Stand-in for xUtils 2's HttpUtils: real HTTP over java.net.HttpURLConnection. The URL is sent as
 * given (callers already URL-encode their JSON), RequestParams' headers go as request headers and
 * its body entity is written with entity.writeTo under the entity's Content-Type. A status outside
 * 2xx, or any I/O failure, is an HttpException. send() runs the request on a background thread and
 * calls back on the Android main thread. Responses are not cached: every call reaches the server.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;

public class HttpUtils {

	private static final int TIMEOUT_MS = 15 * 1000;
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "HttpUtils-send");
		t.setDaemon(true);
		return t;
	});

	public HttpUtils() {
	}

	/** Accepted for the callers' sake; this stand-in keeps no response cache. */
	public HttpUtils configCurrentHttpCacheExpiry(long expiryMillis) {
		return this;
	}

	public ResponseStream sendSync(HttpMethod method, String url, RequestParams params) throws HttpException {
		return new ResponseStream(execute(method, url, params));
	}

	/** onStart, then onSuccess or onFailure, all posted to the main looper in that order. */
	public void send(final HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(callBack::onStart);
		EXECUTOR.execute(() -> {
			try {
				final ResponseInfo<String> info = new ResponseInfo<String>(execute(method, url, params));
				main.post(() -> callBack.onSuccess(info));
			} catch (final HttpException e) {
				main.post(() -> callBack.onFailure(e, e.getMessage()));
			}
		});
	}

	/**
	 * A single attempt. xUtils retries failed requests, but nothing here does.
	 */
	private static String execute(HttpMethod method, String url, RequestParams params) throws HttpException {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestMethod(method.name());
			for (Map.Entry<String, String> header : params.getHeaders().entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
			HttpEntity entity = params.getBodyEntity();
			if (entity != null) {
				conn.setDoOutput(true);
				if (entity.getContentType() != null) {
					conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
				}
				if (entity.getContentLength() >= 0) {
					conn.setFixedLengthStreamingMode(entity.getContentLength());
				}
				try (OutputStream out = conn.getOutputStream()) {
					entity.writeTo(out);
				}
			}
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				throw new HttpException(method + " " + url + ": " + code + " " + conn.getResponseMessage(), null);
			}
			try (InputStream in = conn.getInputStream()) {
				return new String(in.readAllBytes(), charsetOf(conn.getContentType()));
			}
		} catch (IOException | RuntimeException e) {
			throw new HttpException(method + " " + url + ": " + e, e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** The charset named in a Content-Type header, UTF-8 when there is none. */
	private static Charset charsetOf(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.regionMatches(true, 0, "charset=", 0, 8)) {
					try {
						return Charset.forName(part.substring(8).replace("\"", "").trim());
					} catch (RuntimeException e) {
						break;
					}
				}
			}
		}
		return StandardCharsets.UTF_8;
	}
}

/*
 * Stand-in for xUtils 2's InputStreamUploadEntity: an org.apache.http entity that streams a given
 * number of bytes from an InputStream as an application/octet-stream body (used once).
 */
package com.lidroid.xutils.http.client.entity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.entity.AbstractHttpEntity;

public class InputStreamUploadEntity extends AbstractHttpEntity {

	private final InputStream content;
	private final long length;

	/** length: the byte count to send, or negative to send the stream to its end. */
	public InputStreamUploadEntity(InputStream content, long length) {
		this.content = content;
		this.length = length;
		setContentType("application/octet-stream");
	}

	@Override
	public boolean isRepeatable() {
		return false;
	}

	@Override
	public long getContentLength() {
		return length;
	}

	@Override
	public InputStream getContent() {
		return content;
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			long left = length < 0 ? Long.MAX_VALUE : length;
			int n;
			while (left > 0 && (n = content.read(buffer, 0, (int) Math.min(buffer.length, left))) != -1) {
				out.write(buffer, 0, n);
				left -= n;
			}
			out.flush();
		} finally {
			content.close();
		}
	}

	@Override
	public boolean isStreaming() {
		return true;
	}
}

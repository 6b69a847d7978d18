/*
 * Wraps another OkHttp RequestBody to report upload progress. writeTo routes the delegate's bytes
 * through a CountingSink, which forwards each chunk and then gives the Listener the running byte
 * total and the delegate's length. The content type and length come straight from the delegate.
 */
package com.elnerix.gua.network;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 带进度显示
 */
public class CountingRequestBody extends RequestBody {

	protected RequestBody delegate;
	protected Listener listener;
	protected CountingSink countingSink;

	public CountingRequestBody(RequestBody delegate, Listener listener) {
		this.delegate = delegate;
		this.listener = listener;
	}

	@Override
	public MediaType contentType() {
		return delegate.contentType();
	}

	@Override
	public long contentLength() {
		// An IOException from the delegate is printed and reported as -1, OkHttp's value for an
		// unknown length.
		try {
			return delegate.contentLength();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public void writeTo(BufferedSink sink) throws IOException {
		// A fresh sink is made on each call, so a body written twice reports its progress from
		// zero again.
		countingSink = new CountingSink(sink);
		BufferedSink bufferedSink = Okio.buffer(countingSink);
		delegate.writeTo(bufferedSink);
		// Flushing pushes the last buffered bytes into the CountingSink; without it the final
		// chunks and their progress calls would not go through.
		bufferedSink.flush();
	}

	/**
	 * 进度监听器
	 */
	public interface Listener {
		void onRequestProgress(long byteWritten, long contentLength);
	}

	public final class CountingSink extends ForwardingSink {

		private long bytesWritten = 0;

		public CountingSink(Sink delegate) {
			super(delegate);
		}

		@Override
		public void write(Buffer source, long byteCount) throws IOException {
			super.write(source, byteCount);
			bytesWritten += byteCount;
			// This runs on the thread doing the write, not the main thread, and contentLength()
			// asks the delegate again on every chunk.
			listener.onRequestProgress(bytesWritten, contentLength());
		}
	}

}

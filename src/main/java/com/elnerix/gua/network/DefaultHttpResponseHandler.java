/*
 * A handler base whose onResponse does nothing, so subclasses only implement onSuccess and
 * onFalure.
 */
package com.elnerix.gua.network;

public abstract class DefaultHttpResponseHandler<T> extends HttpResponseHandler<T> {

	@Override
	public void onResponse(T data) {
	}
}

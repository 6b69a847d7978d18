/*
 * Checked exception that carries an ErrorInfo (code and message) alongside the usual message and
 * cause; each constructor stores the given ErrorInfo in the public, mutable error field.
 */
package com.elnerix.gua.network;

/**
 * 异常信息类
 */
public class AppException extends Exception {
	public ErrorInfo error;

	public AppException(ErrorInfo error) {
		this.error = error;
	}

	public AppException(String message, ErrorInfo error) {
		super(message);
		this.error = error;
	}

	public AppException(String message, Throwable cause, ErrorInfo error) {
		super(message, cause);
		this.error = error;
	}

	public AppException(Throwable cause, ErrorInfo error) {
		super(cause);
		this.error = error;
	}
}

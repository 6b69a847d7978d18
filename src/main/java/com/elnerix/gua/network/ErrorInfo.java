/*
 * Error code and message passed to failure callbacks; fastjson fills it from error bodies, and an
 * empty instance keeps code 0 and msg null.
 */
package com.elnerix.gua.network;

/**
 * 错误信息类
 *
 */
public class ErrorInfo {
	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}

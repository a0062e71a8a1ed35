package com.melvolor.platform.modle;

/**
 * The envelope of every answer: {"ret": bool, "message": text, "data": any}. data is kept as JSON
 * text.
 */
public class HttpCommonBean {

	private boolean ret;

	private String message;

	private String data;

	public boolean isRet() {
		return ret;
	}

	public void setRet(boolean ret) {
		this.ret = ret;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}

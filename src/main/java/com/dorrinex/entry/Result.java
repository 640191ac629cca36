/*
 * Reply code from the server, set by HttpRequestUtils from the JSON "code" field.
 */
package com.dorrinex.entry;

/**
 * 服务器应答，code 为 "ok" 时成功
 */
public class Result {
	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}

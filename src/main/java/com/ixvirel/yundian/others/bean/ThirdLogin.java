/*
 * Plain mutable holder for the result of a third-party login request: BeforeLoginActivity checks
 * code for "0", then uses is_bind to choose between storing session_id and sending wx_id with
 * avatarUrl to the phone-binding screen; msg is shown when code is anything else.
 */
package com.ixvirel.yundian.others.bean;

public class ThirdLogin {
	private String wx_id;
	private String results;
	private String code;
	private String msg;
	/**
	 * Defaults to 0 when never set, which BeforeLoginActivity treats like any value other than 1:
	 * as not yet bound, so it opens the binding screen.
	 */
	private int is_bind;
	private String qq_id;
	private String avatarUrl;
	private String session_id;

	public String getWx_id() {
		return wx_id;
	}

	public void setWx_id(String wx_id) {
		this.wx_id = wx_id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getResults() {
		return results;
	}

	public void setResults(String results) {
		this.results = results;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getIs_bind() {
		return is_bind;
	}

	public void setIs_bind(int is_bind) {
		this.is_bind = is_bind;
	}

	public String getQq_id() {
		return qq_id;
	}

	public void setQq_id(String qq_id) {
		this.qq_id = qq_id;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getSession_id() {
		return session_id;
	}

	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}
}

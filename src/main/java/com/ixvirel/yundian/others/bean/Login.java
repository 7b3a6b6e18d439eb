/*
 * Holds a sign-in reply: code and msg as status text and the session_id string, which stays null
 * when none is set.
 */
package com.ixvirel.yundian.others.bean;

public class Login {
    private String code;
    private String msg;
    private String session_id;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }
}

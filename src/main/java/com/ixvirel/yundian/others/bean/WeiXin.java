/*
 * Event holder whose type, errCode and code are set once by the constructor; there are no setters,
 * so listeners can only read them.
 */
package com.ixvirel.yundian.others.bean;

public class WeiXin {
    private int type;
    private int errCode;
    private String code;

    public WeiXin(int type, int errCode, String code) {
        this.type = type;
        this.errCode = errCode;
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getCode() {
        return code;
    }
}

/*
 * An event whose code is fixed at construction and whose info text is null until setInfo runs.
 */
package com.ixvirel.yundian.common.other;

public class YundianEvent {
    private int code;
    private String info;

    public YundianEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}

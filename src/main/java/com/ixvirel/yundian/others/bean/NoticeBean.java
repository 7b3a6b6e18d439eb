/*
 * Holds an int type code, which reads 0 when unset, and a notice_id String, each with a plain
 * getter and setter.
 */
package com.ixvirel.yundian.others.bean;

public class NoticeBean {
    private int type;
    private String notice_id;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNotice_id() {
        return notice_id;
    }

    public void setNotice_id(String notice_id) {
        this.notice_id = notice_id;
    }
}

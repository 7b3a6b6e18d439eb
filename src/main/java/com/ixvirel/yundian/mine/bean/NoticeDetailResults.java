/*
 * Holds a single message string, null until set.
 */
package com.ixvirel.yundian.mine.bean;

public class NoticeDetailResults {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

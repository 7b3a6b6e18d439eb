/*
 * Serializable holder for already_money, device_id and start_time, all Strings. With no
 * serialVersionUID declared, Java derives one from the class shape, so changing the fields makes
 * older serialized copies unreadable.
 */
package com.ixvirel.yundian.mine.bean;

import java.io.Serializable;

public class CouponDailyResults implements Serializable {
    private String already_money;
    private String device_id;
    private String start_time;

    public String getAlready_money() {
        return already_money;
    }

    public void setAlready_money(String already_money) {
        this.already_money = already_money;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}

/*
 * Holds one daily entry as two unparsed strings, a creation time and a given amount, so callers do
 * all formatting and conversion.
 */
package com.ixvirel.yundian.mine.bean;

public class CouponDailyDetailResults {
    private String create_time;
    private String give_money;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getGive_money() {
        return give_money;
    }

    public void setGive_money(String give_money) {
        this.give_money = give_money;
    }
}

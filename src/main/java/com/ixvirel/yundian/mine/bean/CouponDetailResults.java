/*
 * Serializable holder for one coupon ledger line: an int type code, money, balance and
 * create_time, plus remark and list_remark as two separate texts.
 */
package com.ixvirel.yundian.mine.bean;

import java.io.Serializable;

public class CouponDetailResults implements Serializable {
    /**
     * type is an int code with no named values in this class; an unset field reads 0.
     */
    private int type;
    private String money;
    private String remark;
    private String create_time;
    private String list_remark;
    /**
     * balance, like money, is a String, so any arithmetic on the two needs parsing first, and no
     * relation between them is checked here.
     */
    private String balance;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getList_remark() {
        return list_remark;
    }

    public void setList_remark(String list_remark) {
        this.list_remark = list_remark;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}

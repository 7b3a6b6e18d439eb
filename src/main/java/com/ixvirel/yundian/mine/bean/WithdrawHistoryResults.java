/*
 * Serializable holder for one withdrawal record: an int status, the requested money, real_money,
 * service_fee, remark and create_time.
 */
package com.ixvirel.yundian.mine.bean;

import java.io.Serializable;

public class WithdrawHistoryResults implements Serializable {
    /**
     * status is a bare int code that reads 0 when unset.
     */
    private int status;
    private String money;
    /**
     * money, real_money and service_fee are all Strings. No relation between them is computed or
     * checked here, so any sum must be parsed by the caller.
     */
    private String real_money;
    private String service_fee;
    private String remark;
    private String create_time;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getReal_money() {
        return real_money;
    }

    public void setReal_money(String real_money) {
        this.real_money = real_money;
    }

    public String getService_fee() {
        return service_fee;
    }

    public void setService_fee(String service_fee) {
        this.service_fee = service_fee;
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
}

/*
 * Holds consignee, phone, a single address line and use_coupon, all Strings that read null until
 * set.
 */
package com.ixvirel.yundian.mine.bean;

public class UnPayResults {
    private String consignee;
    private String phone;
    private String address;
    /**
     * use_coupon is text rather than a flag or a number, so any test on it is a string comparison.
     */
    private String use_coupon;

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUse_coupon() {
        return use_coupon;
    }

    public void setUse_coupon(String use_coupon) {
        this.use_coupon = use_coupon;
    }
}

/*
 * Holds the reply to adding a shop address: code and msg as status text, and address_id for the
 * new record, all Strings that stay null until set.
 */
package com.ixvirel.yundian.mine.bean;

public class AddShopAddress {
    private String code;
    private String msg;
    private String address_id;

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

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }
}

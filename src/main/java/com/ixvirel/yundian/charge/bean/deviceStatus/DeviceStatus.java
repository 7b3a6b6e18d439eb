/*
 * Holds a device-status reply: code and msg strings, a nested Data record, and title, address,
 * image and money strings, each with a plain getter and setter.
 */
package com.ixvirel.yundian.charge.bean.deviceStatus;

public class DeviceStatus {
    private String code;
    private String msg;
    /**
     * This is the Data class of this same package. It stays null until setData runs.
     */
    private Data data;
    private String title;
    private String address;
    private String image;
    private String money;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}

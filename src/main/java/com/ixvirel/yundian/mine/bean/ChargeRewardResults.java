/*
 * Plain holder for one charge reward record: payer name, phone, sex and avatar, the shop title,
 * address and image, device_id, pay_time and two money amounts. Every accessor only reads or
 * writes its own field, with no checks or conversion.
 */
package com.ixvirel.yundian.mine.bean;

public class ChargeRewardResults {
    /**
     * pay_type, type and sex are bare int codes with no named values in this class, so 0 is both a
     * possible code and the value of an unset field.
     */
    private int pay_type;
    private int type;
    private int sex;
    private String name;
    private String phone;
    private String title;
    private String address;
    /**
     * user_id and device_id are String identifiers, so they are compared as text.
     */
    private String user_id;
    private String avatarUrl;
    private String img;
    private String device_id;
    /**
     * pay_time keeps the text it was given; no date parsing happens here.
     */
    private String pay_time;
    /**
     * reward_money and money are Strings, so a sum or comparison needs parsing first, and an unset
     * amount is null rather than zero.
     */
    private String reward_money;
    private String money;

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getReward_money() {
        return reward_money;
    }

    public void setReward_money(String reward_money) {
        this.reward_money = reward_money;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}

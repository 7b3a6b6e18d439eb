/*
 * Holds one shop charge bill row: payer name, phone, avatar and sex, the shop title, address and
 * image, device_id, pay_time, money, and the int codes pay_type and is_test.
 */
package com.ixvirel.yundian.mine.bean.shopChargeBill;

/**
 * Has the fields of ChargeRewardResults minus type and reward_money, plus is_test. Its simple name
 * Results is the same as userInfo.Results, so code using both must qualify one of them.
 */
public class Results {
    /**
     * pay_type, sex and is_test are bare ints with no named values here. Each reads 0 when unset,
     * so an absent value and a 0 look the same.
     */
    private int pay_type;
    private int sex;
    private int is_test;
    private String name;
    private String phone;
    private String title;
    private String address;
    private String user_id;
    private String avatarUrl;
    private String img;
    private String device_id;
    private String pay_time;
    /**
     * money is text, so a total over several bills needs each value parsed first.
     */
    private String money;

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getIs_test() {
        return is_test;
    }

    public void setIs_test(int is_test) {
        this.is_test = is_test;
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

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}

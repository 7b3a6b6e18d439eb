/*
 * Serializable holder for a user profile and its counters: user_id, nickname, avatarUrl, phone,
 * the int codes sex, agent_grade and is_shop, money as a double, and the unpayCount and
 * unreceiptCount ints.
 */
package com.ixvirel.yundian.mine.bean.userInfo;

import java.io.Serializable;

public class Results implements Serializable {
    private String user_id;
    private String nickname;
    private String avatarUrl;
    private String phone;
    private int sex;
    private int agent_grade;
    /**
     * is_shop is an int flag, not a boolean; it reads 0 when unset.
     */
    private int is_shop;
    /**
     * money is a double here, unlike the String amounts in the other holders, so it can be added
     * directly but carries binary rounding: 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double money;
    /**
     * Both counts are ints that read 0 if never set.
     */
    private int unpayCount;
    private int unreceiptCount;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAgent_grade() {
        return agent_grade;
    }

    public void setAgent_grade(int agent_grade) {
        this.agent_grade = agent_grade;
    }

    public int getIs_shop() {
        return is_shop;
    }

    public void setIs_shop(int is_shop) {
        this.is_shop = is_shop;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getUnpayCount() {
        return unpayCount;
    }

    public void setUnpayCount(int unpayCount) {
        this.unpayCount = unpayCount;
    }

    public int getUnreceiptCount() {
        return unreceiptCount;
    }

    public void setUnreceiptCount(int unreceiptCount) {
        this.unreceiptCount = unreceiptCount;
    }
}

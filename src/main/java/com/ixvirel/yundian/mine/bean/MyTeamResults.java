/*
 * Holds one team member row: user_id, avatarUrl, name, phone, an int agent_grade, create_time, cc
 * and reward_money.
 */
package com.ixvirel.yundian.mine.bean;

public class MyTeamResults {
    private String user_id;
    private String avatarUrl;
    private String name;
    private String phone;
    /**
     * agent_grade is the only int field here; it reads 0 when never set.
     */
    private int agent_grade;
    private String create_time;
    /**
     * cc is a String here, unlike the int cc in DeviceAddressResults, so values cannot be copied
     * between the two without conversion.
     */
    private String cc;
    /**
     * reward_money is text, so totals over several members need each value parsed first.
     */
    private String reward_money;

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

    public int getAgent_grade() {
        return agent_grade;
    }

    public void setAgent_grade(int agent_grade) {
        this.agent_grade = agent_grade;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getReward_money() {
        return reward_money;
    }

    public void setReward_money(String reward_money) {
        this.reward_money = reward_money;
    }
}

/*
 * Serializable holder for a user summary, filled in one step by its five-argument constructor and
 * editable afterwards through setters.
 */
package com.ixvirel.yundian.mine.bean;

import java.io.Serializable;

public class PushInfo implements Serializable {
    private String avatarUrl;
    private String nickname;
    private String phone;
    private int agent_grade;
    private String user_id;

    /**
     * Stores the arguments as given, in the order avatarUrl, nickname, phone, agent_grade,
     * user_id, with no checks, so null Strings pass straight through. There is no no-argument
     * constructor, so code must supply all five values to build one.
     */
    public PushInfo(String avatarUrl, String nickname, String phone, int agent_grade, String user_id) {
        this.avatarUrl = avatarUrl;
        this.nickname = nickname;
        this.phone = phone;
        this.agent_grade = agent_grade;
        this.user_id = user_id;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}

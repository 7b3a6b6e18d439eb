/*
 * Holds seven string values from a device-status reply. Each field has a plain getter and setter,
 * with no checks or conversion.
 */
package com.ixvirel.yundian.charge.bean.deviceStatus;

/**
 * Every field starts null and a setter stores its argument as given, null included, so any getter
 * may return null.
 */
public class Data {
    private String sy_time;
    private String pwd;
    private String next_pwd;
    private String real_status;
    private String user_id;
    private String nickname;
    private String avatarUrl;

    public String getSy_time() {
        return sy_time;
    }

    public void setSy_time(String sy_time) {
        this.sy_time = sy_time;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getNext_pwd() {
        return next_pwd;
    }

    public void setNext_pwd(String next_pwd) {
        this.next_pwd = next_pwd;
    }

    public String getReal_status() {
        return real_status;
    }

    public void setReal_status(String real_status) {
        this.real_status = real_status;
    }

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
}

/*
 * Plain mutable holder for four strings: two amounts (reward and withdrawable money) and two
 * display texts (a tip and a limit message). Each setter only stores its value and each getter
 * returns it, with no parsing or checks, so callers must convert the amounts themselves before any
 * arithmetic.
 */
package com.ixvirel.yundian.mine.bean;

public class CanWithdrawResults {
    private String rewardMoney;
    private String withdrawMoney;
    private String tipText;
    private String limitText;

    public String getRewardMoney() {
        return rewardMoney;
    }

    public void setRewardMoney(String rewardMoney) {
        this.rewardMoney = rewardMoney;
    }

    public String getWithdrawMoney() {
        return withdrawMoney;
    }

    public void setWithdrawMoney(String withdrawMoney) {
        this.withdrawMoney = withdrawMoney;
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public String getLimitText() {
        return limitText;
    }

    public void setLimitText(String limitText) {
        this.limitText = limitText;
    }
}

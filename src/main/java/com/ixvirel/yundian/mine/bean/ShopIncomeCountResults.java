/*
 * Holds a shop income summary as two Strings, count and totalMoney, so neither can be added to
 * anything without parsing.
 */
package com.ixvirel.yundian.mine.bean;

public class ShopIncomeCountResults {
    private String count;
    private String totalMoney;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }
}

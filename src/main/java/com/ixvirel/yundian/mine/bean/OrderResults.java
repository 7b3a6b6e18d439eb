/*
 * Holds one order row with every field as a String, including out_trade_no, status, the unit
 * price, product_num, money and postage.
 */
package com.ixvirel.yundian.mine.bean;

public class OrderResults {
    private String out_trade_no;
    /**
     * status is a String here, so comparisons must be textual, unlike the int status of
     * NoticeResults and WithdrawHistoryResults.
     */
    private String status;
    private String name;
    private String image;
    /**
     * price, product_num, money and postage are all text. A check such as price times count plus
     * postage needs each one parsed first, and an unset one is null.
     */
    private String price;
    private String product_num;
    private String money;
    private String postage;
    private String create_time;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProduct_num() {
        return product_num;
    }

    public void setProduct_num(String product_num) {
        this.product_num = product_num;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPostage() {
        return postage;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}

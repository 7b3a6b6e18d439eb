/*
 * Product record holding sixteen string fields: identity, name and image references, several
 * amount and quantity values, policy and detail texts, a pay link, coupon and postage values, and
 * a limit text. Setters store values as given and getters return them, with no conversion or
 * checks. Serializable lets a whole instance travel through Java serialization, such as an Intent
 * extra or Bundle, instead of being rebuilt field by field.
 */
package com.ixvirel.yundian.mine.bean;

import java.io.Serializable;

/**
 * Serialization needs every field to be serializable too; all sixteen are Strings, so adding a
 * field of another type needs that type to be Serializable as well.
 */
public class ProductResults implements Serializable{

    private String id;
    private String name;
    /**
     * Numeric-looking values such as price, num, default_num, money, postage and multiple are kept
     * as strings, so callers must parse them and handle null or non-numeric text before computing
     * totals.
     */
    private String price;
    private String num;
    /**
     * Underscored names are kept as they stand; if instances are filled by a name-based mapper
     * such as Gson, renaming a field changes which key it reads.
     */
    private String default_num;
    private String image;
    private String carousel_img;
    private String money;
    private String policy;
    private String detail;
    private String payUrl;
    private String use_coupon;
    private String postage;
    private String multiple;
    private String detail_img;
    private String limitText;

    public String getLimitText() {
        return limitText;
    }

    public void setLimitText(String limitText) {
        this.limitText = limitText;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getDefault_num() {
        return default_num;
    }

    public void setDefault_num(String default_num) {
        this.default_num = default_num;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCarousel_img() {
        return carousel_img;
    }

    public void setCarousel_img(String carousel_img) {
        this.carousel_img = carousel_img;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getUse_coupon() {
        return use_coupon;
    }

    public void setUse_coupon(String use_coupon) {
        this.use_coupon = use_coupon;
    }

    public String getPostage() {
        return postage;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public String getMultiple() {
        return multiple;
    }

    public void setMultiple(String multiple) {
        this.multiple = multiple;
    }

    public String getDetail_img() {
        return detail_img;
    }

    public void setDetail_img(String detail_img) {
        this.detail_img = detail_img;
    }

    @Override
    public String toString() {
        // Builds a debug string from fifteen of the sixteen fields; limitText is not part of it.
        // Null fields print as the text null inside the quotes.
        return "ProductResults{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", price='" + price + '\'' +
                ", num='" + num + '\'' +
                ", default_num='" + default_num + '\'' +
                ", image='" + image + '\'' +
                ", carousel_img='" + carousel_img + '\'' +
                ", money='" + money + '\'' +
                ", policy='" + policy + '\'' +
                ", detail='" + detail + '\'' +
                ", payUrl='" + payUrl + '\'' +
                ", use_coupon='" + use_coupon + '\'' +
                ", postage='" + postage + '\'' +
                ", multiple='" + multiple + '\'' +
                ", detail_img='" + detail_img + '\'' +
                '}';
    }
}

/*
 * Serializable holder for a device's location record: shop title, image, class and phone, an
 * address split into province, city, area and detail, lat and lng as doubles, an int cc and
 * create_time as text. Every accessor only reads or writes its own field.
 */
package com.ixvirel.yundian.mine.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the fields and methods; adding or
 * renaming a field stops older serialized copies from reading back.
 */
public class DeviceAddressResults implements Serializable {
    private String id;
    private String title;
    private String img;
    private String shop_class;
    private String phone;
    /**
     * The address parts are stored separately and any of them may be null; joining them into one
     * line is left to callers.
     */
    private String province;
    private String city;
    private String area;
    private String detail_address;
    /**
     * lat and lng are doubles that default to 0.0 when never set, so a missing position cannot be
     * told apart from the point at 0,0.
     */
    private double lat;
    private double lng;
    /**
     * cc is an int that reads 0 when unset.
     */
    private int cc;
    private String create_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getShop_class() {
        return shop_class;
    }

    public void setShop_class(String shop_class) {
        this.shop_class = shop_class;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getCc() {
        return cc;
    }

    public void setCc(int cc) {
        this.cc = cc;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}

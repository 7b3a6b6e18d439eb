/*
 * Serializable holder for one saved delivery address: consignee, phone, an int sex code, the
 * province, city, area and detail split, and an is_default flag.
 */
package com.ixvirel.yundian.mine.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so changing the fields
 * breaks reading older serialized copies.
 */
public class MyAddressResults implements Serializable {
    private String id;
    private String consignee;
    private String phone;
    /**
     * sex is an int code with no named values here; 0 is both a possible code and the unset
     * default.
     */
    private int sex;
    private String province;
    private String city;
    private String area;
    private String detail_address;
    /**
     * is_default is an int, not a boolean, so callers compare it with a number; it reads 0 when
     * unset.
     */
    private int is_default;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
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

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }
}

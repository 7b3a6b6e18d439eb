/*
 * Holds one entry's title, address, image, coordinates and counts as strings, with plain getters
 * and setters.
 */
package com.ixvirel.yundian.charge.bean.nearby;

import java.io.Serializable;

/**
 * Serializable, and every field is a String, so the whole object can go through Java serialization
 * as is.
 */
public class Results implements Serializable {
    private String title;
    private String address;
    private String img;
    /**
     * lat and lng are text, not numbers. Code that needs coordinates must parse them and handle
     * null or bad text.
     */
    private String lat;
    private String lng;
    private String can_use;
    private String total;
    private String distance;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getCan_use() {
        return can_use;
    }

    public void setCan_use(String can_use) {
        this.can_use = can_use;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}

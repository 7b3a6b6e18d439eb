/*
 * Holds one chosen place as a fixed set of values: a code, longitude and latitude, a name, a
 * detail address, and province, city and area strings. There are getters and no setters.
 */
package com.ixvirel.yundian.common.other;

public class AddressEvent {
    private int code;
    private double lng;
    private double lat;
    private String name;
    private String detail_address;
    private String province;
    private String city;
    private String area;

    /**
     * lng comes before lat. Both are double, so swapping the two arguments still compiles.
     */
    public AddressEvent(int code, double lng, double lat, String name, String detail_address,
                        String province, String city, String area) {
        this.code = code;
        this.lng = lng;
        this.lat = lat;
        this.name = name;
        this.detail_address = detail_address;
        this.province = province;
        this.city = city;
        this.area = area;
    }

    public int getCode() {
        return code;
    }

    public double getLng() {
        return lng;
    }

    public double getLat() {
        return lat;
    }

    public String getName() {
        return name;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }
}

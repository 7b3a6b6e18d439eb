/*
 * Holds shipment tracking data: an image reference, tracking number, carrier name, phone and
 * status as strings, plus one nested Detail object. Setters store values as given and getters
 * return the same references, so changing the Detail returned by getDetail changes the one held
 * here.
 */
package com.ixvirel.yundian.mine.bean.trackExpress;

public class TrackExpress{
    private String express_img;

    private String express_number;

    private String express_company;

    private String express_tel;

    private String express_status;

    /**
     * The only non-String field; it stays null until something assigns it, so readers of getDetail
     * must allow for null.
     */
    private Detail detail;

    public void setExpress_img(String express_img){
        this.express_img = express_img;
    }
    public String getExpress_img(){
        return this.express_img;
    }
    public void setExpress_number(String express_number){
        this.express_number = express_number;
    }
    public String getExpress_number(){
        return this.express_number;
    }
    public void setExpress_company(String express_company){
        this.express_company = express_company;
    }
    public String getExpress_company(){
        return this.express_company;
    }
    public void setExpress_tel(String express_tel){
        this.express_tel = express_tel;
    }
    public String getExpress_tel(){
        return this.express_tel;
    }
    public void setExpress_status(String express_status){
        this.express_status = express_status;
    }
    public String getExpress_status(){
        return this.express_status;
    }
    public void setDetail(Detail detail){
        this.detail = detail;
    }
    public Detail getDetail(){
        return this.detail;
    }
}

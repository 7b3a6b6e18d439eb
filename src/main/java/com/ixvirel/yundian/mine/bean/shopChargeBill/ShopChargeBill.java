/*
 * Response envelope carrying a status code and message, a row count, a total amount, a count
 * string and a results payload. The payload stays a raw Gson JsonElement so each caller converts
 * it to the shape it expects, in the same way AddDeviceActivity turns a similar response's results
 * into a typed object with gson.fromJson.
 */
package com.ixvirel.yundian.mine.bean.shopChargeBill;

import com.google.gson.JsonElement;

public class ShopChargeBill
{
    private String code;

    /**
     * rows is the only int here; every other value, including the money total, is a String that
     * callers must parse themselves.
     */
    private int rows;

    private String totalMoney;

    private String conut;

    /**
     * Left unparsed: a JsonElement may be an object, an array or a JSON null, so the reader picks
     * the target type and must handle each form.
     */
    private JsonElement results;

    public void setCode(String code){
        this.code = code;
    }
    public String getCode(){
        return this.code;
    }
    public void setRows(int rows){
        this.rows = rows;
    }
    public int getRows(){
        return this.rows;
    }
    public void setTotalMoney(String totalMoney){
        this.totalMoney = totalMoney;
    }
    public String getTotalMoney(){
        return this.totalMoney;
    }
    public void setConut(String conut){
        this.conut = conut;
    }
    public String getConut(){
        return this.conut;
    }
    public void setResults(JsonElement results){
        this.results = results;
    }
    public JsonElement getResults(){
        return this.results;
    }

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

/*
 * Status reply carrying code, msg, totalCount as a String, and a results payload kept as a raw
 * Gson JsonElement. The nested Results class gives a typed shape with giveNum and orderNum, but
 * nothing here converts results into it.
 */
package com.ixvirel.yundian.mine.bean;

import com.google.gson.JsonElement;

public class DeviceTotalCount {
    private String code;
    private String msg;
    private String totalCount;
    /**
     * As a JsonElement, results may be an object, an array, JsonNull or null, so callers must
     * check its kind before converting it.
     */
    private JsonElement results;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public JsonElement getResults() {
        return results;
    }

    public void setResults(JsonElement results) {
        this.results = results;
    }

    /**
     * Static nested, so it can be created and filled without an outer DeviceTotalCount instance.
     */
    public static class Results {
        private String giveNum;
        private String orderNum;

        public String getGiveNum() {
            return giveNum;
        }

        public void setGiveNum(String giveNum) {
            this.giveNum = giveNum;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }
    }
}

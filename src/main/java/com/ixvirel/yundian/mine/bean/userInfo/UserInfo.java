/*
 * Status reply of code and msg with results kept as a raw Gson JsonElement. That value may be an
 * object, an array, JsonNull or null, so callers must check its kind before converting it.
 */
package com.ixvirel.yundian.mine.bean.userInfo;

import com.google.gson.JsonElement;

public class UserInfo {
    private String code;
    private String msg;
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

    public JsonElement getResults() {
        return results;
    }

    public void setResults(JsonElement results) {
        this.results = results;
    }
}

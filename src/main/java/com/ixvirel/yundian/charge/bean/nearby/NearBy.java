/*
 * Holds a reply with code, msg, an untyped results tree and a row count.
 */
package com.ixvirel.yundian.charge.bean.nearby;

import com.google.gson.JsonElement;

public class NearBy {
    private String code;
    private String msg;
    /**
     * A raw Gson tree left unparsed. It may be an array, an object or a JSON null.
     */
    private JsonElement results;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int rows;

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

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }
}

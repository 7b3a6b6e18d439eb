/*
 * Copies the resultStatus and result entries out of a string map once, at construction; there are
 * no setters, and a missing key leaves its field null.
 */
package com.ixvirel.yundian.mine.bean;

import java.util.Map;

public class AliPayResults {
    private String resultStatus;
    private String result;

    public AliPayResults(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}

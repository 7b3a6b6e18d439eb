package com.ixvirel.yundian.mine.bean;

import java.util.Map;

public class AliPayResults {
    private String resultStatus;
    private String result;
    private String memo;

    public AliPayResults(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}

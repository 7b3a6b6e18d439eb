package com.tencent.connect.b;

// Stand-in for the QQ SDK's QQToken: only the app id is read.

public class a {
    private final String a;

    public a(String appId) {
        this.a = appId;
    }

    public String a() {
        return a;
    }
}

/*
 * Holds app-wide settings as static fields: key names for bundles, preferences and request
 * parameters, the server address, request-signing values, a public key, file paths, third-party
 * app ids and the HTTP log level. Level NONE makes an OkHttp HttpLoggingInterceptor log nothing.
 */
package com.ixvirel.yundian.common.util;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * None of the fields is final, so any class can reassign them at run time. SignUtils reads
 * timestampKey, appVersion, signSalt and signKey on every call to sign, so a change to these takes
 * effect on the next signed map.
 */
public class Constants {
    // 网络请求日志级别
    public static HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.NONE;
    // 固定字段
    public static String fixedCode = "832455";
    // 公钥
    public static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCb1nUy8yX5lPFfvQklgUHZEjil+MIWdbHBWsh3C2vz2O8/a1mT1gwLP0l8MiZvPhS/JywgbXAlO67XpIeW8ZAb31meA0ttlareW00H6PPClFdETH/pRbwsQpsBr+TrZFSXFPztDXs210PPT9lp1RmpFgA96D3fItatTaYJ32AGtQIDAQAB";
    // 时间戳key值
    public static String timestampKey = "timestamp";
    // 应用版本号
    public static int appVersion = 26;
    // 签名key值
    public static String signKey = "sign";
    // 服务器地址
    public static String baseUrl = "https://server.example/";
    // sessionId key
    public static String sessionIdKey = "sessionId";
    // sessionId param
    public static String sessionIdParam = "session_id";
    // app名称
    public static String appName = "yundian";
    // bundle key
    public static String bundleKey = "bundle";
    // 第一次使用key
    public static String isFirstKey = "isFirst";
    // 代理商等级key
    public static String agentGradeKey = "agentGrade";
    // push id key
    public static String pushIdKey = "pushId";
    // userId key
    public static String userIdKey = "userId";
    // 设备位置key
    public static String devicePosKey = "devicePos";
    // 地址id key
    public static String addressIdKey = "addressId";
    // 商品信息Key
    public static String productInfoKey = "productInfo";
    // 店铺信息Key
    public static String shopInfoKey = "shopInfo";
    // 设备id Key
    public static String deviceIdKey = "deviceId";
    // 别名设置成功Key
    public static String aliasSettedKey = "aliasSetted";
    // 推送动作序列号Key
    public static String aliasSequenceKey = "aliasSequence";
    // 显示历史Key
    public static String showHistoryKey = "showHistory";
    // 通知类型Key
    public static String noticeTypeKey = "noticeType";
    public static boolean debugMode = false;
    public static boolean enabledFlag = true;
    // 签名盐值
    public static String signSalt = "YOUR_SIGN_SALT";
    // 拍照存放路径
    public static String cameraPath = "/yundian/camera";
    // 头像存放地址
    public static String avatarPath = "/yundian/avatar";
    // qq appId
    public static String qqAppId = "YOUR_QQ_APP_ID";
    // 头像地址key
    public static String avatarUrlKey = "avatarUrl";
    // wx appId
    public static String wxAppId = "YOUR_WX_APP_ID";
}

package com.tencent.open.a;

// Stand-in for the QQ SDK's log settings: the values its SLog (com.tencent.open.a.f) reads.

import java.io.File;

public class c {
    // Levels also written to the file: 2 | 4 | 8 | 16 | 32
    public static int b = 62;
    public static String c = "OpenSDK.File.Tracer";
    public static String d = "tencent" + File.separator + "openSDK_LOG";
    public static String e = ".log";
    // Free external bytes needed before the log goes there
    public static long f = 8L * 1024 * 1024;
    public static int g = 256 * 1024;
    public static int h = 8 * 1024;
    public static long i = 10000;
    public static int m = 24;
    public static long n = 7L * 24 * 60 * 60 * 1000;
}

package com.tencent.open.a;

// Stand-in for the QQ SDK's file log writer: appends each record to the configured file.

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;

public class a {
    private final b a;

    public a(b config) {
        this.a = config;
    }

    public synchronized void b(int level, Thread thread, long time, String tag, String message, Throwable throwable) {
        File file = new File(a.root, a.name);
        file.getParentFile().mkdirs();
        // A file past its size limit starts over
        if (file.length() > a.maxSize) file.delete();
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(String.format(Locale.US, "%tF %<tT.%<tL %d [%s] %s: %s\n", time, level, thread.getName(), tag, message));
            if (throwable != null) writer.write(Log.getStackTraceString(throwable) + "\n");
        } catch (IOException ignored) {
        }
    }
}

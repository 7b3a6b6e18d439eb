package com.tencent.open.a;

// Stand-in for the QQ SDK's file log configuration: where the log file is and how large it may grow.

import java.io.File;

public class b {
    final File root;
    final String name;
    final long maxSize;

    public b(File root, int blockCount, int blockSize, int bufferSize, String name, long flushInterval,
             int priority, String extension, long keepPeriod) {
        this.root = root;
        this.name = name + extension;
        this.maxSize = (long) blockCount * blockSize;
    }
}

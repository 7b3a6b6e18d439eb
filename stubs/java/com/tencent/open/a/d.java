package com.tencent.open.a;

// Stand-in for the QQ SDK's log helpers: the level check and the free space of external storage.

import android.os.Environment;
import android.os.StatFs;

public class d {
    public static class a {
        public static boolean a(int levels, int level) {
            return (levels & level) == level;
        }
    }

    public static class b {
        // null when no external storage is mounted
        public static c b() {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) return null;
            return new c(new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes());
        }
    }

    public static class c {
        private final long a;

        c(long availableBytes) {
            this.a = availableBytes;
        }

        public long c() {
            return a;
        }
    }
}

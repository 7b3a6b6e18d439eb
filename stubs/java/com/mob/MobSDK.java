package com.mob;

// Stand-in for MobSDK: there is no Mob service to register with here.

import android.content.Context;

public class MobSDK {
    /**
     * Does nothing in this stub, unlike MobSDK's init, which sets up the SDK.
     */
    public static void init(Context context) {
    }
}

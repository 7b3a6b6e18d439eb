/*
 * Keeps one shared instance that remembers the application context and passes push-alias requests
 * to JPush. Each request is tagged with a sequence number that rises by one for every non-empty
 * alias.
 */
package com.ixvirel.yundian.common.util;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public class AliasManager {
    private static AliasManager instance = null;
    private Context appContext;
    // 序列号
    public static int aliasSequence = 1;
    private AliasManager() {

    }

    public static AliasManager getInstance() {
        if (instance == null) {
            synchronized (AliasManager.class) {
                if (instance == null) {
                    instance = new AliasManager();
                }
            }
        }
        return instance;
    }

    public void initContext(Context context) {
        if (context != null) {
            this.appContext = context.getApplicationContext();
        }
    }

    public void setAlias(Context context, String alias) {
        initContext(context);
        if (alias == null || alias.length() == 0) {
            return;
        }
        // The number is raised before it is used, so the first request sends 2. A null or empty
        // alias returns earlier and leaves the number unchanged.
        aliasSequence++;
        JPushInterface.setAlias(context, aliasSequence, alias);
    }
}

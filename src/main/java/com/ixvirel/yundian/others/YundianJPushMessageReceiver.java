/*
 * Handles JPush's callbacks for alias operations. Results with error code 6002 or 6014 schedule a
 * new AliasManager.setAlias call with the same alias. Success (code 0) stores the alias flag and
 * operation sequence in the Constants.appName preferences, where BaseActivity.logout reads them to
 * decide whether to delete the alias. Any other code is only logged and passed to super.
 */
package com.ixvirel.yundian.others;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.yundian.common.util.AliasManager;
import com.ixvirel.yundian.common.util.Constants;

public class YundianJPushMessageReceiver extends JPushMessageReceiver {
    /**
     * Assigned only on the success path, reopened on each call.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    @Override
    public void onAliasOperatorResult(final Context context, final JPushMessage jPushMessage) {
        LogUtils.e(jPushMessage);
        // Retry setting the alias a minute later on these error codes
        if (jPushMessage.getErrorCode() == 6002 || jPushMessage.getErrorCode() == 6014) {
            // The retry reuses the context and alias from this result.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AliasManager.getInstance().setAlias(context, jPushMessage.getAlias());
                }
            }, 60000);
        } else if (jPushMessage.getErrorCode() == 0) {
            prefs = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            // The flag becomes 1 only when the result carries an alias; a result with a null alias
            // leaves the stored flag as it was, while the sequence is stored either way.
            if (jPushMessage.getAlias() != null) {
                prefsEditor.putInt(Constants.aliasSettedKey, 1);
            }
            prefsEditor.putInt(Constants.aliasSequenceKey, jPushMessage.getSequence());
            prefsEditor.commit();
        }
        super.onAliasOperatorResult(context, jPushMessage);
    }

}

package cn.jpush.android.service;

// Stand-in for JPush's JPushMessageReceiver: turns the RECEIVE_MESSAGE broadcast that JPushInterface
// sends into onAliasOperatorResult.

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("cn.jpush.android.intent.RECEIVE_MESSAGE".equals(intent.getAction())) {
            // The error code is always 0 here, whereas JPush passes its real result code.
            onAliasOperatorResult(context, new JPushMessage(intent.getStringExtra("alias"), 0, intent.getIntExtra("sequence", 0)));
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }
}

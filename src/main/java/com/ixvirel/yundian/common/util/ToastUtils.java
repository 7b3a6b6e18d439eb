/*
 * Reuses one Toast built on the application context. A new message replaces the text of the toast
 * on screen instead of stacking a second toast, and a repeated message shows the same toast again.
 */
package com.ixvirel.yundian.common.util;

import android.widget.Toast;

import com.ixvirel.yundian.others.YundianApplication;

public class ToastUtils {
    private static Toast toast;
    private static long lastShowTime;
    private static String lastMessage;
    private static long currentTime;

    public static void show(String message){
        if(toast == null){
            // The first call does not record lastMessage, so the next call always takes the
            // setText branch, even with the same text.
            toast = Toast.makeText(YundianApplication.getInstance(), message, Toast.LENGTH_SHORT);
            toast.show();
            lastShowTime = System.currentTimeMillis();
        }else {
            currentTime = System.currentTimeMillis();
            if(message.equals(lastMessage)){
                if(currentTime - lastShowTime > 0){
                    toast.show();
                }
            }else {
                lastMessage = message;
                toast.setText(message);
                toast.show();
            }
        }
        lastShowTime = currentTime;
    }

    public static void show(int resId){
        String message = YundianApplication.getInstance().getString(resId);
        show(message);
    }
}

package com.ixvirel.yundian.common.util;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtils {
    private static ProgressDialog progressDialog;

    /**
     * Replaces the stored dialog without closing the previous one, so dismiss only reaches the
     * most recent.
     */
    public static void show(Context context, String msg) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static void showLoading(Context context){
        show(context, "正在加载...");
    }

    /**
     * Does nothing when no dialog is stored.
     */
    public static void dismiss(){
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (progressDialog != null) {
            progressDialog = null;
        }
    }
}

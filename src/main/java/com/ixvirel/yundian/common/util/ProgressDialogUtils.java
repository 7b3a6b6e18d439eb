package com.ixvirel.yundian.common.util;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtils {
    private static ProgressDialog progressDialog;

    /**
     * Closes a dialog still showing before it is replaced, so dismiss always reaches the one on
     * screen.
     */
    public static void show(Context context, String msg) {
        dismiss();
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

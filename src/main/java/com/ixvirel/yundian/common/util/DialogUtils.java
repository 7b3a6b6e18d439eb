/*
 * Shows simple alert dialogs with one message and a single positive button. The button listeners
 * are empty, so a tap only closes the dialog, which AlertDialog does by default.
 */
package com.ixvirel.yundian.common.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.ixvirel.yundian.R;

public class DialogUtils {
    /**
     * The context must be able to host a window, as AlertDialog.Builder needs one. show() builds
     * and displays the dialog in one step.
     */
    public static void showMessage(Context context, String str){
        new AlertDialog.Builder(context)
                .setMessage(str)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    public static void showMessage(Context context, int resId){
        showMessage(context, context.getString(resId));
    }

    /**
     * Same as showMessage, but the button is labelled with btn_i_know instead of confirm.
     */
    public static void showIKnowMessage(Context context, String str){
        new AlertDialog.Builder(context)
                .setMessage(str)
                .setPositiveButton(R.string.btn_i_know, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }
}

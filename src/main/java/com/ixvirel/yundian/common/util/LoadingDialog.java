/*
 * Builds a loading dialog through the nested Builder. Builder collects a message and a cancel
 * flag, and create inflates pop_loading, fills its tip text and applies MyDialogStyle. Nothing
 * appears until the caller calls show on the returned dialog.
 */
package com.ixvirel.yundian.common.util;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixvirel.yundian.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;

        /**
         * showMessage has no setter, so it stays true and the tip text is always set, even to null
         * when setMessage was never called.
         */
        private boolean showMessage = true;
        private String message;

        private boolean cancelable = false;
        /**
         * This flag is also fixed at false, so a touch outside never dismisses the dialog. Only
         * setCancelable changes back-key cancellation, and it defaults to false.
         */
        private boolean cancelOnTouchOutside = false;

        public Builder(Context context){
            this.context = context;
        }

        public Builder setMessage(int messageId){
            this.message = context.getString(messageId);
            return this;
        }

        public Builder setCancelable(boolean cancelable){
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialog create(){
            View contentView = LayoutInflater.from(context).inflate(R.layout.pop_loading, null);
            LoadingDialog dialog = new LoadingDialog(context, R.style.MyDialogStyle);

            TextView msgTv = contentView.findViewById(R.id.tipTextView);
            if (showMessage) {
                msgTv.setText(message);
            } else {
                msgTv.setVisibility(View.GONE);
            }

            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            return dialog;
        }
    }
}

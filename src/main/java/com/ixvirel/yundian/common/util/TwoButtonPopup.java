/*
 * Shows a full-screen PopupWindow from pop_common with a message, confirm and cancel buttons and a
 * close image. The constructor inflates and wires the views, the setters restyle or relabel them,
 * setOnConfirmClickListener registers the callback, and show places the popup at the bottom of the
 * given view's window. Confirm dismisses the popup and then calls the listener, while cancel and
 * close only dismiss it.
 */
package com.ixvirel.yundian.common.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.widget.ColorFilterImageView;

public class TwoButtonPopup {
    private PopupWindow popupWindow;
    private Context context;
    private TextView cancelTv;
    private TextView confirmTv;
    private ImageView closeImg;
    private TextView msgTv;

    /**
     * Read only in the confirm branch; while it is null, confirm just dismisses the popup.
     */
    private OnConfirmListener listener;

    public TwoButtonPopup(final Context context, String message) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_common, null);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        confirmTv = contentView.findViewById(R.id.confirm_tv);
        cancelTv = contentView.findViewById(R.id.cancel_tv);
        msgTv = contentView.findViewById(R.id.msg_tv);
        // The cast requires close_img in pop_common to be a ColorFilterImageView; otherwise a
        // ClassCastException is thrown here.
        closeImg = (ColorFilterImageView) contentView.findViewById(R.id.close_img);

        msgTv.setText(message);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.confirm_tv:
                        // dismiss runs before onConfirm, so the popup is already closing when the
                        // callback runs.
                        popupWindow.dismiss();
                        if(listener != null){
                            listener.onConfirm();
                        }
                        break;
                    case R.id.cancel_tv:
                        popupWindow.dismiss();
                        break;
                    case R.id.close_img:
                        popupWindow.dismiss();
                        break;
                }
            }
        };
        confirmTv.setOnClickListener(onClickListener);
        closeImg.setOnClickListener(onClickListener);
        cancelTv.setOnClickListener(onClickListener);


        // Black at alpha 0x55 dims the screen behind the content.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_anim_tran);
    }

    public void show(View view){
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Swaps the emphasis between the buttons: confirm gets the gray ripple and gray text, and
     * cancel gets the blue ripple and white text. It does nothing when context is null.
     */
    public void updateButtonStyle(){
        if(context != null){
            confirmTv.setBackground(context.getResources().getDrawable(R.drawable.ripple_gray_btn));
            confirmTv.setTextColor(context.getResources().getColor(R.color.info_gray_one));
            cancelTv.setBackground(context.getResources().getDrawable(R.drawable.ripple_blue));
            cancelTv.setTextColor(context.getResources().getColor(android.R.color.white));
        }
    }

    /**
     * Takes string resource ids, confirm first; TextView.setText(int) resolves each id to its
     * string.
     */
    public void setButtonTexts(int confirmResId, int cancelResId){
        if(context != null){
            confirmTv.setText(confirmResId);
            cancelTv.setText(cancelResId);
        }
    }

    public void setMessage(String message){
        if(context != null){
            msgTv.setText(message);
        }
    }

    /**
     * Ignored while a listener is already held, so the first registration wins and there is no way
     * to clear it.
     */
    public void setOnConfirmClickListener(OnConfirmListener listener){
        if(this.listener == null){
            this.listener = listener;
        }
    }

    public interface OnConfirmListener {
        public void onConfirm();
    }
}

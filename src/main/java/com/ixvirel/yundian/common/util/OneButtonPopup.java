/*
 * Wraps a full-screen PopupWindow around pop_common_one_btn, which holds a message, one confirm
 * button and a close image. The constructor inflates and wires the views, setText or setMessage
 * fills in text, and show places the popup at the bottom of the given view's window. The click
 * listener only dismisses the popup, and no callback reaches the caller.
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

public class OneButtonPopup {
    private PopupWindow popupWindow;
    private Context context;
    private TextView confirmTv;
    private ImageView closeImg;
    private TextView msgTv;

    public OneButtonPopup(final Context context) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_common_one_btn, null);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        confirmTv = contentView.findViewById(R.id.confirm_tv);
        msgTv = contentView.findViewById(R.id.msg_tv);
        closeImg = contentView.findViewById(R.id.close_img);

        // One shared listener dispatches on the view id; both the confirm text and the close image
        // just dismiss the popup.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cancel_tv:
                        popupWindow.dismiss();
                        break;
                    case R.id.confirm_tv:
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

        // 0x55000000 is black with alpha 0x55 (85 of 255), so the screen behind the content shows
        // through dimmed.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_anim_tran);
    }

    public void setText(String message, String confirmText){
        // The views exist from construction onward, so text can change before the popup is shown
        // or while it is showing. A null context makes the call do nothing.
        if(context != null){
            msgTv.setText(message);
            confirmTv.setText(confirmText);
        }
    }

    public void setMessage(String message){
        if(context != null){
            msgTv.setText(message);
        }
    }

    public void show(View view){
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }


}

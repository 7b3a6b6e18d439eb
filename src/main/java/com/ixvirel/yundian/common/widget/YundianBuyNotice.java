/*
 * Wraps a full-screen popup that shows a notice text and closes when its button is pressed; build
 * it with a Context, set the text, then show it against any view in the target window.
 */
package com.ixvirel.yundian.common.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvirel.yundian.R;

public class YundianBuyNotice {
    private PopupWindow popupWindow;
    Button button;
    TextView textView;
    Context context;

    public YundianBuyNotice(Context context) {

        this.context = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_buynotice, null);
        // The popup is full-screen and focusable, and the translucent background drawable tints
        // the screen behind the notice.
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindow.setFocusable(true);// 设置popwindow如果点击外面区域，便关闭。
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_anim_tran);
        textView = inflate.findViewById(R.id.text);
        button = inflate.findViewById(R.id.know);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void showPop(View v) {
        // The anchor view only places the popup in its window; the popup fills the screen,
        // positioned with bottom gravity.
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }
}

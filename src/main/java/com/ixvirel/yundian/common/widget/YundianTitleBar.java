/*
 * A title bar with a back icon, a centred title and an optional right-hand text. The two-argument
 * constructor sets it up from XML attributes, inflates the layout into itself and binds the views.
 * Clicks on the icon and the right text go to onViewClicked, which calls the registered listener.
 * If no back listener is set, tapping the back icon finishes the hosting Activity.
 */
package com.ixvirel.yundian.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvirel.yundian.R;

public class YundianTitleBar extends RelativeLayout {
    @BindView(R.id.back_img)
    ColorFilterImageView backImg;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_right_tv)
    TextView titleRightTv;
    private OnBackClickListener mOnBackClickListener;
    private OnRightTextClickListener mOnRightTextClickListener;

    public YundianTitleBar(Context context) {
        super(context);

    }

    /**
     * Only this constructor inflates and binds, so the setters below need an instance built
     * through it.
     */
    public YundianTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.YundianTitleBar);
        String titleText, rightTextTitle;
        // Styleable indices: 0 shows the back icon (default true), 1 shows the right text (default
        // false), 3 is the title, and 2 is the right text, with null turned into an empty string.
        boolean isShowLeftImage = typedArray.getBoolean(0, true);
        boolean isShowRightText = typedArray.getBoolean(1, false);
        titleText = typedArray.getString(3);
        rightTextTitle = typedArray.getString(2);
        rightTextTitle = rightTextTitle == null ? "" : rightTextTitle;
        typedArray.recycle();
        View inflate = View.inflate(context, R.layout.widget_titlebar, this);
        ButterKnife.bind(inflate);
        // INVISIBLE rather than GONE keeps the slot, so the title stays in place.
        backImg.setVisibility(isShowLeftImage ? VISIBLE : INVISIBLE);
        titleRightTv.setVisibility(isShowRightText ? VISIBLE : INVISIBLE);
        titleTv.setText(titleText);
        titleRightTv.setText(rightTextTitle);

    }

    public YundianTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
    @OnClick({R.id.back_img, R.id.title_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // Without a listener the back icon finishes the screen; this cast needs the view's
                // context to be an Activity.
                if(mOnBackClickListener==null){
                    ((Activity)getContext()).finish();
                }else{
                    mOnBackClickListener.onBackClick();
                }break;
            case R.id.title_right_tv:
                // The right text does nothing unless a listener is set.
                if(mOnRightTextClickListener!=null){
                    mOnRightTextClickListener.onRightClick();
                }
                break;
        }
    }

    /**
     * set title
     *
     * @param titleText title
     */
    public void setTitleTv(String titleText) {
        // A null title leaves the current text unchanged.
        if (titleText != null) {
            titleTv.setText(titleText);
        }

    }

    /**
     * set the visibility of the right button
     *
     * @param visiable false hide true show
     */
    public void setRightVisiable(boolean visiable) {
        titleRightTv.setVisibility(visiable ? VISIBLE : INVISIBLE);
    }

    /**
     * set return event
     * @param onBackClickListener
     */
    public void setOnBackClickListener(OnBackClickListener onBackClickListener) {
        // Only the first non-null listener is kept; once set, it replaces the default finish
        // behaviour.
        if(mOnBackClickListener==null){
            this.mOnBackClickListener=onBackClickListener;
        }
    }

    /**
     *right click event
     * @param onRightTextClickListener
     */
    public void setOnRightTextClickListener(OnRightTextClickListener onRightTextClickListener) {
        // Same rule as the back listener: once a listener is set, later calls are ignored.
        if(mOnRightTextClickListener==null){
            this.mOnRightTextClickListener = onRightTextClickListener;
        }

    }

    /**
     * return button event
     */
    public interface OnBackClickListener {
        void onBackClick();
    }

    /**
     * right button event
     */
    public interface OnRightTextClickListener {
        void onRightClick();
    }
}

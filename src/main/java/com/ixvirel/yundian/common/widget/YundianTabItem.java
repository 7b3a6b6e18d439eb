/*
 * A tab with a title and an underline; its selected state switches the title colour and shows or
 * hides the underline. The two-argument constructor reads the title and initial state from XML
 * attributes, inflates the layout into itself and binds the views. Clicks on the row go to the
 * single registered OnItemClickListener.
 */
package com.ixvirel.yundian.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvirel.yundian.R;

public class YundianTabItem extends LinearLayout {


    @BindView(R.id.item_name_tv)
    TextView itemNameTv;
    @BindView(R.id.item_line_view)
    View itemLineView;
    @BindView(R.id.tab_item_ll)
    LinearLayout tabItemLl;
    private boolean selected = false;
    private OnItemClickListener mOnItemClickListener;
    public YundianTabItem(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates and binds, so setItemTitle and setSelect need an instance
     * built through it, as inflation from XML does.
     */
    public YundianTabItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.YundianTabItem);
        // Index 0 of the styleable is read as the title, and index 1 as the selected flag with
        // default false.
        String itemTitle = typedArray.getString(0);
        selected = typedArray.getBoolean(1, false);
        typedArray.recycle();
        View inflate = View.inflate(context, R.layout.widget_tab_item, this);
        // inflate is this view itself, because View.inflate returns the root it was given.
        ButterKnife.bind(inflate);
        itemNameTv.setText(itemTitle);
        if (selected) {
            itemNameTv.setTextColor(getResources().getColor(R.color.hint_black));
            itemLineView.setVisibility(VISIBLE);
        } else {
            itemNameTv.setTextColor(getResources().getColor(R.color.info_gray));
            // INVISIBLE keeps the underline's space, so the title does not move between states.
            itemLineView.setVisibility(INVISIBLE);
        }

    }

    public YundianTabItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @OnClick(R.id.tab_item_ll)
    public void onViewClicked() {
        if(mOnItemClickListener!=null){
            mOnItemClickListener.onItemClick();
        }
    }

    /**
     * set the text of the tab
     * @param itemTitle
     */
    public void setItemTitle(String itemTitle) {
        // A null title leaves the current text unchanged.
        if(itemTitle!=null){
            itemNameTv.setText(itemTitle);
        }

    }

    public void setSelect(boolean selected) {
        this.selected=selected;
        if (this.selected) {
            itemNameTv.setTextColor(getResources().getColor(R.color.hint_black));
            itemLineView.setVisibility(VISIBLE);
        } else {
            itemNameTv.setTextColor(getResources().getColor(R.color.info_gray));
            itemLineView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Keeps only the first non-null listener; later calls are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        if(mOnItemClickListener==null){
            this.mOnItemClickListener=onItemClickListener;
        }
    }

    /**
     *Tab click event
     */
    public interface OnItemClickListener{
        void onItemClick();
    }
}

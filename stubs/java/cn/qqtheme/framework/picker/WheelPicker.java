package cn.qqtheme.framework.picker;

// Stand-in for AndroidPicker's WheelPicker: the setters the app calls (the visual ones a plain
// list has no use for are only kept) and show(), a Dialog with a title bar (取消, title, 确定) over
// one single-choice ListView per column, 2 * offset + 1 rows high; a click on a row selects it.

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public abstract class WheelPicker {
    protected final Activity activity;
    protected int backgroundColor = Color.WHITE;
    protected int textColor = Color.BLACK;
    protected int textSize = 16;
    protected int titleTextSize = 16;
    protected int titleTextId = 0;
    protected int dividerColor;
    protected float dividerRatio;
    protected int offset;
    protected int textPadding;
    protected boolean topLineVisible = true;
    protected boolean cycleDisable = false;
    protected boolean canceledOnTouchOutside = true;
    protected Dialog dialog;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    /**
     * Divider colour and ratio, the top line, text padding and cycling are only stored and never
     * read: AndroidPicker's wheels draw dividers, pad and wrap around with them, but these plain
     * lists never do.
     */
    public void setDividerColor(int color) {
        dividerColor = color;
    }

    public void setDividerRatio(float ratio) {
        dividerRatio = ratio;
    }

    public void setTopLineVisible(boolean visible) {
        topLineVisible = visible;
    }

    public void setTextSize(int size) {
        textSize = size;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTextPadding(int padding) {
        textPadding = padding;
    }

    public void setTitleText(int resId) {
        titleTextId = resId;
    }

    public void setTitleTextSize(int size) {
        titleTextSize = size;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    /** Adds the column wheels to the row. */
    protected abstract void makeWheels(LinearLayout row);

    /** Reports the wheels' selection to the listener. */
    protected abstract void onSubmit();

    public void show() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(backgroundColor);
        LinearLayout top = new LinearLayout(activity);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        TextView title = new TextView(activity);
        if (titleTextId != 0) {
            title.setText(titleTextId);
        }
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        title.setTextColor(textColor);
        title.setGravity(Gravity.CENTER);
        Button submit = new Button(activity);
        submit.setText("确定");
        top.addView(cancel);
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        top.addView(submit);
        root.addView(top);
        LinearLayout row = new LinearLayout(activity);
        makeWheels(row);
        root.addView(row);
        dialog = new Dialog(activity);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onSubmit();
            }
        });
        dialog.show();
    }

    protected ListView addWheel(LinearLayout row, float weight) {
        ListView wheel = new ListView(activity);
        wheel.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        int height = (int) ((offset * 2 + 1) * 40 * activity.getResources().getDisplayMetrics().density);
        row.addView(wheel, new LinearLayout.LayoutParams(0, height, weight));
        return wheel;
    }

    protected void setItems(ListView wheel, List<String> items, int index) {
        wheel.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextColor(textColor);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                return view;
            }
        });
        if (!items.isEmpty()) {
            index = Math.max(0, Math.min(index, items.size() - 1));
            wheel.setItemChecked(index, true);
            wheel.setSelection(index);
        }
    }
}

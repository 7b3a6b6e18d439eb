/*
 * A ListView from the stub base class serves as the wheel, where AndroidPicker uses its own
 * WheelView.
 */
package cn.qqtheme.framework.picker;

// Stand-in for AndroidPicker's OptionPicker: one wheel of options.

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

public class OptionPicker extends WheelPicker {
    private final List<String> options;
    private int selectedIndex = 0;
    private ListView wheel;
    private OnOptionPickListener onOptionPickListener;

    public OptionPicker(Activity activity, String[] options) {
        this(activity, Arrays.asList(options));
    }

    public OptionPicker(Activity activity, List<String> options) {
        super(activity);
        this.options = options;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        onOptionPickListener = listener;
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        wheel = addWheel(row, 1);
        setItems(wheel, options, selectedIndex);
    }

    @Override
    protected void onSubmit() {
        int index = wheel.getCheckedItemPosition();
        if (onOptionPickListener != null && index != ListView.INVALID_POSITION) {
            onOptionPickListener.onOptionPicked(index, options.get(index));
        }
    }

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }
}

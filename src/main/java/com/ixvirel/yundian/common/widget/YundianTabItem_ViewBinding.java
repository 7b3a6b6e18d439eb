/*
 * Binds YundianTabItem's three view fields to the views with matching ids in a source view, and
 * routes clicks on the row to onViewClicked; unbind reverses this and may run only once.
 */
package com.ixvirel.yundian.common.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;

public class YundianTabItem_ViewBinding implements Unbinder {
    private YundianTabItem target;

    private View tabItemLlView;

    @UiThread
    public YundianTabItem_ViewBinding(YundianTabItem target) {
        // The item itself is the source, so its ids are looked up among its own children.
        this(target, target);
    }

    @UiThread
    public YundianTabItem_ViewBinding(final YundianTabItem target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception naming the field when the id is missing or
        // the view has the wrong type.
        target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'itemNameTv'", TextView.class);
        target.itemLineView = Utils.findRequiredView(source, R.id.item_line_view, "field 'itemLineView'");
        view = Utils.findRequiredView(source, R.id.tab_item_ll, "field 'tabItemLl' and method 'onViewClicked'");
        target.tabItemLl = Utils.castView(view, R.id.tab_item_ll, "field 'tabItemLl'", LinearLayout.class);
        tabItemLlView = view;
        // The debouncing listener drops rapid repeat clicks before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        YundianTabItem target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.itemNameTv = null;
        target.itemLineView = null;
        target.tabItemLl = null;

        // Removes the listener, which holds the target, before dropping the view reference.
        tabItemLlView.setOnClickListener(null);
        tabItemLlView = null;
    }
}

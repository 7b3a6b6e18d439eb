/*
 * Finds WithdrawActivity's title bar, two tab items and ViewPager by id and stores them in its
 * fields. A missing or wrongly typed view fails in the constructor. No listeners are attached, so
 * unbind only nulls the fields. A second unbind throws.
 */
package com.ixvirel.yundian.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.widget.YundianTabItem;
import com.ixvirel.yundian.common.widget.YundianTitleBar;

public class WithdrawActivity_ViewBinding implements Unbinder {
    private WithdrawActivity target;

    @UiThread
    public WithdrawActivity_ViewBinding(WithdrawActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", YundianTitleBar.class);
        target.withdrawItem = Utils.findRequiredViewAsType(source, R.id.withdraw_item, "field 'withdrawItem'", YundianTabItem.class);
        target.historyItem = Utils.findRequiredViewAsType(source, R.id.history_item, "field 'historyItem'", YundianTabItem.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawActivity target = this.target;
        // The null target marks bindings already cleared, so a repeated unbind fails loudly
        // instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.withdrawItem = null;
        target.historyItem = null;
        target.viewPager = null;
    }
}

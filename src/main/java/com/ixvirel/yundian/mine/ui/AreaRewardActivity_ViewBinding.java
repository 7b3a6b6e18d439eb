/*
 * Binds AreaRewardActivity's layout views into its fields and sends clicks on clear_ll to
 * onViewClicked; unbind undoes all of it. The constructor fails at once on a missing or wrongly
 * typed view, and unbind may run only once.
 */
package com.ixvirel.yundian.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.widget.YundianTitleBar;

public class AreaRewardActivity_ViewBinding implements Unbinder {
    /**
     * Set until unbind; a second unbind finds it null and throws.
     */
    private AreaRewardActivity target;

    /**
     * Kept only so unbind can detach the click listener.
     */
    private View clearLlView;

    @UiThread
    public AreaRewardActivity_ViewBinding(final AreaRewardActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", YundianTitleBar.class);
        target.rewardRecy = Utils.findRequiredViewAsType(source, R.id.reward_recy, "field 'rewardRecy'", RecyclerView.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
        target.valueTv = Utils.findRequiredViewAsType(source, R.id.value_tv, "field 'valueTv'", TextView.class);
        target.clearDetailLl = Utils.findRequiredViewAsType(source, R.id.clear_detail_ll, "field 'clearDetailLl'", LinearLayout.class);
        View view;
        // The message names both the field and the method, since this one view feeds both.
        view = Utils.findRequiredView(source, R.id.clear_ll, "field 'clearLl' and method 'onViewClicked'");
        target.clearLl = Utils.castView(view, R.id.clear_ll, "field 'clearLl'", LinearLayout.class);
        clearLlView = view;
        // The debouncing listener drops a click that follows right after another, so a fast double
        // tap toggles the detail panel only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.areaRewardFl = Utils.findRequiredViewAsType(source, R.id.area_reward_fl, "field 'areaRewardFl'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AreaRewardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the check above rejects any later call.
        this.target = null;

        target.titleBar = null;
        target.rewardRecy = null;
        target.swipe = null;
        target.valueTv = null;
        target.clearDetailLl = null;
        target.clearLl = null;
        target.areaRewardFl = null;

        // Removing the listener drops the anonymous class that holds the activity.
        clearLlView.setOnClickListener(null);
        clearLlView = null;
    }
}

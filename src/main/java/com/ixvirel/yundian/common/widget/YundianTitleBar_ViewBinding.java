/*
 * Binds YundianTitleBar's three view fields by id in a source view. Clicks on the back icon and
 * the right text go to the same onViewClicked, which receives the clicked view so it can switch on
 * its id. unbind undoes this and may run only once.
 */
package com.ixvirel.yundian.common.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;

public class YundianTitleBar_ViewBinding implements Unbinder {
    private YundianTitleBar target;

    private View backImgView;
    private View titleRightTvView;

    @UiThread
    public YundianTitleBar_ViewBinding(YundianTitleBar target) {
        this(target, target);
    }

    @UiThread
    public YundianTitleBar_ViewBinding(final YundianTitleBar target, View source) {
        this.target = target;

        View view;
        // The back icon must be a ColorFilterImageView; castView fails, naming the field, if it is
        // not.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
        target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ColorFilterImageView.class);
        backImgView = view;
        // Passes the clicked view through, which onViewClicked needs for its id switch; the
        // debouncing listener drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'titleRightTv' and method 'onViewClicked'");
        target.titleRightTv = Utils.castView(view, R.id.title_right_tv, "field 'titleRightTv'", TextView.class);
        titleRightTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        YundianTitleBar target = this.target;
        // Throws when the bindings were already cleared, so unbind may run only once per binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.backImg = null;
        target.titleTv = null;
        target.titleRightTv = null;

        // Both listeners hold the target, so they are removed before the view references are
        // dropped.
        backImgView.setOnClickListener(null);
        backImgView = null;
        titleRightTvView.setOnClickListener(null);
        titleRightTvView = null;
    }
}

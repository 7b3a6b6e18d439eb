/*
 * Binds CooperationActivity's two cards. For each card it looks up the view, assigns it to the
 * activity's field and attaches a debounced click listener that forwards to onViewClicked. unbind
 * nulls both fields and detaches both listeners, and it throws IllegalStateException if it is
 * called a second time.
 */
package com.ixvirel.yundian.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;

public class CooperationActivity_ViewBinding implements Unbinder {

    /**
     * Null after unbind, which makes a second unbind throw.
     */
    private CooperationActivity target;
    private View bc1View;
    private View bc2View;

    @UiThread
    public CooperationActivity_ViewBinding(CooperationActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws if the id is missing from source.
        view = Utils.findRequiredView(source, R.id.bc1_img, "field 'bc1Img' and method 'onViewClicked'");
        target.bc1Img = Utils.castView(view, R.id.bc1_img, "field 'bc1Img'", CardView.class);
        bc1View = view;
        // The debouncing listener drops rapid repeated taps, so one card does not open its screen
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.bc2_img, "field 'bc2Img' and method 'onViewClicked'");
        target.bc2Img = Utils.castView(view, R.id.bc2_img, "field 'bc2Img'", CardView.class);
        bc2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });


    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the activity reachable for clearing its fields after target is
        // nulled.
        CooperationActivity cooperationActivity = target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        cooperationActivity.bc1Img = null;
        cooperationActivity.bc2Img = null;

        // Removing the listeners releases their hold on the activity.
        bc1View.setOnClickListener(null);
        bc1View = null;
        bc2View.setOnClickListener(null);
        bc2View = null;


    }
}

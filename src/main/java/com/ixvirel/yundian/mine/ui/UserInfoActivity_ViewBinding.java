/*
 * Wires UserInfoActivity to its layout in the ButterKnife binder style. The constructor finds each
 * bound id in the source view and assigns it into the activity's fields. It attaches a debounced
 * click listener to the three clickable rows, each forwarding to onViewClicked. unbind reverses
 * this once: it clears the fields, removes the listeners and marks the binder as spent.
 */
package com.ixvirel.yundian.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null means the bindings were already cleared.
     */
    private UserInfoActivity target;

    /**
     * The clickable rows are kept separately so unbind can still detach their listeners after
     * clearing the target's fields.
     */
    private View nameLlView;
    private View headLlView;
    private View sexLlView;

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or has another type; the quoted
        // description names the field in that error.
        target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
        // The row is found once, cast into the field, remembered for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.head_ll, "field 'headLl' and method 'onViewClicked'");
        target.headLl = Utils.castView(view, R.id.head_ll, "field 'headLl'", LinearLayout.class);
        headLlView = view;
        // DebouncingOnClickListener lets through only the first of several clicks arriving in
        // quick succession, so a double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.name_ll, "field 'nameLl' and method 'onViewClicked'");
        target.nameLl = Utils.castView(view, R.id.name_ll, "field 'nameLl'", LinearLayout.class);
        nameLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sex_ll, "field 'sexLl' and method 'onViewClicked'");
        target.sexLl = Utils.castView(view, R.id.sex_ll, "field 'sexLl'", LinearLayout.class);
        sexLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
        target.userInfoLl = Utils.findRequiredViewAsType(source, R.id.user_info_ll, "field 'userInfoLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.headImg = null;
            target.headLl = null;
            target.nameTv = null;
            target.nameLl = null;
            target.sexTv = null;
            target.sexLl = null;
            target.phoneTv = null;
            target.userInfoLl = null;

            // Detaching the listeners drops their references to the activity.
            headLlView.setOnClickListener(null);
            headLlView = null;
            nameLlView.setOnClickListener(null);
            nameLlView = null;
            sexLlView.setOnClickListener(null);
            sexLlView = null;
        }
    }
}

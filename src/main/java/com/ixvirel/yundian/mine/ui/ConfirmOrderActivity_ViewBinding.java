/*
 * Wires ConfirmOrderActivity's views and callbacks into its package-visible fields. The
 * constructor looks up each view id in source and assigns it to the matching field. It attaches
 * listeners that forward to onViewClicked, onNumFocusChange or onViewTouched. Views that carry a
 * listener are also kept in this class's own fields, so that unbind can detach them. unbind clears
 * all fields and listeners and works only once; a second call throws IllegalStateException.
 */
package com.ixvirel.yundian.mine.ui;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.widget.YundianTitleBar;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private ConfirmOrderActivity target;

    /**
     * One field per view that received a listener, so that unbind can remove each listener.
     */
    private View noAddressView;
    private View addressView;
    private View descView;
    private View numEditView;
    private View addView;
    private View submitView;
    private View confirmOrderView;

    /**
     * findRequiredView throws when an id is absent from source, and the description string names
     * the field and method in that error. The lint suppression covers the touch listener, which
     * does not call performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target, View source) {
        this.target = target;

        View view;
        // Five views share onViewClicked; the activity's switch tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.no_address_cdv, "field 'noAddressCdv' and method 'onViewClicked'");
        target.noAddressCdv = Utils.castView(view, R.id.no_address_cdv, "field 'noAddressCdv'", CardView.class);
        noAddressView = view;
        // The debouncing listener keeps rapid repeated clicks from all running, so a double tap on
        // submit does not open the pay screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Views without a listener are looked up and cast in one call and are not kept here.
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
        target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
        target.addressDetailTv = Utils.findRequiredViewAsType(source, R.id.address_detail_tv, "field 'addressDetailTv'", TextView.class);

        view = Utils.findRequiredView(source, R.id.address_cdv, "field 'addressCdv' and method 'onViewClicked'");
        target.addressCdv = Utils.castView(view, R.id.address_cdv, "field 'addressCdv'", CardView.class);
        addressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.goodImg = Utils.findRequiredViewAsType(source, R.id.good_img, "field 'goodImg'", ImageView.class);
        target.goodNameTv = Utils.findRequiredViewAsType(source, R.id.good_name_tv, "field 'goodNameTv'", TextView.class);
        target.goodPriceTv = Utils.findRequiredViewAsType(source, R.id.good_price_tv, "field 'goodPriceTv'", TextView.class);

        view = Utils.findRequiredView(source, R.id.desc_tv, "field 'descTv' and method 'onViewClicked'");
        target.descTv = Utils.castView(view, R.id.desc_tv, "field 'descTv'", TextView.class);
        descView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.num_edit, "field 'numEdit' and method 'onNumFocusChange'");
        // castView checks the found view is an EditText and throws otherwise.
        target.numEdit = Utils.castView(view, R.id.num_edit, "field 'numEdit'", EditText.class);
        numEditView = view;
        // Forwards both focus gain and loss; onNumFocusChange commits the typed number only on
        // loss.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onNumFocusChange(hasFocus);
            }
        });

        view = Utils.findRequiredView(source, R.id.add_tv, "field 'addTv' and method 'onViewClicked'");
        target.addTv = Utils.castView(view, R.id.add_tv, "field 'addTv'", TextView.class);
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.distFeeTv = Utils.findRequiredViewAsType(source, R.id.dist_fee_tv, "field 'distFeeTv'", TextView.class);
        target.messageEdit = Utils.findRequiredViewAsType(source, R.id.message_edit, "field 'messageEdit'", EditText.class);
        target.totalNumTv = Utils.findRequiredViewAsType(source, R.id.total_num_tv, "field 'totalNumTv'", TextView.class);
        target.totalFeeTv = Utils.findRequiredViewAsType(source, R.id.total_fee_tv, "field 'totalFeeTv'", TextView.class);
        target.totalValueTv = Utils.findRequiredViewAsType(source, R.id.total_value_tv, "field 'totalValueTv'", TextView.class);
        target.payValueTv = Utils.findRequiredViewAsType(source, R.id.pay_value_tv, "field 'payValueTv'", TextView.class);

        view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'onViewClicked'");
        target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The title bar gets no listener.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", YundianTitleBar.class);

        view = Utils.findRequiredView(source, R.id.confirm_order_ll, "field 'confirmOrderLl' and method 'onViewTouched'");
        target.confirmOrderLl = Utils.castView(view, R.id.confirm_order_ll, "field 'confirmOrderLl'", LinearLayout.class);
        confirmOrderView = view;
        // The activity's onViewTouched result is returned as is; because it is false, the layout
        // still handles the touch itself.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onViewTouched();
            }
        });


    }

    /**
     * The target is copied into a local before the field is nulled, so the activity's fields can
     * still be cleared after the once-only check.
     */
    @Override
    @CallSuper
    public void unbind() {
        ConfirmOrderActivity confirmOrderActivity = target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Nulling the activity's view fields drops its references to the layout.
        confirmOrderActivity .noAddressCdv = null;
        confirmOrderActivity .nameTv = null;
        confirmOrderActivity .phoneTv = null;
        confirmOrderActivity .addressTv = null;
        confirmOrderActivity .addressDetailTv = null;
        confirmOrderActivity .addressCdv = null;
        confirmOrderActivity .goodImg = null;
        confirmOrderActivity .goodNameTv = null;
        confirmOrderActivity .goodPriceTv = null;
        confirmOrderActivity .descTv = null;
        confirmOrderActivity .numEdit = null;
        confirmOrderActivity .addTv = null;
        confirmOrderActivity .distFeeTv = null;
        confirmOrderActivity .messageEdit = null;
        confirmOrderActivity .totalNumTv = null;
        confirmOrderActivity .totalFeeTv = null;
        confirmOrderActivity .totalValueTv = null;
        confirmOrderActivity .payValueTv = null;
        confirmOrderActivity .submitTv = null;
        confirmOrderActivity .titleBar = null;
        confirmOrderActivity .confirmOrderLl = null;

        // Each listener holds the activity, so detaching it stops the views from keeping the
        // activity reachable.
        noAddressView.setOnClickListener(null);
        noAddressView = null;
        addressView.setOnClickListener(null);
        addressView = null;
        descView.setOnClickListener(null);
        descView = null;
        numEditView.setOnFocusChangeListener(null);
        numEditView = null;
        addView.setOnClickListener(null);
        addView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        confirmOrderView.setOnTouchListener(null);
        confirmOrderView = null;

    }
}

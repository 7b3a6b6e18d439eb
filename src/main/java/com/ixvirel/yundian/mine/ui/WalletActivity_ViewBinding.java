/*
 * Looks up WalletActivity's layout views by id, stores them in the activity's fields, and sends
 * clicks on four of them (back, withdraw, charge, purchase) to the activity's single onViewClicked
 * method. The constructor does all lookups at once, so a missing id or a wrong view type fails
 * there. The four clickable views are also kept in this object's own fields, so unbind can remove
 * their listeners after the activity's fields are nulled. unbind may run only once; a second call
 * throws.
 */
package com.ixvirel.yundian.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;

public class WalletActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null here means the bindings were already cleared.
     */
    private WalletActivity target;

    /**
     * These four references exist only so unbind can detach click listeners; they stay valid after
     * the activity's fields are cleared.
     */
    private View backImgView;
    private View withdrawTvView;
    private View chargeLlView;
    private View purchaseLlView;

    @UiThread
    public WalletActivity_ViewBinding(WalletActivity target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not an ImageView; the quoted text names the
        // field in that error.
        target.walletBgImg = Utils.findRequiredViewAsType(source, R.id.wallet_bg_img, "field 'walletBgImg'", ImageView.class);
        View view;
        // One lookup serves both the field and the click handler, so the error text names both.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
        target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
        backImgView = view;
        // The debouncing listener drops clicks that come in quick succession, so a double tap does
        // not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Passes the clicked view, so one handler on the activity can serve all four
                // clickable views.
                target.onViewClicked(clickedView);
            }
        });
        target.walletTitleTv = Utils.findRequiredViewAsType(source, R.id.wallet_title_tv, "field 'walletTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.withdraw_tv, "field 'withdrawTv' and method 'onViewClicked'");
        target.withdrawTv = Utils.castView(view, R.id.withdraw_tv, "field 'withdrawTv'", TextView.class);
        withdrawTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.charge_ll, "field 'chargeLl' and method 'onViewClicked'");
        target.chargeLl = Utils.castView(view, R.id.charge_ll, "field 'chargeLl'", LinearLayout.class);
        chargeLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.purchase_ll, "field 'purchaseLl' and method 'onViewClicked'");
        target.purchaseLl = Utils.castView(view, R.id.purchase_ll, "field 'purchaseLl'", LinearLayout.class);
        purchaseLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The profit views are bound for display only and get no listener.
        target.profitTv = Utils.findRequiredViewAsType(source, R.id.profit_tv, "field 'profitTv'", TextView.class);
        target.profitLl = Utils.findRequiredViewAsType(source, R.id.profit_ll, "field 'profitLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletActivity target = this.target;
        // Guards against a second unbind, which would otherwise hit the already-nulled view
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.walletBgImg = null;
        target.backImg = null;
        target.walletTitleTv = null;
        target.withdrawTv = null;
        target.chargeLl = null;
        target.purchaseLl = null;
        target.profitTv = null;
        target.profitLl = null;

        // The anonymous listeners capture the activity, so detaching them stops the views from
        // keeping it reachable.
        backImgView.setOnClickListener(null);
        backImgView = null;
        withdrawTvView.setOnClickListener(null);
        withdrawTvView = null;
        chargeLlView.setOnClickListener(null);
        chargeLlView = null;
        purchaseLlView.setOnClickListener(null);
        purchaseLlView = null;
    }
}

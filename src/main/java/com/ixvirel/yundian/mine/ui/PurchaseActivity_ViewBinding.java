/*
 * Connects PurchaseActivity's annotated fields to the views in its layout. Clicks on the
 * daily-detail card and on the send and charge buttons all go to its onViewClicked. The
 * constructor looks up and casts each view by id, and unbind clears the fields and click
 * listeners; it may run only once.
 */
package com.ixvirel.yundian.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;

public class PurchaseActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the binding as cleared.
   */
  private PurchaseActivity target;

  /**
   * This field and the two below are kept only so unbind can remove the listeners set in the
   * constructor.
   */
  private View dailyDetailCdvView;

  private View sendTvView;

  private View chargeTvView;

  @UiThread
  public PurchaseActivity_ViewBinding(final PurchaseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds the view and casts it, throwing if the id is missing or
    // the type differs.
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.daily_detail_cdv, "field 'dailyDetailCdv' and method 'onViewClicked'");
    target.dailyDetailCdv = Utils.castView(view, R.id.daily_detail_cdv, "field 'dailyDetailCdv'", CardView.class);
    dailyDetailCdvView = view;
    // Debouncing drops rapid repeat taps, so one quick double tap does not open two screens or two
    // send popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_tv, "field 'sendTv' and method 'onViewClicked'");
    target.sendTv = Utils.castView(view, R.id.send_tv, "field 'sendTv'", TextView.class);
    sendTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.charge_tv, "field 'chargeTv' and method 'onViewClicked'");
    target.chargeTv = Utils.castView(view, R.id.charge_tv, "field 'chargeTv'", TextView.class);
    chargeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // purchaseLl has no click handler; the activity uses it only as an anchor for popups.
    target.purchaseLl = Utils.findRequiredViewAsType(source, R.id.purchase_ll, "field 'purchaseLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseActivity target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numTv = null;
    target.dailyDetailCdv = null;
    target.sendTv = null;
    target.chargeTv = null;
    target.purchaseLl = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    dailyDetailCdvView.setOnClickListener(null);
    dailyDetailCdvView = null;
    sendTvView.setOnClickListener(null);
    sendTvView = null;
    chargeTvView.setOnClickListener(null);
    chargeTvView = null;
  }
}

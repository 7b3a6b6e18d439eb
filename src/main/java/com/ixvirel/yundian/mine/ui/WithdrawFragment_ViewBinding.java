/*
 * Wires the withdraw screen's views into WithdrawFragment and routes their events back to it. The
 * constructor looks up every required view in the inflated layout, stores it in the fragment's
 * fields and attaches listeners, and unbind undoes both. Five of the interactive views (aliLl,
 * bankLl, bankNameLl, submitTv and exchangeLl) share one debounced click handler, onViewClicked,
 * which receives the clicked view. withdrawLl instead reports touches to onViewTouched. unbind may
 * run only once; a second call throws.
 */
package com.ixvirel.yundian.mine.ui;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class WithdrawFragment_ViewBinding implements Unbinder {
  private WithdrawFragment target;

  /**
   * Views that get a listener are also kept here, apart from the fragment's fields. This lets
   * unbind detach their listeners after the fragment's references have already been nulled.
   */
  private View aliLlView;

  private View bankLlView;

  private View bankNameLlView;

  private View submitTvView;

  private View withdrawLlView;

  private View exchangeLlView;

  /**
   * The lookups throw if an id is missing from source or its view has another type, so a layout
   * change that drops or retypes any of these views fails here, when the view is created. The lint
   * suppression covers the touch listener on withdrawLl, which does not call performClick.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public WithdrawFragment_ViewBinding(final WithdrawFragment target, View source) {
    this.target = target;

    View view;
    target.leftTv = Utils.findRequiredViewAsType(source, R.id.left_tv, "field 'leftTv'", TextView.class);
    target.canUseTv = Utils.findRequiredViewAsType(source, R.id.can_use_tv, "field 'canUseTv'", TextView.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
    target.valueEdit = Utils.findRequiredViewAsType(source, R.id.value_edit, "field 'valueEdit'", EditText.class);
    target.aliImg = Utils.findRequiredViewAsType(source, R.id.ali_img, "field 'aliImg'", ImageView.class);
    // The view is looked up once and then cast, because the same instance is needed both as the
    // typed fragment field and as the listener holder saved in aliLlView.
    view = Utils.findRequiredView(source, R.id.ali_ll, "field 'aliLl' and method 'onViewClicked'");
    target.aliLl = Utils.castView(view, R.id.ali_ll, "field 'aliLl'", LinearLayout.class);
    aliLlView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked once. The clicked view is passed on so the fragment can branch on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.bankImg = Utils.findRequiredViewAsType(source, R.id.bank_img, "field 'bankImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bank_ll, "field 'bankLl' and method 'onViewClicked'");
    target.bankLl = Utils.castView(view, R.id.bank_ll, "field 'bankLl'", LinearLayout.class);
    bankLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.aliAccountEdit = Utils.findRequiredViewAsType(source, R.id.ali_account_edit, "field 'aliAccountEdit'", EditText.class);
    target.aliAccountLl = Utils.findRequiredViewAsType(source, R.id.ali_account_ll, "field 'aliAccountLl'", LinearLayout.class);
    target.bankAccountEdit = Utils.findRequiredViewAsType(source, R.id.bank_account_edit, "field 'bankAccountEdit'", EditText.class);
    target.bankNameTv = Utils.findRequiredViewAsType(source, R.id.bank_name_tv, "field 'bankNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bank_name_ll, "field 'bankNameLl' and method 'onViewClicked'");
    target.bankNameLl = Utils.castView(view, R.id.bank_name_ll, "field 'bankNameLl'", LinearLayout.class);
    bankNameLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.bankAddressEdit = Utils.findRequiredViewAsType(source, R.id.bank_address_edit, "field 'bankAddressEdit'", EditText.class);
    target.bankDetailLl = Utils.findRequiredViewAsType(source, R.id.bank_detail_ll, "field 'bankDetailLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
    submitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // withdrawLl gets a touch listener rather than a click listener and is not debounced.
    // onViewTouched therefore runs for every MotionEvent of a gesture (down, each move, up) and
    // receives neither the view nor the event.
    view = Utils.findRequiredView(source, R.id.withdraw_ll, "field 'withdrawLl' and method 'onViewTouched'");
    target.withdrawLl = Utils.castView(view, R.id.withdraw_ll, "field 'withdrawLl'", LinearLayout.class);
    withdrawLlView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touched, MotionEvent event) {
        // The returned boolean is the usual OnTouchListener result: true consumes the event so the
        // view's own touch handling is skipped, and false lets it continue.
        return target.onViewTouched();
      }
    });
    target.couponTv = Utils.findRequiredViewAsType(source, R.id.coupon_tv, "field 'couponTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.exchange_ll, "field 'exchangeLl' and method 'onViewClicked'");
    target.exchangeLl = Utils.castView(view, R.id.exchange_ll, "field 'exchangeLl'", LinearLayout.class);
    exchangeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.withdrawTipLl = Utils.findRequiredViewAsType(source, R.id.withdraw_tip_ll, "field 'withdrawTipLl'", LinearLayout.class);
  }

  /**
   * Nulls every view field this binding set on the fragment and detaches every listener it
   * attached. After this, the fragment holds no views and the views hold no listener that reaches
   * the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    WithdrawFragment target = this.target;
    // Reading target into a local and nulling the field before anything else makes a repeated
    // unbind fail here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftTv = null;
    target.canUseTv = null;
    target.nameEdit = null;
    target.valueEdit = null;
    target.aliImg = null;
    target.aliLl = null;
    target.bankImg = null;
    target.bankLl = null;
    target.aliAccountEdit = null;
    target.aliAccountLl = null;
    target.bankAccountEdit = null;
    target.bankNameTv = null;
    target.bankNameLl = null;
    target.bankAddressEdit = null;
    target.bankDetailLl = null;
    target.submitTv = null;
    target.withdrawLl = null;
    target.couponTv = null;
    target.exchangeLl = null;
    target.withdrawTipLl = null;

    // Listeners are removed through the saved views because the fragment's fields were nulled
    // above. withdrawLl needs setOnTouchListener(null) since it was given a touch listener, not a
    // click listener.
    aliLlView.setOnClickListener(null);
    aliLlView = null;
    bankLlView.setOnClickListener(null);
    bankLlView = null;
    bankNameLlView.setOnClickListener(null);
    bankNameLlView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
    withdrawLlView.setOnTouchListener(null);
    withdrawLlView = null;
    exchangeLlView.setOnClickListener(null);
    exchangeLlView = null;
  }
}

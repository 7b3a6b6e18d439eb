/*
 * Wires CouponWithdrawFragment's @BindView fields and its onViewClicked handler to views found in
 * the inflated layout. The constructor looks up each view by id and assigns it to the fragment.
 * For the four clickable ids it also installs a listener that forwards to onViewClicked, and keeps
 * those views. unbind reverses all of it: it nulls the fragment's fields, removes the listeners
 * and drops the kept views, and it may run only once.
 */
package com.ixvirel.yundian.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;

public class CouponWithdrawFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private CouponWithdrawFragment target;

  /**
   * Kept only so unbind can detach the click listeners it installed.
   */
  private View aliLlView;
  private View bankLlView;
  private View bankNameLlView;
  private View submitTvView;

  @UiThread
  public CouponWithdrawFragment_ViewBinding(final CouponWithdrawFragment target, View source) {
    this.target = target;

    View view;
    // The required-view lookup throws if the id is missing from the layout or has the wrong type;
    // the quoted description names the field in that error.
    target.leftTv = Utils.findRequiredViewAsType(source, R.id.left_tv, "field 'leftTv'", TextView.class);
    target.canUseTv = Utils.findRequiredViewAsType(source, R.id.can_use_tv, "field 'canUseTv'", TextView.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
    target.valueEdit = Utils.findRequiredViewAsType(source, R.id.value_edit, "field 'valueEdit'", EditText.class);
    target.aliImg = Utils.findRequiredViewAsType(source, R.id.ali_img, "field 'aliImg'", ImageView.class);
    // Clickable views are found once, cast into the field and given a listener, so the field and
    // the click handler share the same view.
    view = Utils.findRequiredView(source, R.id.ali_ll, "field 'aliLl' and method 'onViewClicked'");
    target.aliLl = Utils.castView(view, R.id.ali_ll, "field 'aliLl'", LinearLayout.class);
    aliLlView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks, so a double tap on submit
    // does not reach onViewClicked twice.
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
    target.bankNameEdit = Utils.findRequiredViewAsType(source, R.id.bank_name_edit, "field 'bankNameEdit'", TextView.class);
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
    target.withdrawLl = Utils.findRequiredViewAsType(source, R.id.withdraw_ll, "field 'withdrawLl'", LinearLayout.class);
    target.withdrawTipLl = Utils.findRequiredViewAsType(source, R.id.withdraw_tip_ll, "field 'withdrawTipLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponWithdrawFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, which is what its load callback tests before
    // touching the views.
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
    target.bankNameEdit = null;
    target.bankNameLl = null;
    target.bankAddressEdit = null;
    target.bankDetailLl = null;
    target.submitTv = null;
    target.withdrawLl = null;
    target.withdrawTipLl = null;

    // Removing the listeners stops the views from keeping references to the fragment after
    // unbinding.
    aliLlView.setOnClickListener(null);
    aliLlView = null;
    bankLlView.setOnClickListener(null);
    bankLlView = null;
    bankNameLlView.setOnClickListener(null);
    bankNameLlView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
  }
}

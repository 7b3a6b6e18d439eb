/*
 * Binds ChargeRewardFragment's RecyclerView and SwipeRefreshLayout from the fragment's inflated
 * view; unbind may run once and nulls both.
 */
package com.ixvirel.yundian.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;

public class ChargeRewardFragment_ViewBinding implements Unbinder {
  private ChargeRewardFragment target;

  @UiThread
  public ChargeRewardFragment_ViewBinding(ChargeRewardFragment target, View source) {
    this.target = target;

    target.rewardRecy = Utils.findRequiredViewAsType(source, R.id.reward_recy, "field 'rewardRecy'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeRewardFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's reply handlers check these nulled fields to skip work after its view is gone.
    target.rewardRecy = null;
    target.swipe = null;
  }
}

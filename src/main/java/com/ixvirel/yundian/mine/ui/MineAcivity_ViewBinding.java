/*
 * Connects the views inside a layout root to fields of a MineAcivity and sends their taps to its
 * onViewClicked method. The constructor finds each view by resource id, checks its type, and
 * stores it in the activity's field. For clickable views it also saves the view in this object and
 * attaches a debouncing listener. unbind undoes all of this in one pass: it clears the activity's
 * fields, then removes each saved listener. The constructor must run once before unbind, and
 * unbind may run only once.
 */
package com.ixvirel.yundian.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.widget.ColorFilterImageView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds two kinds of state: the activity whose fields it filled, and the clickable views it gave
 * listeners to. Both are released by unbind, which reads the activity field to tell whether it has
 * already run.
 */
public class MineAcivity_ViewBinding implements Unbinder {
  /**
   * Non-null from the end of the constructor until unbind runs. After that it stays null, and a
   * second unbind call is rejected.
   */
  private MineAcivity activity;

  /**
   * The clickable views are kept here, not read back from the activity, because unbind clears the
   * activity's fields before it detaches listeners. The same holds for every View field below.
   */
  private View myTeamView;

  private View myIncomeView;

  private View myAreaView;

  private View myWithdrawView;

  private View myDeviceView;

  private View mineGetCrownView;

  private View backImgView;

  private View headImgView;

  private View nameView;

  private View isShopImgView;

  private View upgradeImgView;

  private View yundianStoreView;

  private View myCouponView;

  private View allOrderView;

  private View waitPayView;

  private View waitReceiveView;

  private View orderCompleteView;

  private View mineAddressView;

  private View certificateView;

  private View cooperateView;

  private View logoutView;

  private View noticeView;

  @UiThread
  public MineAcivity_ViewBinding(MineAcivity activity, View source) {
    this.activity = activity;

    // Reused for each clickable view. Lookup, cast and listener all use the same instance, and it
    // is saved to the matching field for unbind.
    View view;
    // The description string is used only to build the error message when the id is not found. It
    // names the field and the handler that needed the view.
    view = Utils.findRequiredView(source, R.id.my_team_ll, "field 'myTeamLl' and method 'onViewClicked'");
    // castView fails if the found view is not a LinearLayout. This keeps the typed field on the
    // activity correct before any listener is attached.
    activity.myTeamLl = Utils.castView(view, R.id.my_team_ll, "field 'myTeamLl'", LinearLayout.class);
    myTeamView = view;
    // The Butterknife debouncing listener drops a repeated tap that arrives before the earlier one
    // is done. So a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every clickable view sends its taps to this one handler, passing the tapped view. The
        // activity must tell the cases apart by the view itself or its id. For example, a tap on
        // the order-complete row arrives here with the view whose id is R.id.order_complete_ll.
        activity.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_income_ll, "field 'myIncomeLl' and method 'onViewClicked'");
    activity.myIncomeLl = Utils.castView(view, R.id.my_income_ll, "field 'myIncomeLl'", LinearLayout.class);
    myIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    // Bound as a plain View with no cast and no listener. Only the activity's own code can change
    // it, for example to show or hide it.
    activity.areaLeftLineView = Utils.findRequiredView(source, R.id.area_left_line_view, "field 'areaLeftLineView'");
    view = Utils.findRequiredView(source, R.id.my_area_ll, "field 'myAreaLl' and method 'onViewClicked'");
    activity.myAreaLl = Utils.castView(view, R.id.my_area_ll, "field 'myAreaLl'", LinearLayout.class);
    myAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_withdraw_ll, "field 'myWithdrawLl' and method 'onViewClicked'");
    activity.myWithdrawLl = Utils.castView(view, R.id.my_withdraw_ll, "field 'myWithdrawLl'", LinearLayout.class);
    myWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_device_ll, "field 'myDeviceLl' and method 'onViewClicked'");
    activity.myDeviceLl = Utils.castView(view, R.id.my_device_ll, "field 'myDeviceLl'", LinearLayout.class);
    myDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call. It is used wherever
    // no listener is needed, so the view does not have to be kept in a local.
    activity.mineMenuCdv = Utils.findRequiredViewAsType(source, R.id.mine_menu_cdv, "field 'mineMenuCdv'", CardView.class);
    // This card is bound as a CardView, unlike the row layouts above it, and it is still
    // clickable.
    view = Utils.findRequiredView(source, R.id.mine_get_crown_cdv, "field 'mineGetCrownCdv' and method 'onViewClicked'");
    activity.mineGetCrownCdv = Utils.castView(view, R.id.mine_get_crown_cdv, "field 'mineGetCrownCdv'", CardView.class);
    mineGetCrownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    // This view is a ColorFilterImageView, so the cast checks for that class rather than a plain
    // ImageView.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    activity.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ColorFilterImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    // This view is a CircleImageView, so castView fails if the layout supplies an ordinary
    // ImageView under this id.
    view = Utils.findRequiredView(source, R.id.head_img, "field 'headImg' and method 'onViewClicked'");
    activity.headImg = Utils.castView(view, R.id.head_img, "field 'headImg'", CircleImageView.class);
    headImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    // These three views only display information. They get no listener, so unbind has nothing to
    // detach for them.
    activity.genderImg = Utils.findRequiredViewAsType(source, R.id.gender_img, "field 'genderImg'", ImageView.class);
    activity.idBgImg = Utils.findRequiredViewAsType(source, R.id.idBg_img, "field 'idBgImg'", ImageView.class);
    activity.userIDTv = Utils.findRequiredViewAsType(source, R.id.userID_tv, "field 'userIDTv'", TextView.class);
    // This text field is clickable, so taps on the displayed name reach onViewClicked with this
    // view.
    view = Utils.findRequiredView(source, R.id.name_tv, "field 'nameTv' and method 'onViewClicked'");
    activity.nameTv = Utils.castView(view, R.id.name_tv, "field 'nameTv'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    activity.agentTv = Utils.findRequiredViewAsType(source, R.id.agent_tv, "field 'agentTv'", TextView.class);
    // isShopImg and upgradeImg share the ColorFilterImageView type and the one click handler. Like
    // the others, they are told apart only by the view passed in.
    view = Utils.findRequiredView(source, R.id.is_shop_img, "field 'isShopImg' and method 'onViewClicked'");
    activity.isShopImg = Utils.castView(view, R.id.is_shop_img, "field 'isShopImg'", ColorFilterImageView.class);
    isShopImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.upgrade_img, "field 'upgradeImg' and method 'onViewClicked'");
    activity.upgradeImg = Utils.castView(view, R.id.upgrade_img, "field 'upgradeImg'", ColorFilterImageView.class);
    upgradeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    activity.mineInfoLl = Utils.findRequiredViewAsType(source, R.id.mine_info_ll, "field 'mineInfoLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.yundian_store_ll, "field 'yundianStoreLl' and method 'onViewClicked'");
    activity.yundianStoreLl = Utils.castView(view, R.id.yundian_store_ll, "field 'yundianStoreLl'", LinearLayout.class);
    yundianStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    // This divider is a plain View like areaLeftLineView, with no type check beyond being a View.
    activity.yundianStoreDivideLine = Utils.findRequiredView(source, R.id.yundian_store_divide_line, "field 'yundianStoreDivideLine'");
    view = Utils.findRequiredView(source, R.id.my_coupon_ll, "field 'myCouponLl' and method 'onViewClicked'");
    activity.myCouponLl = Utils.castView(view, R.id.my_coupon_ll, "field 'myCouponLl'", LinearLayout.class);
    myCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    // couponNewImg and couponNewImgTop are separate image fields. Each is looked up by its own id,
    // and neither handles taps here.
    activity.couponNewImg = Utils.findRequiredViewAsType(source, R.id.coupon_new_img, "field 'couponNewImg'", ImageView.class);
    activity.mineYundianWalletCdv = Utils.findRequiredViewAsType(source, R.id.mine_yundian_wallet_cdv, "field 'mineYundianWalletCdv'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.all_order_ll, "field 'allOrderLl' and method 'onViewClicked'");
    activity.allOrderLl = Utils.castView(view, R.id.all_order_ll, "field 'allOrderLl'", LinearLayout.class);
    allOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    // The count text and its row are bound separately. Only the row gets a listener, so the text
    // field is just for display.
    activity.waitPayTv = Utils.findRequiredViewAsType(source, R.id.wait_pay_tv, "field 'waitPayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wait_pay_ll, "field 'waitPayLl' and method 'onViewClicked'");
    activity.waitPayLl = Utils.castView(view, R.id.wait_pay_ll, "field 'waitPayLl'", LinearLayout.class);
    waitPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    activity.waitReceiveTv = Utils.findRequiredViewAsType(source, R.id.wait_receive_tv, "field 'waitReceiveTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wait_receive_ll, "field 'waitReceiveLl' and method 'onViewClicked'");
    activity.waitReceiveLl = Utils.castView(view, R.id.wait_receive_ll, "field 'waitReceiveLl'", LinearLayout.class);
    waitReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    activity.orderCompleteTv = Utils.findRequiredViewAsType(source, R.id.order_complete_tv, "field 'orderCompleteTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_complete_ll, "field 'orderCompleteLl' and method 'onViewClicked'");
    activity.orderCompleteLl = Utils.castView(view, R.id.order_complete_ll, "field 'orderCompleteLl'", LinearLayout.class);
    orderCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_address_ll, "field 'mineAddressLl' and method 'onViewClicked'");
    activity.mineAddressLl = Utils.castView(view, R.id.mine_address_ll, "field 'mineAddressLl'", LinearLayout.class);
    mineAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    // These cards group the rows bound around them. They are only looked up and type-checked, and
    // no taps are handled on them here.
    activity.mineOrderCdv = Utils.findRequiredViewAsType(source, R.id.mine_order_cdv, "field 'mineOrderCdv'", CardView.class);
    view = Utils.findRequiredView(source, R.id.certificate_ll, "field 'certificateLl' and method 'onViewClicked'");
    activity.certificateLl = Utils.castView(view, R.id.certificate_ll, "field 'certificateLl'", LinearLayout.class);
    certificateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    activity.cooperateDivideLineView = Utils.findRequiredView(source, R.id.cooperate_divide_line_view, "field 'cooperateDivideLineView'");
    view = Utils.findRequiredView(source, R.id.cooperate_ll, "field 'cooperateLl' and method 'onViewClicked'");
    activity.cooperateLl = Utils.castView(view, R.id.cooperate_ll, "field 'cooperateLl'", LinearLayout.class);
    cooperateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    activity.mineCooperCdv = Utils.findRequiredViewAsType(source, R.id.mine_cooper_cdv, "field 'mineCooperCdv'", CardView.class);
    // The logout text gets the same debounced listener as every other clickable view. Logout is
    // not handled in its own method.
    view = Utils.findRequiredView(source, R.id.logout_tv, "field 'logoutTv' and method 'onViewClicked'");
    activity.logoutTv = Utils.castView(view, R.id.logout_tv, "field 'logoutTv'", TextView.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    activity.noticeTv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'noticeTv'", TextView.class);
    // This is the only clickable view bound as a FrameLayout.
    view = Utils.findRequiredView(source, R.id.notice_fl, "field 'noticeFl' and method 'onViewClicked'");
    activity.noticeFl = Utils.castView(view, R.id.notice_fl, "field 'noticeFl'", FrameLayout.class);
    noticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    // The SwipeRefreshLayout is only assigned to the activity. Its refresh listener, if any, must
    // be set by the activity, since none is set here.
    activity.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    // The last binding, so it is set only if every earlier lookup and cast succeeded.
    activity.couponNewImgTop = Utils.findRequiredViewAsType(source, R.id.coupon_new_img_top, "field 'couponNewImgTop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineAcivity activity = this.activity;
    // A second call finds the field already null and throws, so unbind cannot run twice.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so even if a later step throws, this object no longer refers to the activity
    // and a further call fails here.
    this.activity = null;

    // Nulling the fields drops the activity's references to the views. This step touches only the
    // activity's fields; it does not change the views themselves.
    activity.myTeamLl = null;
    activity.myIncomeLl = null;
    activity.areaLeftLineView = null;
    activity.myAreaLl = null;
    activity.myWithdrawLl = null;
    activity.myDeviceLl = null;
    activity.mineMenuCdv = null;
    activity.mineGetCrownCdv = null;
    activity.backImg = null;
    activity.headImg = null;
    activity.genderImg = null;
    activity.idBgImg = null;
    activity.userIDTv = null;
    activity.nameTv = null;
    activity.agentTv = null;
    activity.isShopImg = null;
    activity.upgradeImg = null;
    activity.mineInfoLl = null;
    activity.yundianStoreLl = null;
    activity.yundianStoreDivideLine = null;
    activity.myCouponLl = null;
    activity.couponNewImg = null;
    activity.mineYundianWalletCdv = null;
    activity.allOrderLl = null;
    activity.waitPayTv = null;
    activity.waitPayLl = null;
    activity.waitReceiveTv = null;
    activity.waitReceiveLl = null;
    activity.orderCompleteTv = null;
    activity.orderCompleteLl = null;
    activity.mineAddressLl = null;
    activity.mineOrderCdv = null;
    activity.certificateLl = null;
    activity.cooperateDivideLineView = null;
    activity.cooperateLl = null;
    activity.mineCooperCdv = null;
    activity.logoutTv = null;
    activity.noticeTv = null;
    activity.noticeFl = null;
    activity.swipe = null;
    activity.couponNewImgTop = null;

    // Each anonymous listener captured the constructor's activity parameter. Setting the field to
    // null above does not free that captured reference; removing the listener from the view does.
    // These calls would throw a NullPointerException if the constructor had stopped before saving
    // one of these views.
    myTeamView.setOnClickListener(null);
    myTeamView = null;
    myIncomeView.setOnClickListener(null);
    myIncomeView = null;
    myAreaView.setOnClickListener(null);
    myAreaView = null;
    myWithdrawView.setOnClickListener(null);
    myWithdrawView = null;
    myDeviceView.setOnClickListener(null);
    myDeviceView = null;
    mineGetCrownView.setOnClickListener(null);
    mineGetCrownView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
    headImgView.setOnClickListener(null);
    headImgView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    isShopImgView.setOnClickListener(null);
    isShopImgView = null;
    upgradeImgView.setOnClickListener(null);
    upgradeImgView = null;
    yundianStoreView.setOnClickListener(null);
    yundianStoreView = null;
    myCouponView.setOnClickListener(null);
    myCouponView = null;
    allOrderView.setOnClickListener(null);
    allOrderView = null;
    waitPayView.setOnClickListener(null);
    waitPayView = null;
    waitReceiveView.setOnClickListener(null);
    waitReceiveView = null;
    orderCompleteView.setOnClickListener(null);
    orderCompleteView = null;
    mineAddressView.setOnClickListener(null);
    mineAddressView = null;
    certificateView.setOnClickListener(null);
    certificateView = null;
    cooperateView.setOnClickListener(null);
    cooperateView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    noticeView.setOnClickListener(null);
    // After this, every saved view field is null, so this object holds neither the activity nor
    // its views.
    noticeView = null;
  }
}

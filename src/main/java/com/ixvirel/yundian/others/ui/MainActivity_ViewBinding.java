/*
 * Connects the main screen's layout to a MainActivity: the map view, title bar, notice marquee,
 * shop details and several image buttons. Six of those views send their clicks to the activity's
 * single onViewClicked method, which tells them apart by their id. unbind nulls all thirteen
 * activity fields and detaches the six listeners, and it may run only once.
 */
package com.ixvirel.yundian.others.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.widget.ColorFilterImageView;
import com.ixvirel.yundian.common.widget.YundianTitleBar;
import com.sunfusheng.marqueeview.MarqueeView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value means the bindings are already
   * gone.
   */
  private MainActivity target;

  /**
   * This field and the five after it keep every view that received a click listener, because the
   * activity's own fields are nulled before the listeners are removed.
   */
  private View headImgView;

  private View listImgView;

  private View locateImgView;

  private View serviceImgView;

  private View chargeImgView;

  private View shopInfoCdvView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The map view is only stored here; any lifecycle calls it needs are outside this class.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", YundianTitleBar.class);
    // findRequiredView followed by castView is used for the clickable views: the untyped reference
    // is kept for unbind and the typed one goes to the activity.
    view = Utils.findRequiredView(source, R.id.head_img, "field 'headImg' and method 'onViewClicked'");
    target.headImg = Utils.castView(view, R.id.head_img, "field 'headImg'", CircleImageView.class);
    headImgView = view;
    // Each of the six listeners is debounced, so a rapid double tap on any of them calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.list_img, "field 'listImg' and method 'onViewClicked'");
    target.listImg = Utils.castView(view, R.id.list_img, "field 'listImg'", ColorFilterImageView.class);
    listImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.locate_img, "field 'locateImg' and method 'onViewClicked'");
    target.locateImg = Utils.castView(view, R.id.locate_img, "field 'locateImg'", ColorFilterImageView.class);
    locateImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_img, "field 'serviceImg' and method 'onViewClicked'");
    target.serviceImg = Utils.castView(view, R.id.service_img, "field 'serviceImg'", ColorFilterImageView.class);
    serviceImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.charge_img, "field 'chargeImg' and method 'onViewClicked'");
    target.chargeImg = Utils.castView(view, R.id.charge_img, "field 'chargeImg'", ColorFilterImageView.class);
    chargeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The marquee is bound from the notice_tv id even though the field is named noticeMarquee; the
    // cast requires that view to be a MarqueeView.
    target.noticeMarquee = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'noticeMarquee'", MarqueeView.class);
    target.noticeLl = Utils.findRequiredViewAsType(source, R.id.notice_ll, "field 'noticeLl'", LinearLayout.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    target.shopAddressTv = Utils.findRequiredViewAsType(source, R.id.shop_address_tv, "field 'shopAddressTv'", TextView.class);
    // The whole shop-info card is clickable, not just its name and address text views bound above.
    view = Utils.findRequiredView(source, R.id.shop_info_cdv, "field 'shopInfoCdv' and method 'onViewClicked'");
    target.shopInfoCdv = Utils.castView(view, R.id.shop_info_cdv, "field 'shopInfoCdv'", CardView.class);
    shopInfoCdvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mainLl is the last plain lookup; like the other views without a listener, it is not kept in
    // this class.
    target.mainLl = Utils.findRequiredViewAsType(source, R.id.main_ll, "field 'mainLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the activity's views be released, and any later access through
    // them fails with a null reference.
    target.mMapView = null;
    target.titleBar = null;
    target.headImg = null;
    target.listImg = null;
    target.locateImg = null;
    target.serviceImg = null;
    target.chargeImg = null;
    target.noticeMarquee = null;
    target.noticeLl = null;
    target.shopNameTv = null;
    target.shopAddressTv = null;
    target.shopInfoCdv = null;
    target.mainLl = null;

    // Removing each listener drops the activity reference it captured, after which the stored view
    // reference is cleared too.
    headImgView.setOnClickListener(null);
    headImgView = null;
    listImgView.setOnClickListener(null);
    listImgView = null;
    locateImgView.setOnClickListener(null);
    locateImgView = null;
    serviceImgView.setOnClickListener(null);
    serviceImgView = null;
    chargeImgView.setOnClickListener(null);
    chargeImgView = null;
    shopInfoCdvView.setOnClickListener(null);
    shopInfoCdvView = null;
  }
}

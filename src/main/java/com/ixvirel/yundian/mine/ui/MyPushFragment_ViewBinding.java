/*
 * Assigns MyPushFragment's seven view fields from views found by id in the source, each checked
 * for its expected type, and nulls all of them on unbind. The fragment checks nameTv for null when
 * a reply arrives, so clearing the fields here is what makes a late server reply harmless. unbind
 * may run only once.
 */
package com.ixvirel.yundian.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyPushFragment_ViewBinding implements Unbinder {
  private MyPushFragment target;

  @UiThread
  public MyPushFragment_ViewBinding(MyPushFragment target, View source) {
    this.target = target;

    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.gradeTv = Utils.findRequiredViewAsType(source, R.id.grade_tv, "field 'gradeTv'", TextView.class);
    target.idTv = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'idTv'", TextView.class);
    target.pushInfoLl = Utils.findRequiredViewAsType(source, R.id.push_info_ll, "field 'pushInfoLl'", LinearLayout.class);
    target.noPushLl = Utils.findRequiredViewAsType(source, R.id.no_push_ll, "field 'noPushLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPushFragment target = this.target;
    // A second unbind finds the target already cleared and throws instead of clearing it again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImg = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.gradeTv = null;
    target.idTv = null;
    target.pushInfoLl = null;
    target.noPushLl = null;
  }
}

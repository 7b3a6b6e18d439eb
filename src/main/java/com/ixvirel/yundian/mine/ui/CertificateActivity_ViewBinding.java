/*
 * Looks up CertificateActivity's four text views by id in the source view and assigns them to its
 * fields; unbind nulls them again and may run only once.
 */
package com.ixvirel.yundian.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;

public class CertificateActivity_ViewBinding implements Unbinder {
  private CertificateActivity target;

  @UiThread
  public CertificateActivity_ViewBinding(CertificateActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view is not a TextView.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.agentNameTv = Utils.findRequiredViewAsType(source, R.id.agent_name_tv, "field 'agentNameTv'", TextView.class);
    target.agentNumberTv = Utils.findRequiredViewAsType(source, R.id.agent_number_tv, "field 'agentNumberTv'", TextView.class);
    target.yearTv = Utils.findRequiredViewAsType(source, R.id.year_tv, "field 'yearTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificateActivity target = this.target;
    // target is cleared first, so a second unbind call throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.agentNameTv = null;
    target.agentNumberTv = null;
    target.yearTv = null;
  }
}

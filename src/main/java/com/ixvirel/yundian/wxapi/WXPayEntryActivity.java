/*
 * Receives results the WeChat SDK delivers by intent. For payment responses it posts a WeiXin
 * event on the default EventBus for subscribers elsewhere in the app. The activity finishes after
 * every response.
 */
package com.ixvirel.yundian.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.others.YundianApplication;
import com.ixvirel.yundian.others.bean.WeiXin;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

  private IWXAPI wxApi;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    wxApi = WXAPIFactory
        .createWXAPI(YundianApplication.getInstance(), Constants.wxAppId, true);
    // handleIntent hands the intent's request or response to onReq or onResp on this handler.
    wxApi.handleIntent(getIntent(), this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Keeps getIntent current when an existing instance receives a new intent.
    setIntent(intent);
    wxApi.handleIntent(intent, this);
  }

  @Override
  public void onReq(BaseReq baseReq) {
  }

  @Override
  public void onResp(BaseResp baseResp) {
    if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
      // Only errCode comes from the response; the other arguments are fixed.
      WeiXin weiXin = new WeiXin(3, baseResp.errCode, "");
      LogUtils.e(baseResp);
      EventBus.getDefault().post(weiXin);
    }
    // Reached for every response type, not only payments.
    finish();
  }
}

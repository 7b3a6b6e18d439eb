/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent pass the intent to an IWXAPI, which
 * calls back onReq or onResp, and onResp turns a sign-in answer into a WeiXin event on the default
 * EventBus. The activity never sets a layout, so it only hands results on and closes after each
 * response.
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
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

  private IWXAPI wxApi;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Built on the application instance rather than on this activity; the final true tells the SDK
    // to check the caller's signature.
    wxApi = WXAPIFactory
        .createWXAPI(YundianApplication.getInstance(), Constants.wxAppId, true);
    wxApi.handleIntent(getIntent(), this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent keeps getIntent in step with the newest delivery. The new intent must be handled
    // here because onCreate does not run again for a reused instance.
    setIntent(intent);
    wxApi.handleIntent(intent, this);
  }

  @Override
  public void onReq(BaseReq baseReq) {
  }

  @Override
  public void onResp(BaseResp baseResp) {
    // Only sign-in answers are posted, as type 1 with errCode and the auth code that
    // BeforeLoginActivity exchanges for a session.
    if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
      // The cast is valid only because the type check above limits this branch to SendAuth
      // responses. errCode is passed on so listeners can tell a successful reply from a failed
      // one.
      WeiXin weiXin = new WeiXin(1, baseResp.errCode, ((SendAuth.Resp) baseResp).code);
      LogUtils.e(baseResp);
      EventBus.getDefault().post(weiXin);
    }
    // Runs for every response type, not only sign-in, so the activity closes after any answer.
    finish();
  }
}

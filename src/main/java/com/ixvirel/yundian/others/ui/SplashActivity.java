/*
 * Picks the first real screen after a 1500 ms delay. It opens the guide on first run, the main
 * screen when a sessionId is stored, and otherwise the pre-login screen, then finishes itself.
 */
package com.ixvirel.yundian.others.ui;

import android.content.Intent;
import android.os.Handler;

import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.others.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;

public class SplashActivity extends BaseActivity {

  @Override
  public void initView() {
  }

  @Override
  public void initData() {
    //设置透明状态栏
    ImmersionBar.with(this).transparentStatusBar().init();
    // These are read before posting and captured as finals, so the delayed Runnable acts on the
    // state at launch time.
    final boolean isFirst = prefs.getBoolean(Constants.isFirstKey, true);
    final String sessionId = prefs.getString(Constants.sessionIdKey, "");
    final Intent launchIntent = getIntent();
    final int noticeType = launchIntent.getIntExtra(Constants.noticeTypeKey, 0);
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        if (isFirst) {
          startActivity(new Intent(SplashActivity.this, WelcomeActivity.class));
        } else {
//          此处约定：已登录时就会存储sessionId。所以只要判断sessionId是否为空，就可以知道用户是否已经登录了。
          if (sessionId.length() > 0) {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            intent.putExtra(Constants.noticeTypeKey, noticeType);
            // Only noticeType 1 forwards the notice_id string; any other type passes just the type
            // to MainActivity.
            if (noticeType == 1) {
              intent.putExtra("notice_id", launchIntent.getStringExtra("notice_id"));
            }
            startActivity(intent);
          } else {
            startActivity(new Intent(SplashActivity.this, BeforeLoginActivity.class));
          }
        }
        // Runs on every branch, so the splash never stays behind the screen it opened.
        finish();
      }
    }, 1500);
  }
}

/*
 * Shows a four-image guide banner. Tapping the enter view opens the pre-login screen, clears the
 * first-run flag and closes this screen. Clearing that flag is what makes SplashActivity skip the
 * guide on later launches.
 */
package com.ixvirel.yundian.others.ui;

import android.content.Intent;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.others.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;

public class WelcomeActivity extends BaseActivity {

  @BindView(R.id.guide_banner)
  BGABanner guideBanner;

  @Override
  public void initView() {
    setContentView(R.layout.activity_welcome);
    ButterKnife.bind(this);
  }

  @Override
  public void initData() {
    //设置透明状态栏
    ImmersionBar.with(this).transparentStatusBar().init();
    guideBanner.setEnterSkipViewIdAndDelegate(R.id.enter_view, 0,
        new BGABanner.GuideDelegate() {
          @Override
          public void onClickEnterOrSkip() {
            // The next screen is started and the flag saved before finish, so closing this
            // activity does not lose either step.
            startActivity(new Intent(WelcomeActivity.this, BeforeLoginActivity.class));
            markGuideShown();
            WelcomeActivity.this.finish();
          }
        });
    guideBanner.setData(
        R.mipmap.guidance_image_one,
        R.mipmap.guidance_image_two,
        R.mipmap.guidance_image_three,
        R.mipmap.guidance_image_four);
  }

  /**
   * Stores isFirstKey as false; without it, SplashActivity would keep opening the guide.
   */
  private void markGuideShown() {
    prefsEditor.putBoolean(Constants.isFirstKey, false);
    prefsEditor.commit();
  }

}

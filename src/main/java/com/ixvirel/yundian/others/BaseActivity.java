/*
 * Abstract base that every screen extends: onCreate sets up lifecycle injection, a window with no
 * title bar, the immersion bar with keyboard resizing, the app's private preferences and a loading
 * dialog that cannot be cancelled, and only then calls the subclass hooks initView and initData.
 * onResume and onPause report page start and end to JAnalytics under the class's canonical name.
 * logout clears the stored session and push alias state and restarts the app at
 * BeforeLoginActivity.
 */
package com.ixvirel.yundian.others;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import com.velrodex.rxlifecycle2.RxLifecycle;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.util.LoadingDialog;
import com.ixvirel.yundian.others.ui.BeforeLoginActivity;
import com.gyf.barlibrary.ImmersionBar;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Preferences file named Constants.appName, the same file YundianJPushMessageReceiver writes
     * the alias flag and sequence into, which logout reads back.
     */
    protected SharedPreferences prefs;
    protected SharedPreferences.Editor prefsEditor;
    protected LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxLifecycle.injectRxLifecycle(this);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImmersionBar.with(this).keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();

        prefs = getSharedPreferences(Constants.appName, MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Built before the hooks run, so initView and initData may already call showLoading.
        loadingDialog = new LoadingDialog.Builder(this)
                .setCancelable(false)
                .setMessage(R.string.info_loading_one)
                .create();

        // The subclass hooks run last, once prefs, prefsEditor and loadingDialog exist; initView
        // always runs before initData.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        YundianApplication.getRefWatcher(this).watch(this);

        // A dialog still showing here is dismissed so its window does not outlive the activity.
        if (loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(getApplicationContext(), getClass().getCanonicalName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same name, so each visible period is counted
        // as one page view.
        JAnalyticsInterface.onPageStart(getApplicationContext(), getClass().getCanonicalName());
    }

    // Reset to the default configuration so system settings such as font scale are ignored
    @Override
    public Resources getResources() {
        final Resources resources = super.getResources();
        final Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    public void showLoading() {
        // The guards make both calls idempotent: two showLoading calls in a row show the dialog
        // once.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void logout() {
        // The alias is only deleted if the receiver recorded a successful alias set (flag 1), and
        // the stored sequence from that result is passed back.
        if (prefs.getInt(Constants.aliasSettedKey, 0) == 1) {
            JPushInterface.deleteAlias(this, prefs.getInt(Constants.aliasSequenceKey, 0));
        }
        // commit writes synchronously before the new task starts, and resetting the flag to 0
        // keeps a second logout from deleting the alias again.
        prefsEditor.putString(Constants.sessionIdKey, "").putInt(Constants.devicePosKey, 0).putInt(Constants.aliasSettedKey, 0).commit();
        Intent intent = new Intent(this, BeforeLoginActivity.class);
        intent.putExtra("show", 1);
        // CLEAR_TASK with NEW_TASK drops every activity in the task, so Back cannot return to
        // logged-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    
    public void hideKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When a view has focus, a touch not consumed by any view hides the keyboard and returns
        // that call's result instead of passing the event to super.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    public abstract void initView();
    public abstract void initData();
}

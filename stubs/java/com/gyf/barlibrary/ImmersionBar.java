package com.gyf.barlibrary;

// Stand-in for ImmersionBar (barlibrary 2.x): only the members the app calls, as plain window flags.

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

public class ImmersionBar {
    private static final Map<Activity, ImmersionBar> bars = new HashMap<>();
    private final Activity activity;
    private boolean transparentStatusBar = false;
    private boolean keyboardEnable = false;
    private int keyboardMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        ImmersionBar bar = bars.get(activity);
        if (bar == null) {
            bar = new ImmersionBar(activity);
            bars.put(activity, bar);
        }
        return bar;
    }

    public ImmersionBar transparentStatusBar() {
        transparentStatusBar = true;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        return keyboardEnable(enable, keyboardMode);
    }

    public ImmersionBar keyboardEnable(boolean enable, int keyboardMode) {
        keyboardEnable = enable;
        this.keyboardMode = keyboardMode;
        return this;
    }

    /**
     * Sets the window flags without checking the API level, and keyboardEnable only sets the soft
     * input mode. ImmersionBar adapts to older Android releases and adjusts the content for the
     * keyboard itself.
     */
    public void init() {
        Window window = activity.getWindow();
        if (transparentStatusBar) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (keyboardEnable) {
            window.setSoftInputMode(keyboardMode);
        }
    }

    public void destroy() {
        bars.remove(activity);
    }
}

/*
 * Adds a one-call colour setup and a restart-safe start to WaveFrontView, which does the actual
 * drawing and timing. This class only orders the calls to the colour setters, cancel and start.
 */
package com.ixvirel.yundian.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The charging screens' gauge: the WaveFrontView drawing, coloured in one call, restartable, and
 * stopped (animation and countdown) while the screen is hidden.
 */
public class ChargeWaveView extends WaveFrontView {

    public ChargeWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the two wave colours first, then the line colour, then the dot colour, each through the
     * WaveFrontView setter of that name.
     */
    public void init(int behindWaveColor, int frontWaveColor, int lineColor, int dotColor) {
        setWaveColor(behindWaveColor, frontWaveColor);
        setLineColor(lineColor);
        setDotColor(dotColor);
    }

    public void setPaintWidth(int paintWidth) {
        super.setPaintWidth(paintWidth);
    }

    /**
     * seconds is the charge time left; a running animation is replaced.
     */
    @Override
    public void start(int seconds) {
        cancel();
        super.start(seconds);
    }

    /**
     * Runs the same cancel that start runs, so after this only a fresh start(seconds) runs the
     * gauge again.
     */
    public void stop() {
        cancel();
    }
}

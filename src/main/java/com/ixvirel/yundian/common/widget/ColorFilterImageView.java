/*
 * An ImageView that changes its tint whenever its drawable state changes, which Android triggers
 * when the press state flips; all three constructors only forward to ImageView.
 */
package com.ixvirel.yundian.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that darkens while pressed.
 */
public class ColorFilterImageView extends ImageView {

    public ColorFilterImageView(Context context) {
        super(context);
    }

    public ColorFilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorFilterImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Checked after super so the ImageView's own state update finishes first. MULTIPLY with
        // light grey scales each colour channel down, so white turns light grey and black stays
        // black. Every state that is not pressed clears the filter.
        if (isPressed()) {
            setColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY);
        } else {
            clearColorFilter();
        }
    }
}

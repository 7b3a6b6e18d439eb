/*
 * Converts dp to whole pixels by multiplying by the screen density and adding 0.5 so that
 * truncation rounds to nearest; for example 3dp at density 1.5 gives 4.5 + 0.5 = 5.
 */
package com.ixvirel.yundian.common.util;

import android.content.Context;

public class DensityUtils {
    public static int dpToPx(final Context context, final float dipValue){
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}

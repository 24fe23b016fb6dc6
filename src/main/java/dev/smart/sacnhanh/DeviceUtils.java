/*
 * Converts dp to pixels by screen density. For example, 10 dp at density 2.75 is 27.5, which
 * rounds to 28.
 */
package dev.smart.sacnhanh;

import android.content.Context;

public class DeviceUtils {
    /**
     * Converts dp to pixels by the display density, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

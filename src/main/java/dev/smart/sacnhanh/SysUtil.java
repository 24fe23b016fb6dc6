/*
 * Only forwards to DeviceUtils, so both names always round the same way.
 */
package dev.smart.sacnhanh;

import android.content.Context;

public class SysUtil {
    /**
     * The same conversion as DeviceUtils.dp2px, under the name CpuCoolView calls.
     */
    public static int dptopx(Context context, int dp) {
        return DeviceUtils.dp2px(context, dp);
    }
}

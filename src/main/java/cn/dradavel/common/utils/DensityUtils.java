package cn.dradavel.common.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtils {

    /**
     * dp 转 px, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds a non-negative value to the nearest pixel, e.g.
        // 3dp × 1.5 = 4.5, giving 5.
        return (int) (dpValue * density + 0.5f);
    }
}

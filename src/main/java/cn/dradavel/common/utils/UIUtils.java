package cn.dradavel.common.utils;

import android.content.Context;

import cn.dradavel.common.common.app.BaseApplication;

/**
 * UI helpers that need no Context from the caller: they use the running application.
 */
public class UIUtils {

    /**
     * Same as BaseApplication.showToast: callable from any thread.
     */
    public static void showToast(String msg) {
        BaseApplication.showToast(msg);
    }

    /**
     * Width of the display in pixels.
     */
    public static int getDisplayWidth() {
        Context context = BaseApplication.getContext();
        // Valid only once the Application has been created. Before that getContext() returns null.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * dp 转 px on the application's display.
     */
    public static int dip2Px(int dip) {
        // Same rounding as DensityUtils.dip2px, e.g. 3dp at density 1.5 gives 5 px.
        return DensityUtils.dip2px(BaseApplication.getContext(), dip);
    }
}

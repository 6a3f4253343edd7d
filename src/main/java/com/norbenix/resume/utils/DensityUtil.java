/*
 * Reads pixel measures of the display: the screen height and dp-to-pixel conversion from the
 * resources' DisplayMetrics, and the bottom bar's height by comparing the default display's full
 * and usable heights.
 */
package com.norbenix.resume.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Screen sizes in pixels.
 */
public class DensityUtil {

    private Context context;

    public DensityUtil(Context context) {
        this.context = context;
    }

    public int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive values: 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Height of the on-screen navigation bar at the bottom, 0 when there is none.
     */
    public static int getBottomStatusHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        // Real metrics include the system bar and usable metrics leave it out, e.g. 1920 minus
        // 1794 gives 126; Math.max keeps the result from going below 0.
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }
}

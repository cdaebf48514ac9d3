/*
 * Static helpers that read the display size in pixels, convert density-independent pixels to
 * pixels, and report whether the user's font scale is enlarged.
 */
package com.renbera.helpers;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

public class ScreenUtils {

    public static int getScreenWidth(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }

    public static int getScreenHeight(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.heightPixels;
    }

    public static int dpToPx(Context context, int dp){
        // applyDimension multiplies dp by the display density and the cast drops the fraction, so
        // 10 dp at density 2.625 gives 26.25 and returns 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static Boolean isAccessibilityFontSizeEnabled(Context context){
        try {
            Configuration configuration = context.getResources().getConfiguration();
            float fontScale = configuration.fontScale;
            // Only a scale strictly above 1.0 counts. The default 1.0 or a smaller scale returns
            // false, and any exception while reading the configuration also yields false.
            if (fontScale > 1.0)
                return true;
            else
                return false;
        } catch (Exception e) {
            return false;
        }
    }
}

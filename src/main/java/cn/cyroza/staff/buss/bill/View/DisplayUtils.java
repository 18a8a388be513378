/*
 * Reads the display width and density through the window manager and caches each in a static
 * field, so only the first successful lookup queries the display, and dp2px builds on that cached
 * density.
 */
package cn.cyroza.staff.buss.bill.View;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtils {
    private static int screenWidth = 0;

    private static int screenHeight = 0;

    private static int statusBarHeight = 0;

    private static int navBarHeight = 0;

    private static float density = 0;

	/**
	 * 获取屏幕宽度
	 */
	public static int getScreenWidth(Context context) {
		// Zero means the width has not been read yet; after that the cached width is returned
		// whatever context is passed.
		if (screenWidth == 0) {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			screenWidth = wm.getDefaultDisplay().getWidth();
		}
		return screenWidth;
	}

    public static float getDensity(Context context) {
        if (density == 0) {
            try {
                DisplayMetrics dm = new DisplayMetrics();
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(dm);
                density = dm.density;
            } catch (Exception e) {
                e.printStackTrace();
                // A failed lookup caches density 1, so dp2px then just rounds the dp value.
                density = 1;
            }
        }
        return density;
    }

    public static int dp2px(Context context, float dp) {
        final float scale = getDensity(context);
        // Adding 0.5 before the int cast rounds to nearest for positive input: 3 dp at density 1.5
        // gives 4.5 + 0.5, so 5 px.
        return (int) (dp * scale + 0.5f);
    }
}

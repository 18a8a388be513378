/*
 * Static helpers that read the screen width, height and density from the default display and keep
 * them in static fields. A cached value of zero means it has not been read yet. After the first
 * read, the same values are returned for the rest of the process.
 */
package cn.cyroza.staff.buss.bill.View;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtil {

    public static class DrawWrap {
        public float width = 0;
        public float height = 0;

        public DrawWrap(float width, float height) {
            this.width = width;
            this.height = height;
        }
    }

    private static float density = 0;
    private static int cachedWidth;
    private static int cachedHeight;

    private static int cachedContentWidth;
    private static int cachedContentHeight;

    public static int getScreenWidth(Context context) {
        if (cachedWidth == 0) {
            cachedWidth= ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        }
        return cachedWidth;
    }

    public static int getScreenHeight(Context context){
        if (cachedHeight == 0) {
            cachedHeight = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        }
        return cachedHeight;
    }

    public static float getDensity(Context context) {
        if (density == 0) {
            try {
                DisplayMetrics dm = new DisplayMetrics();
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
                density = dm.density;
            } catch (Exception e) {
                e.printStackTrace();
                // If reading the metrics fails, density falls back to 1, so dipToPx then returns
                // the dp value rounded.
                density = 1;
            }
        }
        return density;
    }

    public static int dipToPx(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel. For example, 3dp
        // at density 2.625 gives 7.875 + 0.5 = 8.375, which becomes 8.
        return (int)(dpValue * getDensity(context) + 0.5f);
    }
}

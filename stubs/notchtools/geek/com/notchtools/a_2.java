package notchtools.geek.com.notchtools;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import notchtools.geek.com.notchtools.a.c;
import notchtools.geek.com.notchtools.a.d;

/**
 * Stand-in for the NotchTools library, which no registry serves: full-screen pages laid out
 * into the display cutout (notch). Called members only.
 */
public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    /**
     * Makes the page full screen, its content reaching into the cutout.
     */
    public void a(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
        }
    }

    /**
     * Applies the full-screen layout again once the window has focus.
     */
    public void b(Activity activity) {
        a(activity);
    }

    /**
     * Makes the page full screen and reports the display's cutout to the callback.
     */
    public void a(Activity activity, d callback) {
        a(activity);
        c(activity, callback);
    }

    /**
     * Reports the display's cutout (from the window's insets) to the callback.
     */
    public void c(Activity activity, d callback) {
        int top = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            top = cutout == null ? 0 : cutout.getSafeInsetTop();
        }
        callback.a(new c(top > 0, top));
    }

    /**
     * Applies the full-screen layout again, as b does.
     */
    public void d(Activity activity) {
        a(activity);
    }
}

/*
 * Picks one CutoutScreen implementation, once, from the API level and device checks, then lays out
 * an activity's content view around a top cutout or the status bar. adaptToCutout first asks that
 * implementation to clear earlier padding. fetchCutoutInfo then collects cutout rects into a
 * CutoutScreenInfo and returns it through a callback. A result with rects goes to
 * applyCutoutTopMargin, which sets a top margin; otherwise applyStatusBarPadding sets top padding.
 * Both record statusBarHeight and cutoutBottom, and in full-screen mode neither changes the
 * layout.
 */
package com.cyroza.ecmall.cutout;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.ecmall.cutout.core.CutoutInfoCallback;
import com.cyroza.ecmall.cutout.core.CutoutScreen;
import com.cyroza.ecmall.cutout.core.not.NoCutoutScreen;
import com.cyroza.ecmall.cutout.core.oreo.FtCutoutScreen;
import com.cyroza.ecmall.cutout.core.oreo.HuaweiCutoutScreen;
import com.cyroza.ecmall.cutout.core.oreo.MiuiCutoutScreen;
import com.cyroza.ecmall.cutout.core.oreo.OppoCutoutScreen;
import com.cyroza.ecmall.cutout.core.pie.PieCutoutScreen;
import com.cyroza.ecmall.cutout.model.CutoutScreenInfo;
import com.cyroza.ecmall.cutout.utils.CutoutViewUtils;
import com.cyroza.ecmall.cutout.utils.RomUtils;

import java.util.List;

public class CutoutScreenManager {
    private boolean resultReceived = false;//是否收到cutout异步返回结果
    private final CutoutScreen cutoutScreen;
    /**
     * Each result overwrites statusBarHeight and cutoutBottom, and cutoutBottom is 0 after a
     * status-bar-only result.
     */
    private int statusBarHeight;
    private int cutoutBottom;

    /**
     * Holder idiom: the instance, and so the device checks in createCutoutScreen, are created
     * once, when getInstance first loads SingleHolder.
     */
    public static CutoutScreenManager getInstance() {
        return SingleHolder.INSTANCE;
    }

    private CutoutScreenManager() {
        cutoutScreen = createCutoutScreen();
    }

    private static class SingleHolder {
        public static final CutoutScreenManager INSTANCE = new CutoutScreenManager();
    }
    /**
     * 根据当前页面是否是全屏模式，选择是否适配状态栏、刘海屏
     *
     * @param activity
     * @param isFullScreen 当前页是否是全屏模式
     */
    public void adaptToCutout(final Activity activity, final boolean isFullScreen) {
        // 先重置界面Padding/Margin
        resetCutoutPadding(activity);
        // 先获取是否有刘海屏
        fetchCutoutInfo(activity, new CutoutInfoCallback() {
            @Override
            public void onResult(CutoutScreenInfo info) {
                resultReceived = true;
                // hasCutout is only set when fetchCutoutInfo got a non-null, non-empty rect list,
                // so applyCutoutTopMargin always has rects to scan.
                if (info.hasCutout) {
                    applyCutoutTopMargin(info, activity, isFullScreen);
                } else {
                    applyStatusBarPadding(activity, isFullScreen);
                }
            }
        });
    }

    private void resetCutoutPadding(Activity activity) {
        if (cutoutScreen != null) {
            cutoutScreen.clearCutoutPadding(activity);
        }
    }

    /**
     * Only the first rect touching the top edge (top == 0) is used. If none does, status-bar padding
     * is applied instead and cutoutBottom becomes 0. Example: status bar 72 px and cutout bottom 80 px give
     * a top margin of 80.
     */
    private void applyCutoutTopMargin(CutoutScreenInfo info, Activity activity, boolean isFullScreen) {
        View contentView = CutoutViewUtils.getContentView(activity);
        statusBarHeight = CutoutViewUtils.getStatusBarHeight(activity);
        for (Rect rect : info.cutoutRectList) {
            if (rect.top == 0) {
                cutoutBottom = rect.bottom;
                // Full-screen pages keep the recorded cutoutBottom but get no margin.
                if (isFullScreen) {
                    return;
                }
                if (contentView == null) {
                    return;
                }
                // 非全屏模式下，把contentView的TopMargin设为状态栏高度与刘海屏底部距离中的较大值
                int extraMargin = Math.max(statusBarHeight, cutoutBottom);
                // The content view's layout params must be MarginLayoutParams; any other type
                // makes this cast throw ClassCastException.
                ViewGroup.MarginLayoutParams layoutParams =
                        (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
                layoutParams.topMargin = extraMargin;
                contentView.setLayoutParams(layoutParams);
                return;
            }
        }
        applyStatusBarPadding(activity, isFullScreen);
    }

    private void applyStatusBarPadding(Activity activity, boolean isFullScreen) {
        statusBarHeight = CutoutViewUtils.getStatusBarHeight(activity);
        cutoutBottom = 0;
        if (isFullScreen) {
            return;
        }
        View contentView = CutoutViewUtils.getContentView(activity);
        if (contentView == null) {
            return;
        }
        // Left, right and bottom padding are forced to 0, so any other padding on the content view
        // is lost.
        contentView.setPadding(0, statusBarHeight, 0, 0);
    }

    private void fetchCutoutInfo(final Activity activity, final CutoutInfoCallback listener) {
        final CutoutScreenInfo info = new CutoutScreenInfo();
        // Rects are requested only when the implementation reports a cutout; a null or empty list
        // leaves info without hasCutout and so ends on the status-bar path.
        if (cutoutScreen.hasCutout(activity)) {
            cutoutScreen.getCutoutRects(activity, new CutoutScreen.CutoutSizeCallback() {
                @Override
                public void onResult(List<Rect> rects) {
                    if (rects != null && rects.size() > 0) {
                        info.hasCutout = true;
                        info.cutoutRectList = rects;
                    }
                    listener.onResult(info);
                }
            });
        } else {
            // ensure the callback asynchronized
            activity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    // This is posted after any reset that clearCutoutPadding posted to the same
                    // decor view, so that reset runs first.
                    listener.onResult(info);
                }
            });
        }
    }

    /**
     * 根据手机系统类型获取相对应的刘海屏适配对象
     *
     * @return
     */
    private CutoutScreen createCutoutScreen() {
        // Order matters: API 28 and up always gets PieCutoutScreen whatever the vendor checks say.
        // On API 26–27 the first matching RomUtils check wins. Older versions, or no match, get
        // NoCutoutScreen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return new PieCutoutScreen();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (RomUtils.isHuawei()) {
                return new HuaweiCutoutScreen();
            }
            if (RomUtils.isMiui()) {
                return new MiuiCutoutScreen();
            }
            if (RomUtils.isOppo()) {
                return new OppoCutoutScreen();
            }
            if (RomUtils.isFt()) {
                return new FtCutoutScreen();
            }
            return new NoCutoutScreen();
        } else {
            return new NoCutoutScreen();
        }
    }
}

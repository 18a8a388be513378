package com.cyroza.mcp.wap.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.cyroza.mcp.wap.view.GWapTitleControllerImpl.TitleBarStatusInter;

import java.io.ByteArrayOutputStream;

/**
 * Helpers of the wap pages: title bar animation, menu icon names, sizes and the network state.
 */
public class GWapUtils {

    /** Scheme of a title bar icon that names a built-in icon, e.g. "res://bar_back". */
    private static final String RES_ICON_SCHEME = "res";

    /** The animation time a page asked for, or the fallback when it gave none. */
    public static int getTime(int duration, int defaultTime) {
        return duration > 0 ? duration : defaultTime;
    }

    /** The built-in icon name of a "res://name" icon; null for a URL or an empty icon. */
    public static String getResIconHost(String icon) {
        if (TextUtils.isEmpty(icon)) {
            return null;
        }
        Uri uri = Uri.parse(icon);
        return RES_ICON_SCHEME.equals(uri.getScheme()) ? uri.getHost() : null;
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Lets the title bar's colour show through the view. */
    public static void transparentViewBg(View view, Resources resources) {
        view.setBackgroundColor(Color.TRANSPARENT);
    }

    /** Gives a title bar menu its side margins inside the bar. */
    public static void initTitleMenu(View view) {
        int padding = dip2px(view.getContext(), 6);
        view.setPadding(padding, 0, padding, 0);
    }

    /**
     * Slides the title bar in over the given time. The listener gets the part of the bar still
     * hidden, from its height down to 0.
     */
    public static void showTitleBar(int time, final View titleBar, final TitleBarStatusInter listener) {
        int height = titleBar.getHeight();
        titleBar.setVisibility(View.VISIBLE);
        animate(time, titleBar, height, 0, listener, View.VISIBLE);
    }

    /**
     * Slides the title bar out over the given time. The listener gets the part of the bar already
     * hidden, from 0 up to its height.
     */
    public static void hideTitleBar(int time, final View titleBar, final TitleBarStatusInter listener) {
        animate(time, titleBar, 0, titleBar.getHeight(), listener, View.GONE);
    }

    private static void animate(int time, final View titleBar, int from, int to, final TitleBarStatusInter listener,
                                final int endVisibility) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(time);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                titleBar.setTranslationY(-value);
                listener.onAnimatedValueUpdate(value);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                titleBar.setTranslationY(0);
                titleBar.setVisibility(endVisibility);
                listener.onAnimationEnd();
            }
        });
        animator.start();
    }

    public static boolean isNetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The image file as JPEG bytes of the given quality; null when it can't be read. */
    public static byte[] compressBitmap(String imagePath, int quality) {
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}

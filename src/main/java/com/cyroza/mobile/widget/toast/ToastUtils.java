/*
 * Shows short or long toasts built from one custom layout, through a static facade over a single
 * ToastImpl that init must create first. Every public show method checks that instance exists,
 * then passes text or a string resource id, a duration and sometimes a gravity to it. ToastImpl
 * turns ids into text, drops empty text, and posts the rest to the main thread. There it inflates
 * the layout, applies gravity, margin and text size, cancels the toast it showed last, and shows
 * the new one. The static ToastImpl and its soft reference to the last toast are the only shared
 * state.
 */
package com.cyroza.mobile.widget.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyroza.ecmall.widget.R;

import java.lang.ref.SoftReference;

public class ToastUtils {


    /**
     * Set by init and read by every show method; calling init again replaces it, along with its
     * record of the last toast.
     */
    private static ToastImpl toastImpl;

    /**
     * 初始化Toast
     *
     * @param application
     */
    public static void init(Application application) {
        toastImpl = new ToastImpl(application);
    }

    /**
     * Guards each public entry point, so a show before init throws IllegalStateException rather
     * than failing on a null instance.
     */
    private static void checkInit() {
        if (toastImpl == null) {
            throw new IllegalStateException("ToastHelper need be init first..");
        }
    }

    /**
     * 显示文本Toast，不建议使用
     *
     * @param context
     * @param msg
     */
    @Deprecated
    public static void showText(Context context, CharSequence msg) {
        checkInit();
        toastImpl.showToast(msg, Toast.LENGTH_SHORT);
    }


    /**
     * 显示文本Toast，不建议使用
     *
     * @param context
     * @param resId
     */
    @Deprecated
    public static void showResource(Context context, int resId) {
        checkInit();
        toastImpl.showToast(resId, Toast.LENGTH_SHORT);
    }

    /**
     * 显示通用文本Toast
     *
     * @param resId
     */
    public static void showResource(int resId) {
        checkInit();
        toastImpl.showToast(resId, Toast.LENGTH_SHORT);
    }

    /**
     * 显示通用文本Toast
     *
     * @param msg
     */
    public static void showText(CharSequence msg) {
        checkInit();
        toastImpl.showToast(msg, Toast.LENGTH_SHORT);
    }

    /** A message shown as a short text toast. */
    public static void showMessage(CharSequence msg) {
        showText(msg);
    }

    /**
     * 显示文本Toast，可指定时长
     *
     * @param msg
     * @param duration
     */
    public static void showText(CharSequence msg, int duration) {
        checkInit();
        toastImpl.showToast(msg, duration);
    }

    /**
     * 显示带 Gravity 的Toast
     *
     * @param msg
     * @param gravity
     * @param xOffset
     * @param yOffset
     */
    public static void showWithGravity(CharSequence msg, int gravity, int xOffset, int yOffset) {
        checkInit();
        // A text size of 0 keeps the size set in the toast layout, because the size is applied
        // only when it is above zero.
        toastImpl.showToast(msg, Toast.LENGTH_SHORT, gravity, xOffset, yOffset, 0);
    }

    /** The older names of showText, showResource and showWithGravity, which most callers use. */
    public static void showToast(CharSequence msg) {
        showText(msg);
    }

    public static void showToast(int resId) {
        showResource(resId);
    }

    public static void show(CharSequence msg) {
        showText(msg);
    }

    public static void show(int resId) {
        showResource(resId);
    }

    public static void showToast(Context context, CharSequence msg) {
        showText(context, msg);
    }

    public static void showToast(CharSequence msg, int gravity, int xOffset, int yOffset) {
        showWithGravity(msg, gravity, xOffset, yOffset);
    }

    /**
     * 显示长时间的通用Toast
     *
     * @param msg
     */
    public static void showLong(CharSequence msg) {
        checkInit();
        toastImpl.showToast(msg, Toast.LENGTH_LONG);
    }

    private static class ToastImpl {

        private Application app;
        /**
         * Bound to the main looper, so callers on any thread get the toast built and shown on the
         * UI thread.
         */
        private static Handler handler = new Handler(Looper.getMainLooper());
        private LayoutInflater inflater;
        /**
         * Held softly, so the last toast can be cancelled without being kept alive; if it has been
         * collected, cancel finds nothing to do.
         */
        private SoftReference<Toast> softRefToast;

        ToastImpl(Application application) {
            app = application;
            inflater = LayoutInflater.from(app);
        }

        /**
         * Exceptions from cancelling are printed and swallowed, so a failed cancel never stops the
         * next toast from showing.
         */
        void cancel() {
            if (softRefToast != null && softRefToast.get() != null) {
                try {
                    softRefToast.get().cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        void showToast(int resId, int duration) {
            showToast(resId, duration, null, null, 0);
        }

        void showToast(CharSequence msg, int duration) {
            showToast(msg, duration, null, null, 0);
        }

        void showToast(CharSequence msg, int duration, int gravity, int xOffset, int yOffset, int dp_TextSize) {
            showToast(msg, duration, new GravityBean(gravity, xOffset, yOffset), null, dp_TextSize);
        }

        void showToast(CharSequence msg, int duration, float horizontalMargin, float verticalMargin) {
            showToast(msg, duration, null, new MarginBean(horizontalMargin, verticalMargin), 0);
        }

        /**
         * @param resId
         * @param duration        显示时长
         * @param gravity         Toast的位置，没有则为null
         * @param margin          Toast的边距，没有则为null
         * @param dp_TextSize     文字几号字体
         */
        private void showToast(int resId, int duration, GravityBean gravity, MarginBean margin, int dp_TextSize) {
            // The resource is resolved on the calling thread before posting, so a bad id throws
            // Resources.NotFoundException to the caller rather than into the posted task.
            showToast(app.getString(resId), duration, null, null, 0);
        }

        /**
         * @param msg
         * @param duration
         * @param gravity         Toast的位置，没有则为null
         * @param margin          Toast的边距，没有则为null
         * @param dp_TextSize     文字几号字体
         */
        private void showToast(final CharSequence msg, final int duration, final GravityBean gravity, final MarginBean margin, final int dp_TextSize) {
            // Null or empty text returns at once, so nothing is posted and the toast already on
            // screen stays.
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            // Everything from here on runs later on the main thread, so the caller returns before
            // the toast exists.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast toast = new Toast(app);
                        toast.setDuration(duration);
                        if (gravity != null) {
                            toast.setGravity(gravity.gravity, gravity.xoffset, gravity.yoffset);
                        }
                        if (margin != null) {
                            toast.setMargin(margin.horizontalMargin, margin.verticalMargin);
                        }
                        // The view is inflated with no parent, so the toast owns it; the layout
                        // must contain the common_toast_msg TextView.
                        View toastView = inflater.inflate(R.layout.widget_toastcustom_layout, null);
                        TextView tv = (TextView) toastView.findViewById(R.id.common_toast_msg);
                        toast.setView(toastView);
                        tv.setText(msg);
                        if (dp_TextSize > 0) {
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp_TextSize);
                        }
                        // Cancel, store and show run as one step under the instance lock, so a
                        // newer toast always replaces the older one rather than queueing behind
                        // it.
                        synchronized (ToastImpl.this) {
                            ToastImpl.this.cancel();
                            ToastImpl.this.softRefToast = new SoftReference<>(toast);
                            toast.show();
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
        }

        private class GravityBean {
            int gravity;
            int xoffset;
            int yoffset;

            public GravityBean(int gravity, int xoffset, int yoffset) {
                this.gravity = gravity;
                this.xoffset = xoffset;
                this.yoffset = yoffset;
            }
        }

        /**
         * Both values are passed straight to Toast.setMargin, which reads them as fractions of the
         * container's width and height.
         */
        private class MarginBean {
            float horizontalMargin;//象素比例
            float verticalMargin;//象素比例

            public MarginBean(float horizontalMargin, float verticalMargin) {
                this.horizontalMargin = horizontalMargin;
                this.verticalMargin = verticalMargin;
            }
        }
    }

}

/*
 * A WebView subclass that hosts a captcha and keeps its settings in public fields: app id,
 * language, style, API server and project, a custom config map and a token map. Construction,
 * initialization, loading, measuring and teardown are forwarded to x.v, each with its own numeric
 * code. Messages reaching the main-thread mUIHandler or a CoreHandler are passed to x.v as well.
 * The view holds its content at scroll position 0,0 and never over-scrolls. destroy acts only once
 * and runs the actual teardown 100 ms later on the main thread.
 */
package com.dx.mobile.captcha;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.security.inner.def8c73.x;

import java.util.HashMap;

public class DXCaptchaView extends WebView {
    public static final String TAG = "DXCaptcha"; // log tag name
    public static final int ORI_WIDTH = 3;

    public static final int ORI_HEIGHT = 2;

    public static final int ORI_MULTIPLE = 100;

    public static final double ORI_SCALE = 1.5;

    /**
     * 最外层容器宽度
     */
    public int mWidth = 300;

    // 上一次的宽度的选择方式
    public int mLastWidthMode = MeasureSpec.UNSPECIFIED;

    // 上一次的高度的选择方式
    public int mLastHeightMode = MeasureSpec.UNSPECIFIED;

    public DXCaptchaListener mListener;

    public String mToken;

    /**
     * DXCaptcha 初始化数据
     */
    public String mAppId = null;
    /**
     * DXCaptcha 初始化状态
     */
    public String mLanguage = "cn";
    public String mStyle = "embed";

    public HashMap<String, Object> mCustomConfig =  null;
    public String mApiServer = null;
    public String mApiProject = "dx-captcha";
    public HashMap<String, String> mTokenConfig = null;

    /**
     * Set by the first destroy call so that later calls return at once.
     */
    public boolean mIsDestroyed = false;

    public class CoreHandler extends Handler {
        public CoreHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Sends every message on this handler's looper to x.v together with the handler
            // itself.
            x.v(0x5, this, msg);
        }

    }

    public boolean mIsJsLoaded = false;

    /**
     * Bound to the main looper, so its messages are handled on the UI thread whichever thread
     * sends them.
     */
    public Handler mUIHandler = new Handler(Looper.getMainLooper()) {
        private void dispatchUiMessage(Message msg) {
            x.v(0x1, this, msg);
        }

        @Override
        public void handleMessage(Message msg) {
            dispatchUiMessage(msg);
        }
    };

    public CoreHandler mCoreHandler;
    /**
     * Constructed here without start(); a HandlerThread only supplies a looper from getLooper once
     * it has been started.
     */
    public HandlerThread mCoreThread = new HandlerThread("DXCaptchaThread");

    public DXCaptchaView(Context context) {
        this(context, null);
    }

    public DXCaptchaView(Context context, AttributeSet attrs) {
        // Each constructor passes the context through getFixedContext before WebView receives it,
        // then runs innerDXCaptchaView.
        super(getFixedContext(context), attrs);
        innerDXCaptchaView();
    }

    public DXCaptchaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
        innerDXCaptchaView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DXCaptchaView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(getFixedContext(context), attrs, defStyleAttr, defStyleRes);
        innerDXCaptchaView();
    }

    private void innerDXCaptchaView() {
        x.v(0x8, this);
    }

    /**
     * android5.x版本上资源加载因为context的原因，
     * 我们采用这个功能函数，修复5.x资源引用的问题
     */
    public static Context getFixedContext(Context context) {
        int apiLevel = Build.VERSION.SDK_INT;

        // 适配 5.x，使用新的配置创建 context
        if (Build.VERSION_CODES.LOLLIPOP <= apiLevel && Build.VERSION_CODES.M > apiLevel) {
            Configuration cfg = new Configuration();

            return context.createConfigurationContext(cfg);
        }
        return context;
    }

     /**
     * 验证码销毁接口
     */
    @Override
    public void destroy() {
        if (mIsDestroyed) {
            return;
        }

        mIsDestroyed = true;

        // 延时销毁
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                DXCaptchaView.this.destoryCaptcha();

                DXCaptchaView.super.destroy();
            }
        }, 100);
    }

    /**
     * Discards the requested coordinates and always scrolls to 0,0, so no caller can move the
     * canvas through this method.
     */
    @Override
    public void scrollTo(int x, int y) {
        // 不让画布滑动
        super.scrollTo(0, 0);
    }

    /**
     * Skips the WebView implementation completely, so no over-scroll offset is ever applied.
     */
    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // 强制不让画布滑动
        return false;
    }

    public void initDXCaptchaData() {
        x.v(0xc, this);
    }

    public void init(String appId) {
        x.v(0xa, this, appId);
    }

    public void startToLoad(DXCaptchaListener listener) {
        x.v(0x10, this, listener);
    }

    private void initToken() {
        x.v(0x7, this);
    }

    public void initConfig(HashMap<String, Object> config) {
        x.v(0xb, this, config);
    }

    public void initTokenConfig(HashMap<String, String> tokenConfig) {
        x.v(0xd, this, tokenConfig);
    }

    /**
     * Returns the mListener field as stored, which stays null until something assigns it.
     */
    public DXCaptchaListener getDXCapthchaListener() {
        return mListener;
    }

    private void destoryCaptcha() {
        x.v(0x6, this);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Hands both measure specs to x.v instead of calling super.onMeasure.
        x.v(0xf, this, widthMeasureSpec, heightMeasureSpec);
    }

    private void innerOnMeasure(int widthMeasureSpec,
                                int heightMeasureSpec) {
        x.v(0x9, this, widthMeasureSpec, heightMeasureSpec);
    }

    public void onCaptchaJsLoaded() {
        x.v(0xe, this);
    }
}

// Stand-in for the Weex SDK (com.taobao.weex), which no registry serves. Weex is a JavaScript
// rendering engine, which is not rebuilt: the stand-in keeps what the app registers and hands in
// (modules, components, HTTP and image adapters) and reports every render as failed, as the engine
// would for a page it cannot run.
package com.taobao.weex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.taobao.weex.common.WXRenderStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WXSDKInstance {
    public static final String ACTION_DEBUG_INSTANCE_REFRESH = "DEBUG_INSTANCE_REFRESH";
    /** The error code of a page that the engine cannot render. */
    static final String ERROR_RENDER = "wx_render_err";

    private final Context context;
    private IWXRenderListener renderListener;
    private boolean trackComponent;
    private boolean destroyed;
    /** The page's callbacks of each global event, as WXGlobalEventModule adds and removes them. */
    private final Map<String, List<String>> globalEventCallbacks = new HashMap<>();

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        renderListener = listener;
    }

    public void setTrackComponent(boolean trackComponent) {
        this.trackComponent = trackComponent;
    }

    /** Renders a page from its script text: the engine is not part of this build, so it fails. */
    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
                       WXRenderStrategy flag) {
        fail(pageName);
    }

    /** Renders the page whose script is at url: the engine is not part of this build, so it fails. */
    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData,
                            WXRenderStrategy flag) {
        fail(pageName);
    }

    /**
     * Reports the failure on the main thread after the call, as the engine reports a render; an
     * instance destroyed by then, or whose screen is closing, hears nothing.
     */
    private void fail(String pageName) {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean closing = context instanceof Activity && ((Activity) context).isFinishing();
            if (!destroyed && !closing && renderListener != null) {
                renderListener.onException(this, ERROR_RENDER,
                        "page " + pageName + ": the Weex engine is not available in this build");
            }
        });
    }

    /** Adds a callback of the page for a global event. */
    public void c(String type, String callback) {
        List<String> callbacks = globalEventCallbacks.get(type);
        if (callbacks == null) {
            callbacks = new ArrayList<>();
            globalEventCallbacks.put(type, callbacks);
        }
        callbacks.add(callback);
    }

    /** Removes one callback of the page for a global event. */
    public void d(String type, String callback) {
        List<String> callbacks = globalEventCallbacks.get(type);
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }

    /** Removes every callback of the page for a global event. */
    public void e(String type) {
        globalEventCallbacks.remove(type);
    }

    public void onActivityCreate() {
    }

    public void onActivityStart() {
    }

    public void onActivityPause() {
    }

    public void onActivityResume() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
        destroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void destroy() {
        destroyed = true;
        renderListener = null;
    }
}

// Stand-in for the Weex SDK (com.taobao.weex), which no registry serves. Weex is a JavaScript
// rendering engine, which is not rebuilt: the stand-in keeps what the app registers and hands in
// (modules, components, HTTP and image adapters) and reports every render as failed, as the engine
// would for a page it cannot run.
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

import java.util.Map;

/** A native module that page scripts call; the engine sets the page instance it serves. */
public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;

    public void addEventListener(String eventName, String callback, Map<String, Object> options) {
    }

    /** A result for the page's screen, which the engine hands to its modules. */
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
    }
}

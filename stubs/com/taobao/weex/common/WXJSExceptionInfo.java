// Stand-in for the Weex SDK (com.taobao.weex), which no registry serves. Weex is a JavaScript
// rendering engine, which is not rebuilt: the stand-in keeps what the app registers and hands in
// (modules, components, HTTP and image adapters) and reports every render as failed, as the engine
// would for a page it cannot run.
package com.taobao.weex.common;

/** An error that a page script raised. */
public class WXJSExceptionInfo {
    private final String instanceId;
    private final String bundleUrl;
    private final String exception;

    public WXJSExceptionInfo(String instanceId, String bundleUrl, String exception) {
        this.instanceId = instanceId;
        this.bundleUrl = bundleUrl;
        this.exception = exception;
    }

    @Override
    public String toString() {
        return "WXJSExceptionInfo{instanceId=" + instanceId + ", bundleUrl=" + bundleUrl
                + ", exception=" + exception + "}";
    }
}

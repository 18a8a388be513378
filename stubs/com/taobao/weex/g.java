// Stand-in for the Weex SDK (com.taobao.weex), which no registry serves. Weex is a JavaScript
// rendering engine, which is not rebuilt: the stand-in keeps what the app registers and hands in
// (modules, components, HTTP and image adapters) and reports every render as failed, as the engine
// would for a page it cannot run.
package com.taobao.weex;

import java.util.Map;

/** The handler of a global event that WXGlobalEventReceiver hands on: its name and parameters. */
public interface g {
    void a(String type, Map params);
}

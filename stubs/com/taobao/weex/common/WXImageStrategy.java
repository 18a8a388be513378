// Stand-in for the Weex SDK (com.taobao.weex), which no registry serves. Weex is a JavaScript
// rendering engine, which is not rebuilt: the stand-in keeps what the app registers and hands in
// (modules, components, HTTP and image adapters) and reports every render as failed, as the engine
// would for a page it cannot run.
package com.taobao.weex.common;

/** How a page wants an image shown. */
public class WXImageStrategy {
}

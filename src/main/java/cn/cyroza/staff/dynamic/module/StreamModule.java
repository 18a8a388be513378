package cn.cyroza.staff.dynamic.module;

import com.taobao.weex.common.WXModule;

/**
 * The "stream" module of Weex pages, registered by WeexInitializer. No method of it is named in
 * the app's own code.
 */
public class StreamModule extends WXModule {
}

// Stand-in for the Weex SDK (com.taobao.weex), which no registry serves. Weex is a JavaScript
// rendering engine, which is not rebuilt: the stand-in keeps what the app registers and hands in
// (modules, components, HTTP and image adapters) and reports every render as failed, as the engine
// would for a page it cannot run.
package com.taobao.weex;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.adapter.IWXJSExceptionAdapter;

public class InitConfig {
    final IWXImgLoaderAdapter imgAdapter;
    final IWXHttpAdapter httpAdapter;
    final IWXJSExceptionAdapter jsExceptionAdapter;

    private InitConfig(Builder builder) {
        imgAdapter = builder.imgAdapter;
        httpAdapter = builder.httpAdapter;
        jsExceptionAdapter = builder.jsExceptionAdapter;
    }

    public static class Builder {
        private IWXImgLoaderAdapter imgAdapter;
        private IWXHttpAdapter httpAdapter;
        private IWXJSExceptionAdapter jsExceptionAdapter;

        public Builder setImgAdapter(IWXImgLoaderAdapter imgAdapter) {
            this.imgAdapter = imgAdapter;
            return this;
        }

        public Builder setHttpAdapter(IWXHttpAdapter httpAdapter) {
            this.httpAdapter = httpAdapter;
            return this;
        }

        public Builder setJSExceptionAdapter(IWXJSExceptionAdapter jsExceptionAdapter) {
            this.jsExceptionAdapter = jsExceptionAdapter;
            return this;
        }

        public InitConfig build() {
            return new InitConfig(this);
        }
    }
}

// Stand-in for the WeCom (WeWork) SDK, which no registry serves: WeCom's answer to the app.
package com.tencent.wework.api.model;

public class WWAuthMessage {
    public static class Resp extends WWSimpleRespMessage {
    }
}

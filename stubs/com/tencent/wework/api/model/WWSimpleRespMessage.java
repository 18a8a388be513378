// Stand-in for the WeCom (WeWork) SDK, which no registry serves: WeCom's answer; errCode 0 sent, 1 cancelled, 2 failed.
package com.tencent.wework.api.model;

public class WWSimpleRespMessage extends BaseMessage {
    public int errCode;
}

// Stand-in for the WeCom (WeWork) SDK, which no registry serves: a message sent to WeCom, with the sending app.
package com.tencent.wework.api.model;

public class WWBaseMessage extends BaseMessage {
    public String appPkg;
    public String appName;
    public String appId;
    public String agentId;
}

// Stand-in for the WeCom (WeWork) SDK, which no registry serves: a link card sent to WeCom.
package com.tencent.wework.api.model;

public class WWMediaLink extends WWBaseMessage {
    public String webpageUrl;
    public String title;
    public String description;
    public String thumbUrl;
    public byte[] thumbData;
}

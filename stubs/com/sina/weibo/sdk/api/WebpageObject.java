// Stand-in for the Sina Weibo SDK, which no registry serves: a link card of a Weibo post.
package com.sina.weibo.sdk.api;

public class WebpageObject {
    public String identify;
    public String title;
    public String description;
    public byte[] thumbData;
    public String actionUrl;
}

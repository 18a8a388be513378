// Stand-in for the Sina Weibo SDK, which no registry serves: one picture of a Weibo post, by path or bytes.
package com.sina.weibo.sdk.api;

public class ImageObject {
    public String imagePath;
    public byte[] imageData;
}

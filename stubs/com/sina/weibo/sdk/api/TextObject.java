// Stand-in for the Sina Weibo SDK, which no registry serves: the text of a Weibo post.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}

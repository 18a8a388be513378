// Stand-in for the Sina Weibo SDK, which no registry serves: several pictures of a Weibo post.
package com.sina.weibo.sdk.api;

import android.net.Uri;

import java.util.ArrayList;

public class MultiImageObject {
    public ArrayList<Uri> imageList;
}

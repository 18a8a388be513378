/*
 * Loads a remote image into an ImageView with Glide, showing one local resource while loading and
 * another on error.
 */
package com.galtazo.sdk.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 网络图片：加载中与失败时各显示一张本地图
 */
public final class ImageLoader2 {

	public static void displayImage(Context context, String url, ImageView imageView, int loadingRes, int errorRes) {
		Glide.with(context).load(url).placeholder(loadingRes).error(errorRes).into(imageView);
	}
}

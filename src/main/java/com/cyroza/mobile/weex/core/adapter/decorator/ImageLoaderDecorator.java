/*
 * Forwards each image request unchanged to the wrapped IWXImgLoaderAdapter; when the adapter is
 * null the request is silently dropped and the view is left as it was.
 */
package com.cyroza.mobile.weex.core.adapter.decorator;

import android.widget.ImageView;

import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

public class ImageLoaderDecorator implements IWXImgLoaderAdapter {

	private IWXImgLoaderAdapter mImageAdapter;

	public ImageLoaderDecorator(IWXImgLoaderAdapter adapter) {
		mImageAdapter = adapter;
	}

	@Override
	public void setImage(String url, ImageView view, WXImageQuality quality, WXImageStrategy strategy) {
		if (mImageAdapter != null) {
			mImageAdapter.setImage(url, view, quality, strategy);
		}
	}
}

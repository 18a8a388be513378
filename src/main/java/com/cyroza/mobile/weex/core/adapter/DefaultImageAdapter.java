package com.cyroza.mobile.weex.core.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.cyroza.mobile.frame.image.ImageManager;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

/**
 * Loads the images of weex pages through the app's image loader (ImageManager); an empty url
 * clears the view.
 */
public class DefaultImageAdapter implements IWXImgLoaderAdapter {

    @Override
    public void setImage(String url, ImageView view, WXImageQuality quality, WXImageStrategy strategy) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(null);
            return;
        }
        ImageManager.getInstance().with(view.getContext()).load(url).into(view);
    }
}

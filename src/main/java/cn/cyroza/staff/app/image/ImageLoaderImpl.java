/*
 * Adapts the ImageLoader interface to ImageView targets by handing each request to the shared
 * FrameImageLoader instance, bound to the target view's own context, with a color placeholder and
 * center-crop scaling.
 */
package cn.cyroza.staff.app.image;

import android.widget.ImageView;

import cn.cyroza.staff.R;

import com.cyroza.imageloader.ImageLoader;
import com.cyroza.mobile.frame.image.utils.ImageSize;

public class ImageLoaderImpl implements ImageLoader<ImageView> {

    @Override
    public void display(String url, ImageView v, int width, int height) {
        // Same chain as the two-argument overload, plus a resize to the caller's width and height
        // before the image is placed into the view.
        com.cyroza.mobile.frame.image.FrameImageLoader.getInstance().with(v.getContext()).load(url).placeholder(R.color
                .re_color_f6)
                .centerCrop()
                .resize(new ImageSize(width, height)).into(v);
    }

    @Override
    public void display(String url, ImageView v) {
        com.cyroza.mobile.frame.image.FrameImageLoader.getInstance().with(v.getContext()).load(url).placeholder(R.color
                .re_color_f6).centerCrop()
                .into(v);
    }
}

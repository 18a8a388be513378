/*
 * Feeds the media picker's image loading through the app's ImageManager. Each method loads a path
 * or file into the ImageView using the view's own context, center-crops it, and falls back to a
 * color resource when loading fails.
 */
package cn.cyroza.staff.app.image;

import android.widget.ImageView;

import cn.cyroza.staff.R;

import com.cyroza.mediaPicker.imageload.ImageEngine;
import com.cyroza.mobile.frame.image.ImageManager;
import com.cyroza.mobile.frame.image.utils.ImageSize;

import java.io.File;

public class FrameImageLoader implements ImageEngine<ImageView> {
    @Override
    public void displayResized(String path, ImageView imageView, int width, int height) {
        // Only this variant passes an ImageSize, built from the caller's width and height.
        ImageManager.getInstance().with(imageView.getContext()).load(path)
                .error(R.color.re_color_f6)
                .centerCrop()
                .applySize(new ImageSize(width, height)).into(imageView);
    }

    @Override
    public void displayUrl(String path, ImageView imageView) {
        ImageManager.getInstance().with(imageView.getContext()).load(path)
                .error(R.color.re_color_f6)
                .centerCrop().into(imageView);
    }

    @Override
    public void displayFile(File file, ImageView imageView) {
        ImageManager.getInstance().with(imageView.getContext()).load(file)
                .error(R.color.re_color_f6)
                .centerCrop().into(imageView);
    }
}

/*
 * Static helper that wraps a bitmap in a BitmapDrawable and sets it as an ImageView's background,
 * doing nothing when the view is null.
 */
package cn.cyroza.staff.buss.qpcode.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import java.lang.ref.SoftReference;

/**
 * 二维码背景填充
 */
public class ImageViewUtils {


    /**
     * Throws so that the class is used only through its static method.
     */
    private ImageViewUtils() {
        throw new UnsupportedOperationException("u can't instantiate this class... ");
    }

    /**
     * Sets background bitmap.
     *
     * @param newBitmap the new bitmap
     * @param imageView the image view
     */
    public static void setBackgroundBitmap(@Nullable Bitmap newBitmap,
                                           @Nullable ImageView imageView) {
        if (imageView != null) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(newBitmap);
            // The local bitmapDrawable still holds the drawable strongly, so get() below returns
            // it and not null.
            SoftReference softReference = new SoftReference(bitmapDrawable);
            // setBackground exists from API 16; older devices fall back to setBackgroundDrawable.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                imageView.setBackground((Drawable) softReference.get());
            } else {
                imageView.setBackgroundDrawable((Drawable) softReference.get());
            }
        }
    }
}

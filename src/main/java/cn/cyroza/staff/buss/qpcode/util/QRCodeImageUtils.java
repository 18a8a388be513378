/*
 * Shows a bitmap as an ImageView's background, using setBackground from Jelly Bean on and
 * setBackgroundDrawable before it; a null view does nothing.
 */
package cn.cyroza.staff.buss.qpcode.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public class QRCodeImageUtils {

    public static void setBitmapBackground(Bitmap bitmap, ImageView ImageView) {
        if (ImageView != null) {
            Drawable da = new BitmapDrawable(bitmap);
            // The drawable is still held strongly by da, so sb.get() returns it in either branch.
            SoftReference<Drawable> sb = new SoftReference<Drawable>(da);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ImageView.setBackground(sb.get());
            } else {
                ImageView.setBackgroundDrawable(sb.get());
            }
        }
    }
}

package cn.cyroza.staff.buss.bill.creposter.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ScrollView;

import java.io.ByteArrayOutputStream;

import rx.Observable;

/**
 * Pictures of views, and their compressing, as the poster's saving takes them.
 */
public class BitmapUtils {

    /** The whole content of the scroll view as one picture, less the view of the id excluded (0: none). */
    public static Observable<Bitmap> screenshot(ScrollView scrollView, int exclude) {
        return Observable.create(new ScrollViewSnapshot(scrollView, exclude));
    }

    /** The picture as a JPEG of that quality (0-100) gives it back. */
    public static Observable<Bitmap> compress(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        byte[] bytes = out.toByteArray();
        return Observable.just(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }
}

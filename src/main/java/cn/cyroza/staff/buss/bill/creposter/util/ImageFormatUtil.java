package cn.cyroza.staff.buss.bill.creposter.util;

import android.graphics.BitmapFactory;

/**
 * The type of an image file, from its decoded header.
 */
public class ImageFormatUtil {
    public static final String TYPE_PNG = "image/png";

    /** The file's mime type (as TYPE_PNG), or null when it isn't an image. */
    public static String getImageType(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outMimeType;
    }
}

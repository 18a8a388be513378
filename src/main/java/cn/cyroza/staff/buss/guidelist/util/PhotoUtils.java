package cn.cyroza.staff.buss.guidelist.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * After a photo was taken outside the picker: lets the media store know of the file so that
 * the gallery shows it.
 */
public final class PhotoUtils {

    private PhotoUtils() {
    }

    public static void processPhoto(Context context, String path) {
        if (context == null || path == null) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
    }
}

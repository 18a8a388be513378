package cn.cyroza.staff.buss.bill.creposter.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picture under a size in bytes and writes it to a file.
 */
public class ImageCompressor {

    private byte[] bytes;
    private Bitmap.CompressFormat format;

    /** Halves the picture's sides until its encoded form is at most maxBytes; the picture as encoded last. */
    public Bitmap compressBitmap(Bitmap bitmap, long maxBytes, Bitmap.CompressFormat format) {
        this.format = format;
        bytes = encode(bitmap, format);
        while (bytes.length > maxBytes && bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
            bytes = encode(bitmap, format);
        }
        return bitmap;
    }

    /** Writes the picture (as compressBitmap last encoded it) to dir/name; the file, or null if it can't be written. */
    public File saveBitmap(Bitmap bitmap, String dir, String name) {
        if (bitmap == null) return null;
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes != null ? bytes : encode(bitmap, format != null ? format : Bitmap.CompressFormat.JPEG));
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] encode(Bitmap bitmap, Bitmap.CompressFormat format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 90, out);
        return out.toByteArray();
    }
}

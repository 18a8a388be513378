/*
 * Stand-in for the emoticon keyboard library's picture loader (no registry serves the library).
 */
package sj.keyboard.utils.imageloader;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a local picture: a drawable by name (drawable://name), a file (file://path), an asset, a
 * content uri, or a drawable resource id written as a number. Network pictures are left to the
 * callers' own loaders.
 */
public class ImageLoader implements ImageBase {
    private static volatile ImageLoader instance;
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void displayImage(String uriStr, ImageView imageView) throws IOException {
        if (TextUtils.isEmpty(uriStr) || imageView == null) {
            return;
        }
        switch (Scheme.ofUri(uriStr)) {
            case FILE:
                imageView.setImageBitmap(BitmapFactory.decodeFile(Scheme.FILE.crop(uriStr)));
                return;
            case ASSETS:
                try (InputStream in = context.getAssets().open(Scheme.ASSETS.crop(uriStr))) {
                    imageView.setImageBitmap(BitmapFactory.decodeStream(in));
                }
                return;
            case CONTENT:
                imageView.setImageURI(Uri.parse(uriStr));
                return;
            case DRAWABLE: {
                String name = Scheme.DRAWABLE.crop(uriStr);
                int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
                if (id == 0) {
                    id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
                }
                if (id > 0) {
                    imageView.setImageResource(id);
                }
                return;
            }
            case UNKNOWN:
                if (TextUtils.isDigitsOnly(uriStr)) {
                    imageView.setImageResource(Integer.parseInt(uriStr));
                }
                return;
            default:
        }
    }
}

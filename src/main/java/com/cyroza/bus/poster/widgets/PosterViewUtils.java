package com.cyroza.bus.poster.widgets;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.mcp.share.down.ImageDownLoader;

import java.util.List;

/**
 * 海报视图的尺寸、文字和图片设置
 */
public class PosterViewUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** Sets the view's layout size in pixels; a view without layout params gets new ones. */
    public static void setSize(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else {
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    /** A null text shows as empty. */
    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    /** @param size the text size in pixels */
    public static void setTextSize(TextView view, float size) {
        if (view != null) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * Fetches the picture for view through the loader; the listener hears the outcome and shows
     * it. An empty url fails at once.
     */
    public static void loadImage(ImageView view, String url, ImageDownLoader loader,
                                 ImageDownLoader.DownloadBitmapListener listener) {
        if (url == null || url.length() == 0 || loader == null) {
            if (listener != null) {
                listener.onFailed("empty image url");
            }
            return;
        }
        loader.downloadBitmap(url, listener);
    }
}

package cn.cyroza.staff.share.mshop.image.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * 分享卡片图：the card image that the web page's page params ask for. The card service that draws
 * it (View2ImgRequest / View2ImgResponse) is named by no path of the first commit, so no card is
 * made: the share screen goes on with the page's own images, as it does when a card fails. The
 * answer comes on the main thread once the screen is laid out, as a fetched card's would.
 */
public class ShareImageLoader {

    public void loadImage(Context context, Map<String, String> pageParams, final ImageLoadCallback callback) {
        Runnable failed = new Runnable() {
            @Override
            public void run() {
                callback.onLoadFailed();
            }
        };
        if (context instanceof Activity) {
            ((Activity) context).getWindow().getDecorView().post(failed);
        } else {
            new Handler(Looper.getMainLooper()).post(failed);
        }
    }

    public interface ImageLoadCallback {
        void onLoadSuccess(Bitmap result);

        void onLoadFailed();
    }
}

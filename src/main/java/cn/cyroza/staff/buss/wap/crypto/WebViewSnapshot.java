package cn.cyroza.staff.buss.wap.crypto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A picture of the page a WebView shows, for the share templates' first picture: the top of the
 * page cut to a width:height ratio, saved as a JPEG in the app's cache. captureWebView returns the
 * file's path, or null when the view has no size yet or the file can't be written.
 */
public class WebViewSnapshot {
    private static WebViewSnapshot sInstance;
    private final Context mContext;

    private WebViewSnapshot(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized WebViewSnapshot getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WebViewSnapshot(context);
        }
        return sInstance;
    }

    public String captureWebView(WebView webView, int ratioWidth, int ratioHeight) {
        int width = webView.getWidth();
        if (width <= 0 || ratioWidth <= 0 || ratioHeight <= 0) {
            return null;
        }
        int height = width * ratioHeight / ratioWidth;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.translate(-webView.getScrollX(), -webView.getScrollY());
        webView.draw(canvas);
        File dir = new File(mContext.getCacheDir(), "webview_snapshot");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}

package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The bank pay page's web view settings, its form's client type field, the bank apps' links made
 * from the pay gateway's message (CMB's is the message decoded, Ping An's the message as it comes)
 * and its log.
 */
public class WebViewUtil {
    private static final String TAG = "PayWebView";

    public static void configureWebView(Activity activity, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    /** The form told that its client is the bank's app, a hidden field before its end. */
    public static String addClientTypeField(String formData) {
        String field = "<input type=\"hidden\" name=\"clientType\" value=\"1\"/>";
        int end = formData.lastIndexOf("</form>");
        return end < 0 ? formData + field : formData.substring(0, end) + field + formData.substring(end);
    }

    public static String buildCmbPayUrl(String epccGwMsg) {
        return Uri.decode(epccGwMsg);
    }

    public static String buildPinganPayUrl(String epccGwMsg) {
        return epccGwMsg;
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logDefault(String msg) {
        Log.d(TAG, msg);
    }
}

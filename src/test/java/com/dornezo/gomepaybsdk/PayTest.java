package com.dornezo.gomepaybsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornezo.gomepaybsdk.activity.GomePayBSDK;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.cyroza.staff.StartHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cashier's pay SDK, opened as the cashier opens it, against the stand-in pay gateway. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PayTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StartHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartHost.stopServer();
    }

    /**
     * A payment whose signature is not the order's is refused with the SDK's message; a signed
     * one shows the QR code of the trade, which, once the customer's phone has paid it, the SDK's
     * status queries find paid and report to the cashier's listener. Then the bank pay page.
     */
    @Test
    public void qrCodeTradeIsPaidAndReported() throws Exception {
        Activity home = StartHost.login(StartHost.launch(), "staff01", "Staff#2024");
        Application app = RuntimeEnvironment.getApplication();
        int[] status = {-1};
        PayListener listener = (code, data) -> status[0] = code;

        GomePayBSDK.newInstance().openSdk(app, payStr("R1-1", "12.50", "0000"), listener);
        for (int t = 0; t < 100 && ShadowToast.getTextOfLatestToast() == null; t++) {
            idle(100);
        }
        assertEquals("签名错误", ShadowToast.getTextOfLatestToast());

        GomePayBSDK.newInstance().openSdk(app, payStr("R1-2", "12.50", null), listener);
        for (int t = 0; t < 100 && shadowOf(app).peekNextStartedActivity() == null; t++) {
            idle(100);
        }
        Activity cashier = StartHost.follow(home);
        assertTrue(cashier instanceof GomePayBSDK);
        assertEquals("￥12.50", ((TextView) cashier.findViewById(R.id.tv_money)).getText().toString());
        String link = decode(((BitmapDrawable) ((ImageView) cashier.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap());
        assertTrue(link, link.contains("/epos/qr/PAY1") && link.contains("cashier_id=C1"));

        idle(3500);
        assertEquals(-1, status[0]);
        HttpURLConnection pay = (HttpURLConnection) new URL(link).openConnection();
        try (InputStream in = pay.getInputStream()) {
            in.readAllBytes();
        }
        // the SDK asks for the trade's status every 3 s
        for (int t = 0; t < 100 && status[0] != 1; t++) {
            idle(100);
        }
        assertEquals(1, status[0]);
        assertTrue(cashier.isFinishing());
        bankPayPage();
    }

    /** The cashier's payment request, signed as the staff backend signs it (or with the signature given). */
    private static String payStr(String reqNo, String amount, String signature) throws Exception {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("merchant_no", "M1");
        p.put("old_req_no", reqNo);
        p.put("amount", amount);
        p.put("cashier_id", "C1");
        p.put("order_id", "PAY1");
        p.put("aid", "A001");
        p.put("timestamp", String.valueOf(System.currentTimeMillis()));
        p.put("signature_type", "MD5");
        p.put("signature", signature != null ? signature
                : String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest((reqNo + amount).getBytes("UTF-8")))));
        return new Gson().toJson(p);
    }

    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    private static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * The bank pay page: without its three extras it closes; a bank whose app is not on the phone
     * gets the form in the page whole, its percent-encoded values as they are, and the return link
     * hands back success; with the bank's app (CMB, 02) the gateway's message, decoded, opens it,
     * and coming back its 已完成支付 hands back success.
     */
    private static void bankPayPage() {
        Intent pay = new Intent(RuntimeEnvironment.getApplication(), com.selvara.bankpay.PayWebView.class)
                .putExtra("bankCode", "03").putExtra("epccGwMsg", "m");
        assertTrue(Robolectric.buildActivity(com.selvara.bankpay.PayWebView.class, pay).setup().get().isFinishing());
        assertEquals("参数不全", ShadowToast.getTextOfLatestToast());

        com.selvara.bankpay.PayWebView form = Robolectric.buildActivity(com.selvara.bankpay.PayWebView.class,
                pay.putExtra("formData", "<form action=\"https://bank.example/pay\"><input name=\"msg\" value=\"id%3D7\"></form>")).setup().get();
        assertEquals("<form action=\"https://bank.example/pay\"><input name=\"msg\" value=\"id%3D7\"></form>",
                shadowOf(form.webView).getLastLoadDataWithBaseURL().data);
        shadowOf(form.webView).getWebViewClient().shouldOverrideUrlLoading(form.webView, "acmecheckoutdemo://paid");
        assertTrue(form.isFinishing());
        assertTrue(shadowOf(form).getResultIntent().getStringExtra("result").contains("\"retCode\": \"00\""));

        Intent bankApp = new Intent(Intent.ACTION_VIEW, Uri.parse("cmbmobilebank://"));
        ResolveInfo cmb = new ResolveInfo();
        cmb.activityInfo = new ActivityInfo();
        cmb.activityInfo.packageName = "bank.example.cmb";
        cmb.activityInfo.name = "Pay";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(bankApp, cmb);
        org.robolectric.android.controller.ActivityController<com.selvara.bankpay.PayWebView> page = Robolectric.buildActivity(
                com.selvara.bankpay.PayWebView.class, pay.putExtra("bankCode", "02").putExtra("epccGwMsg", "cmbmobilebank%3A%2F%2Fpay%3Fid%3D7")).setup();
        assertEquals("cmbmobilebank://pay?id=7", shadowOf(page.get()).getNextStartedActivity().getDataString());
        page.pause().resume();
        assertEquals(android.view.View.VISIBLE, page.get().container.getVisibility());
        page.get().confirmButton.performClick();
        assertTrue(page.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page.get()).getResultCode());
    }
}

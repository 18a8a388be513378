package com.cyroza.ecmall.core.gh5;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.gh5.plugins.down.ShowDialogUtil;
import com.cyroza.ecmall.core.gh5.ui.activity.GomeHybridActivity;
import com.cyroza.ecmall.core.gh5.ui.activity.RedEnvelopeWapActivity;
import com.cyroza.ecmall.core.gh5.ui.activity.WapSalesActivity;
import com.cyroza.ecmall.core.gh5.ui.fragment.GomeWapFragment;
import com.cyroza.ecmall.core.util.PrefsHolder;
import com.cyroza.ecmall.core.util.location.bean.InventoryDivision;
import com.cyroza.ecmall.core.util.location.util.LocationHelper;
import com.cyroza.ecmall.push.bean.Push;
import com.cyroza.ecmall.push.utils.EasySp;
import com.megvii.gomelivenesslib.LivenessActivity;
import com.megvii.gomelivenesslib.gome.BaiTiaoHomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import cn.cyroza.staff.StartHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mall's web page, opened by its link from the home screen, and the hybrid plugin page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = WapPageTest.PageScripts.class)
public class WapPageTest {
    /** The scripts that the app runs in its web pages, each kept (an answer that the page's resume follows at once too). */
    @org.robolectric.annotation.Implements(WebView.class)
    public static class PageScripts extends org.robolectric.shadows.ShadowWebView {
        static final List<String> run = new java.util.concurrent.CopyOnWriteArrayList<>();

        @Override
        @org.robolectric.annotation.Implementation
        protected void evaluateJavascript(String script, android.webkit.ValueCallback<String> callback) {
            run.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        StartHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartHost.stopServer();
    }

    /**
     * The walk's link opens the web page on the link that it carries; in the page an encoded
     * phone link goes to the dialer; a web link handed to the external link bridge, which no
     * screen takes by its link, opens in the web page.
     */
    @Test
    public void webPages() throws Exception {
        Activity home = StartHost.login(StartHost.launch(), "staff01", "Staff#2024");
        pushRegistered(home);
        oppoPush(home);
        String picture = pictureUploaded(home);
        livenessScreens(home);
        hybridPluginPage(home);
        bridgePlugins(home, picture);
        linkOpensThePage(home);
        galleryScan(home);
    }

    /**
     * The home screen starts the push: on a device of no vendor the own channel (GomePushClient, type 0)
     * is taken and the device registers with the push server, which keeps it.
     */
    private static void pushRegistered(Activity home) {
        EasySp sp = EasySp.getInstance(home);
        for (int i = 0; i < 50 && !"Y".equals(sp.getString("push_is_register_success", "")); i++) {
            StartHost.idle(100);
        }
        assertEquals("0", sp.getString("gpushType", ""));
        assertEquals("Y", sp.getString("push_is_register_success", ""));
        assertEquals(Push.getClientId(home), sp.getString("push_register_token", ""));
    }

    /**
     * The Oppo channel's pass-through messages, HeyTap's service's and then ColorOS's older one's, reach
     * the push handler: each video guide call's notice slides in over home, with the time it was sent.
     */
    private static void oppoPush(Activity home) throws Exception {
        List<String> steps = Files.readAllLines(Paths.get("src/test/resources/walks/frame-push-oppo.walk"));
        String[] shown = {"电视-海岚", "冰箱-冰川"};
        for (int i = 0; i < 2; i++) {
            String category = shown[i];
            StartHost.stay(home, List.of(steps.get(steps.size() - 2 + i)));
            assertTrue(category, StartHost.views(home.getWindow().getDecorView()).stream().anyMatch(v ->
                    v instanceof android.widget.TextView && category.equals(((android.widget.TextView) v).getText().toString())));
            // the push server sent it with the time sent: its notice shows that time, not the epoch's
            assertTrue(StartHost.views(home.getWindow().getDecorView()).stream().anyMatch(v -> v.getId() == cn.cyroza.staff.buss.videoguide.R.id.sv_tv_create_at
                    && !java.text.SimpleDateFormat.getTimeInstance().format(new java.util.Date(0)).equals(((android.widget.TextView) v).getText().toString())));
        }
        StartHost.stay(home, List.of("tap 忽略"));
    }

    /**
     * The social modules' picture upload, as the circle's use case sends it: the server keeps the
     * picture, and the address that it answers gives the same bytes back.
     */
    private static String pictureUploaded(Activity home) throws Exception {
        java.io.File file = new java.io.File(home.getCacheDir(), "cover.jpg");
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, 0, 13, 10, 45, 45, (byte) 0xFF, (byte) 0xD9};
        Files.write(file.toPath(), picture);
        String[] url = new String[1];
        new com.cyroza.ecmall.friendcircle.model.FriendCircleUseCase().uploadFile(file, new com.cyroza.mobile.core.callback.ResultSubscriber<String>() {
            public void onSuccess(String result) { url[0] = result; }
            public void onError(int result, String s) { url[0] = "error " + s; }
            public void onFailure(Throwable throwable) { url[0] = "failure " + throwable; }
        });
        assertTrue(StartHost.soon(() -> url[0] != null));
        assertTrue(url[0], url[0].endsWith("/ul/img/1.jpg"));
        try (java.io.InputStream in = new java.net.URL(url[0]).openStream()) {
            assertTrue(java.util.Arrays.equals(picture, in.readAllBytes()));
        }
        return url[0];
    }

    /**
     * The liveness screens, opened by their links. The face SDK's licence server refuses: the
     * white-bar page's first refusal, as it opens, is silent, so its button ends at the failure
     * dialog; the permission page opens the liveness page, whose detector does not start without a
     * licence, and closing that ends the flow; with the camera refused the permission page ends it.
     */
    private static void livenessScreens(Activity home) throws Exception {
        Activity page = StartHost.go(home, List.of("open http://m.mall.example/baitiao_home.html"));
        assertTrue(page.getClass().getName(), page instanceof BaiTiaoHomeActivity);
        StartHost.stay(page, List.of("tap bt_pay"));
        assertTrue(StartHost.soon(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && StartHost.views(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream().anyMatch(v ->
                v instanceof android.widget.TextView && "系统请求失败，请检查您的网络设置".equals(((android.widget.TextView) v).getText().toString()))));
        StartHost.stay(page, List.of("tap 我知道了", "back"));

        Activity liveness = StartHost.walk(StartHost.top(home), List.of("open http://m.mall.example/baitiao_permission.html"));
        assertTrue(liveness.getClass().getName(), liveness instanceof LivenessActivity);
        assertEquals(liveness.getString(com.megvii.gomelivenesslib.R.string.meglive_detect_initfailed),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // its 确定 closes the liveness page, and the permission page hands that back to the home screen
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StartHost.soon(() -> StartHost.top(home) == home));

        // with the camera refused (the system's answer, then its tip dialog cancelled), the permission page says so and closes
        String camera = android.Manifest.permission.CAMERA;
        shadowOf(home.getApplication()).denyPermissions(camera);
        Activity asking = StartHost.walk(home, List.of("open http://m.mall.example/baitiao_permission.html"));
        assertTrue(asking.getClass().getName(), asking instanceof com.cyroza.ecmall.gpermission.GomePermissionActivity);
        asking.onRequestPermissionsResult(com.cyroza.ecmall.gpermission.PermissionHelper.REQUEST_CODE,
                new String[]{camera}, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        StartHost.stay(asking, List.of("tap cancelButton"));
        assertTrue(StartHost.soon(() -> StartHost.top(home) == home));
        assertEquals(com.cyroza.ecmall.gpermission.util.PermissionMessageBuilder.buildPermissionMessage(home, camera), StartHost.toastText());
        shadowOf(home.getApplication()).grantPermissions(camera);
    }

    /**
     * The scan page's 相册: a picked picture without a code is told 未识别到二维码或条码 (the walk taps it
     * away); the picture of a goods link's QR code is read with ZXing, and the link opens the goods' order form.
     */
    private static void galleryScan(Activity home) throws Exception {
        Activity form = StartHost.walk(StartHost.top(home), Files.readAllLines(Paths.get("src/test/resources/walks/frame-scan.walk")));
        assertEquals("CreateOrderActivity", form.getClass().getSimpleName());
        assertTrue(StartHost.views(form.getWindow().getDecorView()).stream().anyMatch(v ->
                v instanceof android.widget.TextView && "商品编码：1000001".equals(((android.widget.TextView) v).getText().toString())));
    }

    private static void linkOpensThePage(Activity home) throws Exception {
        Activity screen = StartHost.walk(home, Files.readAllLines(Paths.get("src/test/resources/walks/frame-wap.walk")));
        assertTrue(screen.getClass().getName(), screen instanceof WapSalesActivity);
        WebView web = webView(screen.getWindow().getDecorView());
        assertEquals("https://m.mall.example/sales.html", shadowOf(web).getLastLoadedUrl());

        Intent link = new Intent(screen, ExternalLinkBridgeActivity.class).putExtra("external_link", "https://m.mall.example/other.html");
        Activity bridged = StartHost.follow(StartHost.open(link));
        assertTrue(bridged.getClass().getName(), bridged instanceof WapSalesActivity);
        assertEquals("https://m.mall.example/other.html", shadowOf(webView(bridged.getWindow().getDecorView())).getLastLoadedUrl());

        GomeWapFragment page = (GomeWapFragment) ((WapSalesActivity) screen).getSupportFragmentManager().getFragments().get(0);
        assertTrue(page.navigation("tel%3A4008708708"));
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008708708", dial.getData().toString());
        // a web link that only holds "tel:" in its query is no call
        page.navigation("https://help.example/faq.html?back=tel%3A4008708708");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertTrue(String.valueOf(next), next == null || !Intent.ACTION_DIAL.equals(next.getAction()));

        Activity envelope = StartHost.walk(StartHost.top(home), Files.readAllLines(Paths.get("src/test/resources/walks/frame-redenvelope.walk")));
        assertTrue(envelope.getClass().getName(), envelope instanceof RedEnvelopeWapActivity);
        assertEquals("https://m.mall.example/redenvelope.html", shadowOf(webView(envelope.getWindow().getDecorView())).getLastLoadedUrl());
        assertTrue(StartHost.views(envelope.getWindow().getDecorView()).stream().noneMatch(v -> v instanceof com.cyroza.mobile.widget.titlebar.TitleBar));
    }

    /**
     * A hybrid plugin's link, handed to the external link bridge, opens the plugin page: the plugin
     * is listed by the server, its package downloaded, checked and installed, and its page opened
     * from the installed files with the link's other parameters. A plugin that the server does not
     * list falls back on the web page given with it.
     */
    private static void hybridPluginPage(Activity home) throws Exception {
        Intent link = new Intent(home, ExternalLinkBridgeActivity.class)
                .putExtra("external_link", "http://m.mall.example/a/hybrid/activity/index.html?from=home");
        Activity page = StartHost.follow(StartHost.open(link));
        assertTrue(page.getClass().getName(), page instanceof GomeHybridActivity);
        String url = shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file://") && url.endsWith("/app_www/p/activity/src/index.html?from=home"));
        String html = new String(Files.readAllBytes(Paths.get(url.substring("file://".length(), url.indexOf('?')))), "UTF-8");
        assertTrue(html, html.contains("门店活动"));
        locationPlugin(page);
        networkPlugin(page);
        miniProgramPlugin(page);
        materialDownPlugin(page);
        faceRecognitionPlugin(page);
        walletWake(page);
        loginPlugin(page);
        statusBarImage(page);

        Intent unknown = new Intent(Intent.ACTION_VIEW, Uri.parse("cyrozastaff://hybrid?id=nosuch"))
                .setClass(page, GomeHybridActivity.class)
                .putExtra("WAP_URL_DEMOTION", "https://m.mall.example/fallback.html");
        Activity fallback = StartHost.follow(StartHost.open(unknown));
        assertTrue(fallback.getClass().getName(), fallback instanceof WapSalesActivity);
        assertEquals("https://m.mall.example/fallback.html", shadowOf(webView(fallback.getWindow().getDecorView())).getLastLoadedUrl());
        // with none given, the page shows its load failure view (frame-hybrid-unknown.walk)
        Activity failed = StartHost.walk(fallback, Files.readAllLines(Paths.get("src/test/resources/walks/frame-hybrid-unknown.walk")));
        assertTrue(failed.getClass().getName(), failed instanceof GomeHybridActivity);
        String hint = failed.getString(failed.getResources().getIdentifier("emptyview_load_data_err", "string", failed.getPackageName()));
        assertTrue(StartHost.views(failed.getWindow().getDecorView()).stream().anyMatch(v -> v.isShown()
                && v instanceof android.widget.TextView && hint.equals(((android.widget.TextView) v).getText().toString())));
    }

    /**
     * The web kit's own plugins on the hybrid page (frame-bridge.walk): a toast; the error view over the
     * page and away; the title bar that the page sets, whose callback menu hands the page its data and
     * whose scheme menu opens its link; the bar hidden and shown; no place fix on the host; a link opened;
     * a picture saved from its address under its type and read back by its path; a picture picked in the app's
     * picker handed back by its path; a code scanned for the page handed back; its statistics answered; the
     * video call's line told free or busy; the page closed with its result.
     */
    private static void bridgePlugins(Activity home, String picture) throws Exception {
        List<String> steps = Files.readAllLines(Paths.get("src/test/resources/walks/frame-bridge.walk"));
        Activity page = StartHost.walk(StartHost.top(home), steps.subList(0, steps.indexOf("call ViewPlugin hideErrorView")));
        assertEquals("活动已开始", StartHost.toastText());
        WebView web = webView(page.getWindow().getDecorView());
        assertTrue(!web.isShown() && page.findViewById(page.getResources().getIdentifier("load_again_button", "id", page.getPackageName())).isShown());
        StartHost.stay(page, steps.subList(steps.indexOf("call ViewPlugin hideErrorView"), steps.indexOf("tap 规则")));
        assertTrue(web.isShown() && shown(page, "门店活动") && shown(page, "规则") && shown(page, "报名"));
        StartHost.stay(page, List.of("tap 规则"));
        assertEquals("window.cordova&&cordova.fireDocumentEvent(\"callback\",{\"menu\":\"rule\"});", shadowOf(web).getLastEvaluatedJavascript());
        Activity signup = StartHost.go(page, List.of("tap 报名"));
        assertEquals("https://m.mall.example/signup.html", shadowOf(webView(signup.getWindow().getDecorView())).getLastLoadedUrl());
        StartHost.walk(signup, List.of("back", "call ViewPlugin hideTitleBar"));
        assertTrue(!shown(page, "门店活动"));
        StartHost.stay(page, steps.subList(steps.indexOf("call ViewPlugin showTitleBar"), steps.indexOf("call Route open https://m.mall.example/detail.html")));
        assertTrue(shown(page, "门店活动"));
        assertTrue(StartHost.soon(() -> "cordova.callbackFromNative(\"walk\",true,1,[{\"status\":\"2\"}],false);".equals(shadowOf(web).getLastEvaluatedJavascript())));
        Activity detail = StartHost.go(page, List.of("call Route open https://m.mall.example/detail.html"));
        assertEquals("https://m.mall.example/detail.html", shadowOf(webView(detail.getWindow().getDecorView())).getLastLoadedUrl());
        StartHost.walk(detail, List.of("back"));

        exec(web, "PicturePlugin", "save", "Picture1", new JSONArray().put(picture).toString());
        assertEquals("cordova.callbackFromNative(\"Picture1\",true,1,[{\"result\":\"0\"}],false);", answer(web, "Picture1"));
        java.io.File[] saved = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "ExampleApp/download/jpg").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName(), saved[0].getName().endsWith(".jpg"));
        try (java.io.InputStream in = new java.net.URL(picture).openStream()) {
            assertTrue(java.util.Arrays.equals(in.readAllBytes(), Files.readAllBytes(saved[0].toPath())));
        }
        exec(web, "PicturePlugin", "getLocalImageByName", "Picture2", new JSONArray().put(new JSONObject().put("fileNames", new JSONArray().put(saved[0].getPath()))).toString());
        String read = answer(web, "Picture2");
        assertTrue(read, read.startsWith("cordova.callbackFromNative(\"Picture2\",true,1,[{\"result\":\"0\"") && read.contains(saved[0].getPath()));

        // handed to the browser, outside the app (no result asked, so the next pick is no answer to an earlier request);
        // then a picture picked for the page in the app's picker (showPictureComponentEx, up to 2): its path reaches the page
        int browser = steps.indexOf("call Route openBrowser https://m.mall.example/browser.html");
        StartHost.walk(page, steps.subList(browser, browser + 1));
        StartHost.stay(page, steps.subList(browser + 1, browser + 2));
        Activity picker = StartHost.walk(page, steps.subList(browser + 2, browser + 3));
        StartHost.stay(picker, steps.subList(browser + 3, browser + 5));
        String path = new java.io.File("src/test/resources/walks/frame-scan.png").getAbsolutePath();
        assertTrue(PageScripts.run.toString(), StartHost.soon(() -> PageScripts.run.contains("cordova.callbackFromNative(\"walk\",true,1,[{\"result\":\"0\",\"pics\":[{\"imagePath\":\"" + path + "\"}]}],false);")));

        // the scan page for the page's result (ScanPlugin.showScanPage): the code that its camera sees comes back to the page,
        // then the code of a picture picked in its 相册 (the walk's way); the page's statistics (Statistics) answered; the video call's line (VideoStatusPlugin): free, then busy
        int scan = steps.indexOf("call ScanPlugin showScanPage");
        Activity scanner = StartHost.walk(page, steps.subList(scan, scan + 1));
        assertEquals("ScanCaptureActivity", scanner.getClass().getSimpleName());
        ((com.cyroza.mobile.frame.gscan.CaptureFragment) ((FragmentActivity) scanner).getSupportFragmentManager().findFragmentById(cn.cyroza.staff.buss.scan.R.id.sc_content))
                .handleDecode(new com.google.zxing.Result("https://store.example/p.html?p1=1000001", null, null, com.google.zxing.BarcodeFormat.QR_CODE), null, 1f);
        assertTrue(scanner.isFinishing() && StartHost.top(page) == page);
        assertTrue(PageScripts.run.toString(), StartHost.soon(() -> PageScripts.run.contains("cordova.callbackFromNative(\"walk\",true,1,[{\"code\":\"https:\\/\\/store.example\\/p.html?p1=1000001\"}],false);")));
        // its 相册: the code read from the picked picture comes back to the page the same way
        PageScripts.run.clear();
        StartHost.walk(StartHost.top(page), steps.subList(scan, scan + 4));
        assertTrue(PageScripts.run.toString(), StartHost.soon(() -> PageScripts.run.contains("cordova.callbackFromNative(\"walk\",true,1,[{\"code\":\"https:\\/\\/store.example\\/p.html?p1=1000001\"}],false);")) && StartHost.top(page) == page);
        PageScripts.run.clear();
        StartHost.walk(StartHost.top(page), steps.subList(scan + 4, scan + 6));
        assertTrue(PageScripts.run.toString(), StartHost.soon(() -> PageScripts.run.contains("cordova.callbackFromNative(\"walk\",true,1,[{\"result\":\"0\"}],false);")
                && PageScripts.run.contains("cordova.callbackFromNative(\"walk\",true,1,[{\"code\":\"0\"}],false);")));
        com.cyroza.rtc.GMeetingManager.getInstance().setVideoStatus(true);
        exec(web, "VideoStatusPlugin", "videostatus", "Video1", "[]");
        assertEquals("cordova.callbackFromNative(\"Video1\",true,1,[{\"code\":\"1\"}],false);", answer(web, "Video1"));
        com.cyroza.rtc.GMeetingManager.getInstance().setVideoStatus(false);

        StartHost.walk(page, steps.subList(steps.size() - 1, steps.size()));
        assertTrue(page.isFinishing());
        assertEquals(6180, shadowOf(page).getResultCode());
        assertEquals("{\"signed\":\"Y\"}", shadowOf(page).getResultIntent().getStringExtra("resultData"));
    }

    private static boolean shown(Activity screen, String text) {
        return StartHost.views(screen.getWindow().getDecorView()).stream().anyMatch(v ->
                v.isShown() && v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString()));
    }

    /**
     * The plugin page asks the stored area through its bridge (Location.getInfo): none stored gives
     * an empty answer; a stored town gives its four levels, each with its code and name.
     */
    private static void locationPlugin(Activity page) throws Exception {
        WebView web = webView(page.getWindow().getDecorView());
        exec(web, "Location", "getInfo", "Location1", "[]");
        StartHost.idle(100);
        assertEquals("cordova.callbackFromNative(\"Location1\",true,1,[{}],false);", shadowOf(web).getLastEvaluatedJavascript());

        InventoryDivision town = new InventoryDivision(4);
        town.divisionCode = "110105001";
        town.divisionName = "青石街道";
        town.parentDivision = new InventoryDivision(3);
        town.parentDivision.divisionCode = "110105";
        town.parentDivision.divisionName = "东林区";
        town.parentDivision.parentDivision = new InventoryDivision(2);
        town.parentDivision.parentDivision.divisionCode = "110100";
        town.parentDivision.parentDivision.divisionName = "云川市";
        town.parentDivision.parentDivision.parentDivision = new InventoryDivision(1);
        town.parentDivision.parentDivision.parentDivision.divisionCode = "110000";
        town.parentDivision.parentDivision.parentDivision.divisionName = "云川省";
        LocationHelper.getInstance(page).saveDivision(town);
        exec(web, "Location", "getInfo", "Location2", "[]");
        StartHost.idle(100);
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("cordova.callbackFromNative(\"Location2\",true,1,[{"));
        assertTrue(answer, answer.contains("\"town\":{\"code\":\"110105001\",\"name\":\"青石街道\"}"));
        assertTrue(answer, answer.contains("\"district\":{\"code\":\"110105\",\"name\":\"东林区\"}"));
        assertTrue(answer, answer.contains("\"city\":{\"code\":\"110100\",\"name\":\"云川市\"}"));
        assertTrue(answer, answer.contains("\"province\":{\"code\":\"110000\",\"name\":\"云川省\"}"));
    }

    /**
     * The plugin page sends its HTTP requests through its bridge (Network.sendRequest): a GET's
     * answer comes back to the page as JSON; a request that fails gives the page error 501.
     */
    private static void networkPlugin(Activity page) throws Exception {
        WebView web = webView(page.getWindow().getDecorView());
        String list = new JSONObject().put("url", StartHost.server.baseUrl() + "hybrid/plugin/list")
                .put("method", "GET").put("param", "{\"from\":\"page\"}").toString();
        exec(web, "Network", "sendRequest", "Network1", new JSONArray().put(list).toString());
        String answer = answer(web, "Network1");
        assertTrue(answer, answer.startsWith("cordova.callbackFromNative(\"Network1\",true,1,[{") && answer.contains("\"plugId\\\":\\\"activity"));

        String missing = new JSONObject().put("url", StartHost.server.baseUrl() + "hybrid/nosuch")
                .put("method", "POST").put("param", "{}").toString();
        exec(web, "Network", "sendRequest", "Network2", new JSONArray().put(missing).toString());
        assertEquals("cordova.callbackFromNative(\"Network2\",false,5,[{\"errorMessage\":\"501\"}],false);", answer(web, "Network2"));
    }

    /** The plugin page asks to open a mini program (MiniProgram.lauchMiniProgram): without the chat app it answers N. */
    private static void miniProgramPlugin(Activity page) throws Exception {
        WebView web = webView(page.getWindow().getDecorView());
        String program = new JSONObject().put("userName", "gh_0000000001").put("path", "pages/index?from=page")
                .put("miniProgramType", "0").toString();
        exec(web, "MiniProgram", "lauchMiniProgram", "MiniProgram1", new JSONArray().put(program).toString());
        assertEquals("cordova.callbackFromNative(\"MiniProgram1\",false,5,[{\"status\":\"N\"}],false);", answer(web, "MiniProgram1"));
    }

    /** The page hands its share material (MaterialDown.downloadShareMaterial): a dialog with its text; no poster asked, none shown. */
    private static void materialDownPlugin(Activity page) throws Exception {
        WebView web = webView(page.getWindow().getDecorView());
        String material = new JSONObject().put("copyString", "门店活动 满减").put("imageDownload", new JSONArray().put("https://m.mall.example/a.jpg")).toString();
        exec(web, "MaterialDown", "downloadShareMaterial", "MaterialDown1", new JSONArray().put(material).toString());
        StartHost.idle(300);
        ShowDialogUtil.MaterialDialog dialog = (ShowDialogUtil.MaterialDialog) ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag(ShowDialogUtil.TAG);
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("门店活动 满减", dialog.copy.getText().toString());
        assertEquals("图片1张，视频0个", dialog.count.getText().toString());
        assertEquals(View.GONE, dialog.poster.getVisibility());
        dialog.dismissAllowingStateLoss();
        // material that is not JSON is answered as a failed share, and the page stays
        StartHost.idle(600);
        exec(web, "MaterialDown", "downloadShareMaterial", "MaterialDown2", new JSONArray().put("门店活动 满减").toString());
        assertTrue(answer(web, "MaterialDown2").contains("[{\"shareResult\":\"1\"}]"));
        assertTrue(!page.isFinishing());
    }

    /** The page asks for a face check (FaceRecognition): the router's face service checks and the page gets its sign and parameters. */
    private static void faceRecognitionPlugin(Activity page) throws Exception {
        WebView web = webView(page.getWindow().getDecorView());
        exec(web, "FaceRecognition", "FaceRecognition", "Face1", "[]");
        String answer = answer(web, "Face1");
        assertTrue(answer, answer.startsWith("cordova.callbackFromNative(\"Face1\",true,1,[{\"faceSign\":\""));
        assertTrue(answer, answer.contains("\"faceParam\":\"{\\\"requestCode\\\":1,"));
    }

    /**
     * The page wakes the wallet (FaceRecognition.GpayCurrencyWake): its screen is started for request
     * 1001 with the person's data; the screen's answer (jsonStr) reaches the page, and a screen closed
     * without one is told as closed.
     */
    private static void walletWake(Activity page) throws Exception {
        WebView web = webView(page.getWindow().getDecorView());
        String person = "[{\"person_name\":\"张三\",\"cert_code\":\"110101199001011234\",\"mobile\":\"13900000001\",\"scene\":\"open\"}]";
        exec(web, "FaceRecognition", "GpayCurrencyWake", "Wake1", person);
        StartHost.idle(100);
        ShadowActivity.IntentForResult wake = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(1001, wake.requestCode);
        assertEquals("张三", wake.intent.getStringExtra("person_name"));
        assertEquals("110101199001011234", wake.intent.getStringExtra("cert_code"));
        assertEquals("open", wake.intent.getStringExtra("scene"));
        shadowOf(page).callOnActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("jsonStr", "{\"return_code\":\"0000\"}"));
        assertEquals("cordova.callbackFromNative(\"Wake1\",true,1,[{\"return_code\":\"0000\"}],false);", answer(web, "Wake1"));

        exec(web, "FaceRecognition", "GpayCurrencyWake", "Wake2", person);
        StartHost.idle(100);
        shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).callOnActivityResult(1001, Activity.RESULT_CANCELED, null);
        String closed = answer(web, "Wake2");
        assertTrue(closed, closed.startsWith("cordova.callbackFromNative(\"Wake2\",false,") && closed.contains("取消或其他原因关闭"));
    }

    /**
     * The page asks the mall login (Login): a logged-in user is handed over with the scene code and
     * isLogined Y; loginOut clears the mall login and the cart count and answers N, as isLogin then does;
     * an action that neither it nor ViewPlugin takes is answered as an invalid action.
     */
    private static void loginPlugin(Activity page) throws Exception {
        WebView web = webView(page.getWindow().getDecorView());
        AppState.isLoggedIn = true;
        AppState.sceneCode = "S01";
        PrefsHolder.getPrefs(page).edit().putInt("shop_cart_count", 3).apply();
        exec(web, "Login", "showLoginViewEx", "Login1", "[]");
        String answer = answer(web, "Login1");
        assertTrue(answer, answer.startsWith("cordova.callbackFromNative(\"Login1\",true,1,[{") && answer.contains("\"isLogined\":\"Y\"") && answer.contains("\"scn\":\"S01\""));
        exec(web, "Login", "loginOut", "Login2", "[]");
        assertEquals("cordova.callbackFromNative(\"Login2\",true,1,[{\"isLogined\":\"N\"}],false);", answer(web, "Login2"));
        assertEquals(0, PrefsHolder.getPrefs(page).getInt("shop_cart_count", -1));
        exec(web, "Login", "isLogin", "Login3", "[]");
        assertEquals("cordova.callbackFromNative(\"Login3\",true,1,[{\"isLogined\":\"N\"}],false);", answer(web, "Login3"));
        // an action that the plugin does not take is answered as unknown, not left waiting
        exec(web, "Login", "logout", "Login4", "[]");
        assertTrue(answer(web, "Login4").startsWith("cordova.callbackFromNative(\"Login4\",false,3,"));
        exec(web, "ViewPlugin", "showMenu", "View1", "[]");
        assertTrue(answer(web, "View1").startsWith("cordova.callbackFromNative(\"View1\",false,3,"));
    }

    /** The title's picture (iv_statusbar), wider than its view, keeps its shape: cut at the side, not squashed. */
    private static void statusBarImage(Activity page) {
        com.cyroza.mcp.wap.view.ImageViewBottomCrop view = new com.cyroza.mcp.wap.view.ImageViewBottomCrop(page);
        view.setImageDrawable(new android.graphics.drawable.BitmapDrawable(page.getResources(), android.graphics.Bitmap.createBitmap(400, 100, android.graphics.Bitmap.Config.ARGB_8888)));
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        float[] m = new float[9];
        view.getImageMatrix().getValues(m);
        assertEquals(m[android.graphics.Matrix.MSCALE_Y], m[android.graphics.Matrix.MSCALE_X], 0.001f);
    }

    /** A call of the page's JS through the web view's Cordova bridge, as the page makes it. */
    private static void exec(WebView web, String service, String action, String callbackId, String args) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("_cordovaNative");
        Method exec = bridge.getClass().getMethod("exec", String.class, String.class, String.class, String.class);
        exec.setAccessible(true);
        exec.invoke(bridge, service, action, callbackId, args);
    }

    /** The page's last callback once the call of that id is answered (the request runs on a worker thread). */
    private static String answer(WebView web, String callbackId) {
        for (int i = 0; i < 30; i++) {
            StartHost.idle(100);
            String js = shadowOf(web).getLastEvaluatedJavascript();
            if (js != null && js.contains("\"" + callbackId + "\"")) {
                return js;
            }
        }
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}

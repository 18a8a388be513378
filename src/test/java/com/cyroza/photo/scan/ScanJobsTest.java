package com.cyroza.photo.scan;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.plugin.qr.IMScanActivity;
import com.cyroza.mediaPicker.adapter.PopupDirectoryListAdapter;
import com.cyroza.mediaPicker.entity.PhotoDirectory;
import com.cyroza.mediaPicker.listener.OnPhotoPickListener;
import com.cyroza.mediaPicker.ui.PhotoPickerActivity;
import com.cyroza.mediaPicker.utils.PickListenerHolder;
import com.cyroza.photo.bigscreen.QrCodeShowDialog;
import com.cyroza.photo.R;
import com.cyroza.photo.camera.CameraManager2;
import com.cyroza.photo.photobuy.data.bean.CandidateInfo;
import com.cyroza.photo.photobuy.ui.page.PhotoBuyResultActivity;
import com.cyroza.photo.photobuy.ui.widget.PointView;
import com.cyroza.photo.scan.data.bean.BarcodeResult;
import com.cyroza.photo.scan.data.bean.BarcodeSearchResult;
import com.cyroza.photo.scan.handler.history.HistoryDao;
import com.cyroza.photo.scan.ui.page.BarcodeHistoryActivity;
import com.cyroza.photo.scan.ui.page.BarcodeTextActivity;
import com.cyroza.photo.ui.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import cn.cyroza.staff.StartHost;

import static cn.cyroza.staff.StartHost.soon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scan page of the add-friend page, from the start, against the stand-in server: what the
 * camera sees is handled as the page's own decoder reads it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScanJobsTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StartHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartHost.stopServer();
    }

    /**
     * A code of plain text seen by the camera opens the text page with it; the scan history lists
     * it, and a tap on it shows it again. The gallery opens the photo picker on the device's
     * pictures (the host's media store); the picture tapped shows in the preview, whose 完成 hands
     * it to the scan page, which reads its code. A link outside the app's hosts is asked about
     * before it leaves the app. The cart's big-screen code follows the phone that scans it. (The app
 * starts once a process: the jobs run in one test.)
     */
    @Test
    public void scannedAndPickedCodesShowTheirText() throws Exception {
        DevicePictures.files = new File[] {code("门店一 收银台3号"), code("会员卡 8800123")};
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(DevicePictures.class).create(media);
        Activity home = StartHost.login(StartHost.launch(), "staff01", "Staff#2024");
        // steps that open a screen go through go, steps on the screen (or closing it) through stay;
        // the checks wait for what the app fills in
        Activity screen = StartHost.go(home, List.of("open http://m.mall.example/user_friend_list.html",
                "tap 添加好友", "tap 扫一扫"));
        assertTrue(screen instanceof IMScanActivity);
        surface(screen);
        screen = see(screen, "门店导购 张三 工号10086");
        assertTrue(screen instanceof BarcodeTextActivity);
        assertTrue(shows(screen, "门店导购 张三 工号10086"));

        screen = StartHost.stay(screen, List.of("back"));
        screen = StartHost.go(screen, List.of("tap scan_history"));
        assertTrue(screen instanceof BarcodeHistoryActivity);
        assertTrue(shows(screen, "门店导购 张三 工号10086"));
        screen = StartHost.go(screen, List.of("tap 门店导购 张三 工号10086"));
        assertTrue(screen instanceof BarcodeTextActivity);

        // a link outside the app's hosts: the app asks before leaving; the link is kept too
        screen = StartHost.stay(screen, List.of("back", "back"));
        assertTrue(screen instanceof IMScanActivity);
        screen = seeOnly(screen, "http://www.other.example/page");
        assertTrue(screen instanceof IMScanActivity);
        assertTrue(soon(() -> ShadowDialog.getLatestDialog() != null && StartHost.views(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream()
                .anyMatch(v -> v instanceof TextView && ((TextView) v).getText().toString().contains("http://www.other.example/page"))));
        assertEquals("http://www.other.example/page", new HistoryDao(screen).loadHistory().get(0).text);

        // the photo picker
        screen = StartHost.stay(screen, List.of("back"));
        screen = StartHost.go(screen, List.of("tap scan_gallery"));
        assertTrue(screen instanceof PhotoPickerActivity);
        Activity picker = screen;
        assertTrue(soon(() -> pictures(picker) == 2));
        // the picture tapped opens the preview, whose 完成 hands it on
        screen = StartHost.walk(screen, List.of("tap iv_photo", "tap 完成"));
        assertTrue(screen instanceof BarcodeTextActivity);
        assertTrue(texts(screen).contains("门店一 收银台3号"));

        // photo buy: a picture of a red thing from the album; the goods of its colour come back, and
        // the other goods of their category are recommended
        DevicePictures.files = new File[] {picture(0xFFD82828)};
        screen = StartHost.stay(screen, List.of("back", "tap 拍购"));
        screen = StartHost.go(screen, List.of("tap 相册"));
        screen = StartHost.walk(screen, List.of("tap iv_photo", "tap 完成"));
        assertTrue(screen instanceof PhotoBuyResultActivity);
        View products = screen.findViewById(R.id.pb_multiple_category_lv_product_list);
        assertTrue(soon(() -> texts(products).contains("红色电水壶")));
        String found = texts(products);
        assertTrue(found, found.indexOf("红色电饭煲 4L") >= 0 && found.indexOf("红色电饭煲 4L") < found.indexOf("红色电水壶"));
        assertTrue(found.contains("无货") && !found.contains("白色微波炉"));
        View recommended = screen.findViewById(R.id.pb_rv_recommend);
        assertTrue(soon(() -> texts(recommended).contains("白色微波炉")));

        // a picture with nothing on it: no goods, and no recommendations either
        DevicePictures.files = new File[] {picture(0)};
        screen = StartHost.stay(screen, List.of("back"));
        screen = StartHost.go(screen, List.of("tap 相册"));
        screen = StartHost.walk(screen, List.of("tap iv_photo", "tap 完成"));
        assertTrue(screen instanceof PhotoBuyResultActivity);
        assertTrue(shows(screen, "没有找到相似的商品"));
        assertTrue(!screen.findViewById(R.id.layout_recommend_content).isShown());

        // the cart's big-screen code (opened by the cart page, still out): the scan page reads the
        // code shown, which the dialog sees as scanned; the goods confirmed go to the phone's cart,
        // and the dialog closes
        screen = StartHost.go(screen, List.of("open http://m.mall.example/user_friend_list.html",
                "tap 添加好友", "tap 扫一扫"));
        surface(screen);
        boolean[] done = {false};
        QrCodeShowDialog dialog = QrCodeShowDialog.showDialog(screen, 2, () -> done[0] = true);
        StartHost.idle(500);
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) dialog.findViewById(R.id.iv_qr_code).getBackground()).getBitmap();
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        String link = new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(
                        shown.getWidth(), shown.getHeight(), pixels)))).getText();
        screen = seeOnly(screen, link);
        TextView status = dialog.findViewById(R.id.tv_status_text);
        assertTrue(soon(() -> "扫码成功".equals(status.getText().toString())));
        // the goods confirmed (the phone's cart then opens: the cart page is still out)
        assertTrue(soon(() -> knew() != null));
        knew().performClick();
        assertTrue(soon(() -> done[0] && !dialog.isShowing()));
    }

    /** A picture of a box of the colour on white (none for 0), in the app's files. */
    private static File picture(int colour) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(colour == 0 ? Color.WHITE : colour);
        new android.graphics.Canvas(bitmap).drawRect(120, 80, 280, 220, paint);
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "thing" + colour + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The scan history: a text scanned again is one row, now the newest; a product code keeps its
     * goods, other codes none; the list shows the newest 20; clearing empties it.
     */
    @Test
    @Config(application = Application.class)
    public void historyKeepsOneRowPerTextNewestFirst() {
        HistoryDao history = new HistoryDao(RuntimeEnvironment.getApplication());
        BarcodeSearchResult goods = new BarcodeSearchResult();
        goods.goodsName = "电饭煲";
        history.saveResult(new BarcodeResult("门店一", "QR_CODE", "门店一", 0, 0, null));
        later();
        history.saveResult(new BarcodeResult("6901234567892", "EAN_13", "6901234567892", 0, 2, goods));
        later();
        history.saveResult(new BarcodeResult("门店一", "QR_CODE", "门店一", 0, 0, null));
        List<BarcodeResult> rows = history.loadHistory();
        assertEquals(2, rows.size());
        assertEquals("门店一", rows.get(0).text);
        assertEquals(null, rows.get(0).barcodeSearchResult);
        assertEquals("电饭煲", rows.get(1).barcodeSearchResult.goodsName);

        for (int i = 0; i < 20; i++) {
            later();
            history.saveResult(new BarcodeResult("code " + i, "QR_CODE", "code " + i, 0, 0, null));
        }
        rows = history.loadHistory();
        assertEquals(20, rows.size());
        assertEquals("code 19", rows.get(0).text);
        history.clearAll();
        assertTrue(history.loadHistory().isEmpty());
    }

    /** The picker opened without the storage permission: back closes it and tells the caller the pick was cancelled. */
    @Test
    @Config(application = Application.class)
    public void pickerWithoutStorageCancelsOnBack() {
        boolean[] cancelled = {false};
        PickListenerHolder.getInstance().setListener(new OnPhotoPickListener() {
            public void onPhotoVedio(String path, long duration) {}
            public void onPhotoCrop(String path) {}
            public void onPhotoPick(boolean empty, List<String> paths, boolean origin) {
                cancelled[0] = empty && paths == null;
            }
        });
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class).setup().get();
        picker.onBackPressed();
        assertTrue(cancelled[0] && picker.isFinishing());
    }

    /** A thing on the photo tapped while the scan line still fades out is the one searched. */
    @Test
    @Config(application = Application.class)
    public void thingTappedAsTheScanLineFadesIsSearched() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        PointView photo = new PointView(page, null);
        page.setContentView(photo);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        CandidateInfo[] searched = {null};
        photo.setPointSelectListener(new PointView.IPointSelectListener() {
            public void onSelected(CandidateInfo thing, boolean isDrag) {
                searched[0] = thing;
            }
            public void onTouch() {}
        });
        photo.hideScanLine();
        photo.showPoint(page, Arrays.asList(new CandidateInfo("kettle", "1", "水壶", 10, 10, 40, 40, 60, 60, true),
                new CandidateInfo("cooker", "1", "电饭煲", 100, 100, 130, 130, 60, 60, false)));
        photo.getChildAt(1).performClick();
        later();
        assertEquals("cooker", searched[0].itemId);
    }

    /** A picked file that is no picture: the result page still opens. */
    @Test
    @Config(application = Application.class)
    public void resultPageOpensOnAFileThatIsNoPicture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "notes.jpg");
        java.nio.file.Files.write(file.toPath(), "no picture".getBytes());
        Activity page = Robolectric.buildActivity(PhotoBuyResultActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PhotoBuyResultActivity.class).putExtra("IMG_PATH", file.getPath())).setup().get();
        assertTrue(!page.isFinishing());
    }

    /** Two folders picked in turn before the list redraws: only the last one is marked. */
    @Test
    @Config(application = Application.class)
    public void pickedFolderIsTheOnlyOneMarked() {
        List<PhotoDirectory> folders = new java.util.ArrayList<>();
        for (int i = 0; i < 3; i++) {
            folders.add(new PhotoDirectory());
            folders.get(i).setId("d" + i);
        }
        folders.get(0).setSelected(true);
        PopupDirectoryListAdapter list = new PopupDirectoryListAdapter(RuntimeEnvironment.getApplication(), folders);
        list.selectDirectory(1);
        list.selectDirectory(2);
        assertTrue(!folders.get(0).isSelected() && !folders.get(1).isSelected() && folders.get(2).isSelected());
    }

    private static void later() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** A picture of the code of text, in the app's files. */
    private static File code(String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                java.util.Map.of(com.google.zxing.EncodeHintType.CHARACTER_SET, "utf-8"));
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                bitmap.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), text.hashCode() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The host's part: the preview's surface, ready as the scan page shows. */
    private static void surface(Activity screen) {
        SurfaceTexture surface = new SurfaceTexture(0);
        ((TextureView) screen.findViewById(R.id.preview_view)).setSurfaceTexture(surface);
        ((CaptureActivity) screen).onSurfaceTextureAvailable(surface, 720, 1280);
        StartHost.idle(500);
    }

    /** The 知道了 of the dialog on top, if it shows. */
    private static View knew() {
        android.app.Dialog top = ShadowDialog.getLatestDialog();
        return top == null ? null : StartHost.views(top.getWindow().getDecorView()).stream()
                .filter(v -> v instanceof TextView && "知道了".equals(((TextView) v).getText().toString()))
                .findFirst().orElse(null);
    }

    /** The pictures the picker shows. */
    private static int pictures(Activity picker) {
        int pictures = 0;
        for (View v : StartHost.views(picker.getWindow().getDecorView())) {
            if (v.getId() == com.cyroza.photopicker.R.id.iv_photo && v.isShown()) {
                pictures++;
            }
        }
        return pictures;
    }

    private static boolean shows(Activity screen, String text) {
        return soon(() -> texts(screen).contains(text));
    }

    /** The host's part: a camera frame that shows the code of text; the screen it opens. */
    private static Activity see(Activity screen, String text) throws Exception {
        seeOnly(screen, text);
        org.robolectric.shadows.ShadowActivity.IntentForResult next = null;
        for (int t = 0; t < 30 && next == null; t++) {
            next = shadowOf(screen).getNextStartedActivityForResult();
            if (next == null) {
                StartHost.idle(100);
            }
        }
        assertTrue("the code opened no screen", next != null);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return StartHost.open(next.intent);
    }

    /** The host's part: a camera frame that shows the code of text, read on the scan page. */
    private static Activity seeOnly(Activity screen, String text) throws Exception {
        Field manager = CaptureActivity.class.getDeclaredField("mCameraManager");
        manager.setAccessible(true);
        Field field = CameraManager2.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(manager.get(screen));
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, (byte) 0xFF);
        int side = Math.min(size.width, size.height) / 2;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side,
                java.util.Map.of(com.google.zxing.EncodeHintType.CHARACTER_SET, "utf-8"));
        int left = (size.width - side) / 2;
        int top = (size.height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                nv21[(top + y) * size.width + left + x] = code.get(x, y) ? 0 : (byte) 0xFF;
            }
        }
        shadowOf(camera).invokePreviewCallback(nv21);
        StartHost.idle(300);
        return screen;
    }

    /** The device's media store: the pictures of one folder, and no videos. */
    public static class DevicePictures extends ContentProvider {
        static File[] files = new File[0];

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor c = new MatrixCursor(projection);
            for (int i = 0; uri.getPath().contains("images") && i < files.length; i++) {
                c.newRow().add(MediaStore.Images.Media._ID, i + 1)
                        .add(MediaStore.Images.Media.DATA, files[i].getPath())
                        .add(MediaStore.Images.Media.BUCKET_ID, "camera")
                        .add(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera")
                        .add(MediaStore.Images.Media.DATE_ADDED, 1000 - i);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private static String texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    private static String texts(View root) {
        StringBuilder all = new StringBuilder();
        for (View v : StartHost.views(root)) {
            if (v instanceof TextView && v.isShown()) {
                all.append(((TextView) v).getText()).append('\n');
            }
        }
        return all.toString();
    }
}

package com.cyroza.photo.scan;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.plugin.qr.IMScanActivity;
import com.cyroza.photo.R;
import com.cyroza.photo.camera.CameraManager2;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import cn.cyroza.staff.StartHost;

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
     * A code of plain text opens the text page with it; the scan history lists it, and a tap on
     * it shows it again.
     */
    @Test
    public void scannedTextShowsAndStaysInHistory() throws Exception {
        Activity home = StartHost.login(StartHost.launch(), "staff01", "Staff#2024");
        Activity screen = StartHost.walk(home, List.of("open http://m.mall.example/user_friend_list.html",
                "tap 添加好友", "tap 扫一扫"));
        assertTrue(screen instanceof IMScanActivity);
        screen = see(screen, "门店导购 张三 工号10086");
        assertTrue(screen instanceof BarcodeTextActivity);
        assertTrue(texts(screen).contains("门店导购 张三 工号10086"));

        screen = StartHost.walk(screen, List.of("back", "tap scan_history"));
        assertTrue(screen instanceof BarcodeHistoryActivity);
        assertTrue(texts(screen).contains("门店导购 张三 工号10086"));
        screen = StartHost.walk(screen, List.of("tap 门店导购 张三 工号10086"));
        assertTrue(screen instanceof BarcodeTextActivity);
    }

    /** The host's part: the preview's surface, then a camera frame that shows the code of text. */
    private static Activity see(Activity screen, String text) throws Exception {
        SurfaceTexture surface = new SurfaceTexture(0);
        ((TextureView) screen.findViewById(R.id.preview_view)).setSurfaceTexture(surface);
        ((CaptureActivity) screen).onSurfaceTextureAvailable(surface, 720, 1280);
        StartHost.idle(500);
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
        return StartHost.follow(screen);
    }

    private static String texts(Activity screen) {
        StringBuilder all = new StringBuilder();
        for (View v : StartHost.views(screen.getWindow().getDecorView())) {
            if (v instanceof TextView && v.isShown()) {
                all.append(((TextView) v).getText()).append('\n');
            }
        }
        return all.toString();
    }
}

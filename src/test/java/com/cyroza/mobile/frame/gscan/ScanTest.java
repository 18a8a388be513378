/*
 * Tests the ZXing capture screen and decoder under Robolectric. The first test registers a decode
 * callback, starts CaptureActivity, and drives the surface callbacks and window focus until the
 * camera opens. It then feeds hand-made preview frames through show and polls with idle until a
 * result arrives. The second test encodes a QR bitmap with ZxingManager, saves it and a blank
 * bitmap as PNG files, and decodes both from their paths. The third hands the screen a gallery
 * result directly. idle alternates real sleeps with advancing the main looper, so work done on
 * other threads gets wall-clock time while messages posted to the main thread still run.
 */
package com.cyroza.mobile.frame.gscan;

import android.app.Dialog;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.cyroza.mobile.frame.gscan.camera.CameraManager;
import com.cyroza.mobile.frame.gscan.result.DecodeResult;
import com.cyroza.mobile.frame.gscan.result.callback.DecodeCallback;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The capture screen reads the code in the camera's picture with ZXing and hands the text on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = android.app.Application.class)
public class ScanTest {

    @Test
    public void captureScreenDecodesTheCameraPicture() throws Exception {
        List<DecodeResult> results = new ArrayList<>();
        // The built configuration is not kept here; the assertions below rely on build() making
        // this the callback that the capture screen reports to.
        new ZxingConfiguration.Builder().addResultCallback(new DecodeCallback() {
            @Override
            public void onDecodeStart() {
            }

            @Override
            public boolean onDecodeResult(DecodeResult result) {
                results.add(result);
                return true;
            }
        }).build();
        // setup() takes the activity through create, start and resume.
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class).setup();
        CaptureActivity screen = controller.get();
        CaptureFragment fragment = (CaptureFragment) screen.getSupportFragmentManager().getFragments().get(0);
        SurfaceView surface = screen.findViewById(R.id.gscan_preview_view);
        // The fake surface holder never creates a surface by itself, so each registered callback
        // is told surfaceCreated by hand. Together with window focus, this is what lets the camera
        // open, as the next assertion checks.
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(surface.getHolder());
        }
        controller.windowFocusChanged(true);
        // 600 ms here means 12 rounds of 50 ms each.
        idle(600);
        assertTrue(fragment.getManager().isOpen());

        // a frame without a code: the next frame is asked for
        show(fragment, null);
        assertTrue(results.isEmpty());
        // a frame with one
        show(fragment, "https://m.example.cn/item/100001");
        // This waits at most 50 rounds of 100 ms, about 5 seconds, and stops as soon as a result
        // arrives.
        for (int t = 0; t < 50 && results.isEmpty(); t++) {
            idle(100);
        }
        assertEquals(1, results.size());
        assertEquals("https://m.example.cn/item/100001", results.get(0).getResultMessage());
        assertEquals("success", results.get(0).getErrorMessage());
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("https://m.example.cn/item/100001", ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * A picture from the gallery (CaptureActivity's and the cashier scan's other way in): the QR
     * code that ZxingManager makes is read back; a picture without a code gives "error".
     */
    @Test
    public void galleryPictureIsRead() throws Exception {
        // One queue carries first the encoded bitmap and then each decode result in turn, so each
        // poll takes the item from the step just started. A poll that times out after 10 seconds
        // yields null, and the assertions after it then fail.
        java.util.concurrent.BlockingQueue<Object> out = new java.util.concurrent.LinkedBlockingQueue<>();
        ZxingManager.getZxing().encode("https://m.example.cn/item/200002", 400, 0, 0, null,
                new com.cyroza.mobile.frame.gscan.result.callback.EncodeCallback() {
                    @Override
                    public void onEncodeStart() {
                    }

                    @Override
                    public void onEncodeResult(com.cyroza.mobile.frame.gscan.result.EncodeResult result, String content) {
                        out.add(result.resultBitmap);
                    }
                });
        android.graphics.Bitmap code = (android.graphics.Bitmap) out.poll(10, java.util.concurrent.TimeUnit.SECONDS);
        // The blank picture has the same 400-pixel size as the encoded one but holds no code.
        android.graphics.Bitmap blank = android.graphics.Bitmap.createBitmap(400, 400, android.graphics.Bitmap.Config.ARGB_8888);
        blank.eraseColor(android.graphics.Color.WHITE);
        DecodeCallback read = new DecodeCallback() {
            @Override
            public void onDecodeStart() {
            }

            @Override
            public boolean onDecodeResult(DecodeResult result) {
                out.add(result);
                return true;
            }
        };
        // decode takes a file path, which is why both bitmaps go through save first.
        ZxingManager.getZxing().decode(save(code, "code.png"), read);
        DecodeResult found = (DecodeResult) out.poll(10, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("success", found.getErrorMessage());
        assertEquals("https://m.example.cn/item/200002", found.getResultMessage());
        ZxingManager.getZxing().decode(save(blank, "blank.png"), read);
        DecodeResult none = (DecodeResult) out.poll(10, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("error", none.getErrorMessage());
        assertEquals("", none.getResultMessage());
    }

    /** A picture picked from the capture screen's gallery reaches the configured callback, on the main thread. */
    @Test
    public void galleryPickReachesTheCallback() throws Exception {
        List<String> read = new ArrayList<>();
        new ZxingConfiguration.Builder().addResultCallback(new DecodeCallback() {
            @Override
            public void onDecodeStart() {
            }

            @Override
            public boolean onDecodeResult(DecodeResult result) {
                // The text ends with "true" or "false" depending on whether the callback ran on
                // the main looper. The expected value ends with "true".
                read.add(result.getResultMessage() + (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()));
                return true;
            }
        }).build();
        CaptureActivity screen = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // The picture is a resource file resolved against the working directory.
        android.net.Uri picture = android.net.Uri.fromFile(new java.io.File("src/test/resources/walks/frame-scan.png").getAbsoluteFile());
        // This calls onActivityResult directly, as if the system gallery had returned this
        // picture.
        screen.onActivityResult(CaptureActivity.REQUEST_CODE_SYS_GALLERY, android.app.Activity.RESULT_OK, new android.content.Intent().setData(picture));
        for (int t = 0; t < 100 && read.isEmpty(); t++) {
            idle(100);
        }
        assertEquals(List.of("https://store.example/p.html?p1=1000001true"), read);
    }

    /**
     * Writes the bitmap as a PNG at quality 100 into the application's cache directory and returns
     * its path. A later call with the same name overwrites the file.
     */
    private static String save(android.graphics.Bitmap bitmap, String name) throws Exception {
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (java.io.FileOutputStream os = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, os);
        }
        return file.getPath();
    }

    /** Gives the camera's waiting preview callback a picture: the code of text, or a blank one. */
    private static void show(CaptureFragment fragment, String text) throws Exception {
        // The camera is a private field of CameraManager, so reflection reads it from the
        // fragment's manager.
        Field f = CameraManager.class.getDeclaredField("camera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(fragment.getManager());
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame holds a full-size Y plane followed by interleaved chroma at half that
        // size. For example, 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 0xFF);
        if (text != null) {
            // The code spans three quarters of the shorter edge and is centred. For 640x480 that
            // gives a side of 360, with left (640-360)/2 = 140 and top (480-360)/2 = 60.
            int side = Math.min(size.width, size.height) * 3 / 4;
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            int left = (size.width - side) / 2;
            int top = (size.height - side) / 2;
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    // Only the Y plane is written, at row times width plus column. Dark modules
                    // become 0 and light ones stay 0xFF.
                    nv21[(top + y) * size.width + left + x] = code.get(x, y) ? 0 : (byte) 0xFF;
                }
            }
        }
        // Delivers the frame to the preview callback that is waiting on the camera.
        shadowOf(camera).invokePreviewCallback(nv21);
        idle(1000);
    }

    private static void idle(long millis) throws InterruptedException {
        // Time advances in 50 ms steps, so a duration that is not a multiple of 50 rounds up: 120
        // gives 3 steps.
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }
}

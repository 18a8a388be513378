package com.cyroza.mobile.update;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.cyroza.mobile.update.task.manager.UpdateDataManager;
import com.cyroza.mobile.update.view.DownloadDialog;
import com.cyroza.mobile.update.view.InstallDialog;
import com.cyroza.mobile.update.view.UpdateDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.cyroza.staff.StartHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The app update, from home against the stand-in server's newer version. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UpdateTest {
    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("server.upgrade.latestVersion", "2.0.0");
        StartHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartHost.stopServer();
    }

    /**
     * Home shows the signed answer's update dialog; accepted, the package downloads, its md5 is
     * the server's and the install dialog follows. A client as new as the server's version, on
     * the next launch, sees no dialog.
     */
    @Test
    public void updateDownloadsAndOffersInstall() throws Exception {
        Activity home = StartHost.login(StartHost.launch(), "staff01", "Staff#2024");
        // the Weex bundles' update that the application's start runs on a signed install: the server's signed list,
        // the bundle downloaded, checked, unzipped
        java.io.File bundle = new java.io.File(com.cyroza.mobile.weex.core.cache.CachePaths.getInstance()
                .getHostDir(home, "https://weex.store.example/store"), "index.js");
        assertTrue(StartHost.soon(bundle::exists));
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update instanceof UpdateDialog && update.isShowing());
        assertEquals("发现新版本 (2.0.0)", text(update, "update_check_dialog_title"));

        StartHost.walk(home, List.of("tap 立即更新"));
        // the download runs on its own thread: wait for the install dialog that follows it
        for (int t = 0; t < 150 && !(ShadowDialog.getLatestDialog() instanceof InstallDialog); t++) {
            Thread.sleep(100);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        Dialog install = ShadowDialog.getLatestDialog();
        assertTrue(install instanceof InstallDialog && install.isShowing());
        assertTrue(UpdateDataManager.Companion.getINSTANCE().isApkDownloaded());
        // 安装: the app may not install packages yet, so the system's setting for that opens
        StartHost.stay(home, List.of("tap 安装"));
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                org.robolectric.Shadows.shadowOf(home.getApplication()).getNextStartedActivity().getAction());

        install.dismiss();
        // the next check offers 2.0.1; the server publishes 2.0.2 before 立即更新, and no longer serves the package
        // that the check named: the download dialog fails (frame-update-failed.walk)
        StartHost.server.config().setProperty("upgrade.latestVersion", "2.0.1");
        home = StartHost.launch();
        assertTrue(StartHost.soon(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));
        StartHost.server.config().setProperty("upgrade.latestVersion", "2.0.2");
        List<String> failed = java.nio.file.Files.readAllLines(java.nio.file.Paths.get("src/test/resources/walks/frame-update-failed.walk"));
        StartHost.walk(home, failed.subList(0, failed.size() - 2));
        assertTrue(StartHost.soon(() -> ShadowDialog.getLatestDialog() instanceof DownloadDialog && "下载失败".equals(text(ShadowDialog.getLatestDialog(), "update_download_dialog_title"))));
        Dialog download = ShadowDialog.getLatestDialog();
        StartHost.walk(home, failed.subList(failed.size() - 2, failed.size()));
        assertTrue(!download.isShowing() && !UpdateDataManager.Companion.getINSTANCE().isApkDownloaded());

        StartHost.server.config().setProperty("upgrade.latestVersion", "1.9.8");
        StartHost.launch();
        assertSame(download, ShadowDialog.getLatestDialog());

        // a client older than the server's lowest supported version may not put 2.0.2 off: 退出, and back keeps the
        // dialog (frame-update-force.walk)
        StartHost.server.config().setProperty("upgrade.latestVersion", "2.0.2");
        StartHost.server.config().setProperty("upgrade.minVersion", "2.0.0");
        home = StartHost.launch();
        assertTrue(StartHost.soon(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));
        StartHost.walk(home, List.of("back"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("退出", text(ShadowDialog.getLatestDialog(), "update_check_dialog_negative_btn"));
    }

    private static String text(Dialog dialog, String idName) {
        int id = dialog.getContext().getResources().getIdentifier(idName, "id", dialog.getContext().getPackageName());
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}

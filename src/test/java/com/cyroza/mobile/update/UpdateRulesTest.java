package com.cyroza.mobile.update;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import com.cyroza.mobile.update.monitor.UpdateActivityManager;
import com.cyroza.mobile.update.task.bean.CheckUpdateResponse;
import com.cyroza.mobile.update.task.manager.UpdateDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * What the update answer decides: a silent download only with the switch on and no forced update,
 * else the dialog, whose title and text a forced update takes from its own fields.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateRulesTest {

    @Test
    public void switchAndForceDecideBetweenSilentDownloadAndDialog() {
        UpdateDataManager data = UpdateDataManager.Companion.getINSTANCE();
        data.init(RuntimeEnvironment.getApplication());
        data.setUpdateIgnored(false);

        data.setUpdateResponse(response("Y", "N"));
        assertTrue(data.isUpgradeAvailable());
        assertEquals("发现新版本 (2.0.0)", data.getUpdateTitle());
        assertEquals("修复已知问题", data.getUpdateRemarks());

        data.setUpdateResponse(response("N", "N"));
        assertFalse(data.isUpgradeAvailable());

        data.setUpdateResponse(response("Y", "Y"));
        assertTrue(data.isForceUpdate());
        assertFalse(data.isUpgradeAvailable());
        assertEquals("重要升级", data.getUpdateTitle());
        assertEquals("请立即安装最新版", data.getUpdateRemarks());

        data.setUpdateResponse(response("Y", "N"));
        data.setUpdateIgnored(true);
        assertFalse(data.isUpgradeAvailable());
    }

    /**
     * A dialog shown on a screen that is left and comes back (a second record), with a garbage collection
     * in between, is dismissed when that screen closes.
     */
    @Test
    public void closedScreenDismissesItsDialogs() {
        Application app = RuntimeEnvironment.getApplication();
        UpdateActivityManager monitor = UpdateActivityManager.Companion.getINSTANCE();
        monitor.register(app);
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        Dialog dialog = new Dialog(screen.get());
        dialog.show();
        monitor.getCurrentRecord().getDialogsRef().get().add(dialog);
        System.gc();
        screen.pause().resume().pause().stop().destroy();
        assertFalse(dialog.isShowing());
        monitor.unregister(app);
    }

    private static CheckUpdateResponse response(String upgradeSwitch, String needForce) {
        CheckUpdateResponse r = new CheckUpdateResponse();
        r.setResult("Y");
        r.setVersionName("2.0.0");
        r.setRemarks("修复已知问题");
        r.setUpgradeSwitch(upgradeSwitch);
        r.setNeedForce(needForce);
        r.setForceTitle("重要升级");
        r.setForceRemarks("请立即安装最新版");
        return r;
    }
}

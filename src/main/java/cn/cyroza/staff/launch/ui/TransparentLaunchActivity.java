/*
 * Decides whether a launch may continue. It registers itself with AppManager. After a process
 * change it exits the app, kills its own process and calls System.exit; otherwise it starts
 * LaunchActivity. Both finish and onDestroy unregister it.
 */
package cn.cyroza.staff.launch.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;

import cn.cyroza.staff.buss.base.app.AppBuss;
import cn.cyroza.staff.buss.base.ui.AppManager;

import com.cyroza.mobile.frame.router.annotation.IActivity;

@IActivity("/GomeStaff/TransparentLaunchActivity") // 赋值路由的key
public class TransparentLaunchActivity extends FragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        if (AppBuss.isPidChanged){
            //杀进程
            AppManager.getInstance().exitApp();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } else {
            // This activity does not finish itself here, so it stays registered until it is
            // finished or destroyed.
            startActivity(new Intent(this,LaunchActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Unregisters as soon as finish is called instead of waiting for onDestroy.
        AppManager.getInstance().removeActivity(this);
    }
}

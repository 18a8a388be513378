/*
 * Web page activity that, after normal setup, may ask the user to turn on system notifications.
 * The prompt appears only when notifications are disabled, none has been shown today and fewer
 * than five have been shown in total, as counted by PushSwitchStatistics.
 */
package cn.cyroza.staff.im.ui;

import android.content.DialogInterface;
import android.os.Bundle;

import cn.cyroza.staff.buss.wap.ui.activity.BaseWapActivity;
import cn.cyroza.staff.im.util.NotificationUtils;
import cn.cyroza.staff.im.util.PushSwitchStatistics;

import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.cyroza.mobile.widget.dialog.builder.DialogBuilder;

@IActivity("/wap/ImWapActivity")
public class ImWapActivity extends BaseWapActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleNotificationDialog();
    }

    private void handleNotificationDialog(){
        if (!NotificationUtils.isNotificationEnabled(this)
                && PushSwitchStatistics.getInstance().getTodayCount() == 0
                && PushSwitchStatistics.getInstance().getTotalCount() < 5) {
            showNotificationDialog();
            // Counted right after showing, so a second onCreate on the same day sees a today count
            // of 1 and skips the prompt; the fifth prompt overall is the last.
            PushSwitchStatistics.getInstance().increaseCount();
        }
    }

    private void showNotificationDialog(){
        DialogBuilder builder = new DialogBuilder(this);
        // The dialog cannot be cancelled and has no negative button, so the only way out is the
        // positive button, which opens notification settings and then dismisses.
        builder.setTitle("您现在无法收到新消息通知") //dialog标题
                .setMessage("请到“设置”-“通知”-“小美帮客”中开启") //内容
                .setPositiveText("")    //确定按钮
                .setNegativeText("")  //警告按钮
                .setCancelable(false) //是否可取消 点击界面以外区域可以取消
                .setShowNegative(false)  //是否显示警告按钮
                .setPositiveListener(new DialogInterface.OnClickListener() {    //点击确定按钮的点击事件
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NotificationUtils.openNotificationSettings(ImWapActivity.this);
                        dialog.dismiss();
                    }
                })
                .setNegativeListener(new DialogInterface.OnClickListener() {   //点击警告按钮的点击事件
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }
}

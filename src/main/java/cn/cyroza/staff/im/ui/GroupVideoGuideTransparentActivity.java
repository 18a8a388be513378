/*
 * Routed entry that starts a group video call and closes itself at once. It parses the memberUsers
 * extra, a JSON array, into GMVideoUserInfo objects, maximizes the meeting view, then calls
 * startGroupCalling with the groupId extra and a fixed 1. When there are no extras it only shows a
 * toast, and it finishes in both cases.
 */
package cn.cyroza.staff.im.ui;

import android.os.Bundle;

import cn.cyroza.staff.buss.base.config.LogUtils;
import cn.cyroza.staff.buss.base.ui.activity.BaseActivity;

import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.cyroza.mobile.widget.view.toast.ToastUtils;
import com.cyroza.rtc.GMeetingManager;
import com.cyroza.rtc.model.GMVideoUserInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 用于开始导购员之间的视频，传递的是导购员和顾客的信息
 */
@IActivity(html = "/group_video_guide.html",
        value = "group_video_guide")
public class GroupVideoGuideTransparentActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String groupId = extras.getString("groupId");
            String chatType = extras.getString("chatType");
            String memberUsers = extras.getString("memberUsers");

            Gson gson = new Gson();
            // TypeToken keeps the generic List type, so Gson builds GMVideoUserInfo elements
            // rather than plain maps.
            List<GMVideoUserInfo> videoUserInfoList = gson.fromJson(memberUsers, new TypeToken<List<GMVideoUserInfo>>() {
            }.getType());

            LogUtils.logError("--- GroupVideoGuideTransparentActivity ---", videoUserInfoList.toString());

            // The meeting view is maximized before the call is started.
            GMeetingManager.getInstance().onMaximize(this);
            // 开始通话
            GMeetingManager.getInstance().startGroupCalling(this, videoUserInfoList, groupId, 1);

        } else {
            ToastUtils.show("未获取到数据");
        }

        //finish此透明的activity
        finish();
    }
}

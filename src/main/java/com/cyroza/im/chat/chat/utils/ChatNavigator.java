/*
 * Routes chat screens to the guide page, a web page or a user centre. openGuide uses the top
 * activity from ActivityStack and delegates to openGuideOrWap, which picks its target from the
 * "videoUserType" config value. openUserCenter chooses between the two user-centre jumps of the
 * registered ConfigRegistry handler by the presales flag.
 */
package com.cyroza.im.chat.chat.utils;

import android.app.Activity;
import android.content.Context;

import cn.cyroza.staff.buss.base.ui.ActivityStack;
import cn.cyroza.staff.buss.base.util.EnvironmentConfig;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.im.constant.Constant;
import com.cyroza.mobile.frame.router.GRouter;

public class ChatNavigator {
    public static void openGuide(String groupId, int imchatType) {
        openGuideOrWap(ActivityStack.getInstance().getCurrentActivity(), groupId, imchatType);
    }

    public static void openGuideOrWap(Context context, String groupId, int imchatType) {
        // The context is cast to Activity, so callers must pass an Activity.
        Activity activity = (Activity) context;
        // A videoUserType of "15" or "17" opens the web page; every other value, including a
        // missing one, opens the guide screen.
        if ("15".equals(CommonConfig.getValue(String.class, "videoUserType")) || "17".equals(CommonConfig.getValue(String.class, "videoUserType"))) {
            //videoUserType 为 15 或 17 时打开 wap 页面
            String wapUrl = String.format("%scategory.html?input_focus=01&groupId=%s", EnvironmentConfig.webBaseUrl, groupId);
            GRouter.getInstance().build("/wap/BaseWapActivity")
                    .withString("wap_url", wapUrl)
                    .navigation(activity);

        } else {
            // enumFrom is "3" for the CLIENT chat type and "2" for every other type.
            GRouter.getInstance().build("/guide_GuideImActivity")
                    .withString("groupId", groupId)
                    .withString("enumFrom", imchatType == Constant.GroupChatType.CLIENT.getGroupChatType() ? "3" : "2")
                    .navigation(activity);
        }
    }


    public static void openUserCenter(Context context, boolean presales, String memberId) {
        // presales=true goes to the guide user centre; otherwise the ordinary user centre opens.
        if (presales) {
            ConfigRegistry.getInstance().getUserCenter().jumpGuideUserCenter(context, memberId);
        } else {
            ConfigRegistry.getInstance().getUserCenter().jumpUserCenter(context, memberId);
        }
    }
}

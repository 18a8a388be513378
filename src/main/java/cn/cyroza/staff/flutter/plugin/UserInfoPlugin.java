/*
 * Links the remote side to the logged-in user kept by UserSessionManager. getUserInfo reads the
 * session user and mode holder into a flat string map. onPositionChange and onStaffLevelChange
 * turn the incoming string map into a response bean with Gson and pass it to the session manager,
 * and getLoginInfo reports one session flag. Each remote method answers through result.success.
 */
package cn.cyroza.staff.flutter.plugin;

import android.text.TextUtils;
import android.util.Log;

import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.common.GomeStaffUser;
import cn.cyroza.staff.buss.base.common.ModeHolder;
import cn.cyroza.staff.buss.login.bean.ChoiceKaResponse;
import cn.cyroza.staff.buss.login.bean.StaffLevelResponse;

import com.cyroza.mcp.flutter.plugin.BasePlugin;
import com.cyroza.mcp.flutter.plugin.PluginResult;
import com.cyroza.mcp.flutter.plugin.RemoteMethod;
import com.cyroza.mobile.frame.ghttp.json.GsonFactory;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * It provides user information for remote application, such as:
 *
 * 1. a unique ID for identifying a specific user;
 * 2. or some metadata about this user for business logic;
 */
public class UserInfoPlugin extends BasePlugin {
    private static final String TAG = "UserInfoPlugin";

    @RemoteMethod
    public void getUserInfo(PluginResult result, Map<String, String> params) {
        // The session user is dereferenced without a null check, so a user must be in the session
        // before this is called.
        GomeStaffUser user = UserSessionManager.getInstance().user;
        ModeHolder commonHelper = UserSessionManager.getInstance().commonHelper;

        Map<String, Object> resultMap = new HashMap<>();

        // Booleans go out as Y or N and positionLevel as decimal text, e.g. 3 becomes "3", and
        // these three keys are always present.
        resultMap.put("poolFlag", user.poolFlag ? "Y" : "N");
        resultMap.put("franchiseeFlag", user.franchiseeFlag ? "Y" : "N"); // 加盟

        resultMap.put("positionLevel", Integer.toString(user.positionLevel));
        // Optional fields are added only when non-null, so the remote side must treat a missing
        // key as unset.
        if (user.positionCode != null) {
            resultMap.put("positionCode", user.positionCode); // 岗位id
        }
        if (user.userId != null) {
            resultMap.put("userId", user.userId);
        }
        if (user.nickName != null) {
            resultMap.put("nickName", user.nickName);
        }
        if (user.memberIcon != null) {
            resultMap.put("memberIcon", user.memberIcon);
        }
        if (user.positionDesc != null) {
            resultMap.put("positionDesc", user.positionDesc);
        }
        if (user.postCode != null) {
            resultMap.put("postCode", user.postCode);
        }
        // A staffLevel of -1 leaves the key out, and any other value is sent as decimal text.
        if (user.staffLevel != -1) {
            resultMap.put("staffLevel", Integer.toString(user.staffLevel));
        }
        // dectorRoleQueryExtent is sent only when shopDectorRole is true and the mode holder has a
        // mode.
        if (user.shopDectorRole && commonHelper.getMode() != null) {
            resultMap.put("dectorRoleQueryExtent", commonHelper.getMode());
        }
        if (user.videoUserType != null) {
            resultMap.put("videoUserType", user.videoUserType); // 视频
        }
        if (user.userName != null) {
            resultMap.put("userName", user.userName);
        }

        Log.d(TAG, String.format("getUserInfo returns %s", resultMap));

        result.success(resultMap);
    }

    @RemoteMethod
    public void onPositionChange(PluginResult result, Map<String, String> params) {
        Log.d(TAG, String.format("onPositionChange receives %s", params));

        Gson gson = GsonFactory.createGson();
        // The params map goes through a Gson tree, so each key fills the bean field that
        // GsonFactory's Gson maps it to.
        ChoiceKaResponse choiceKaResponse = gson.fromJson(gson.toJsonTree(params), ChoiceKaResponse.class);
        if (choiceKaResponse != null) {

            // the shop value, when present, is used as the position code
            if (!TextUtils.isEmpty(params.get("shop"))) {
                choiceKaResponse.setPositionCode(params.get("shop"));
            }

            UserSessionManager.getInstance().updateChoiceKa(choiceKaResponse);
        }

        // SwitchJob is posted on the default EventBus even when no bean was built, so subscribers
        // hear of every call.
        EventBus.getDefault().post("SwitchJob");

        result.success(null);
    }

    @RemoteMethod
    public void onStaffLevelChange(PluginResult result, Map<String, String> params) {
        Log.d(TAG, String.format("onStaffLevelChange receives %s", params));

        Gson gson = GsonFactory.createGson();
        // Uses the same Gson-tree conversion as onPositionChange, and the session is updated only
        // when a bean results.
        StaffLevelResponse staffLevelResponse = gson.fromJson(gson.toJsonTree(params), StaffLevelResponse.class);
        if (staffLevelResponse != null) {
            UserSessionManager.getInstance().updateStaffLevel(staffLevelResponse);
        }

        result.success(null);
    }

    @RemoteMethod
    public void getLoginInfo(PluginResult result, Map<String, String> params) {
        Map<String, Object> resultMap = new HashMap<>();

        UserSessionManager userSessionManager = UserSessionManager.getInstance();

        // isAutoLogin is sent as 1 or 0 from the session's unusedFlag.
        resultMap.put("isAutoLogin", userSessionManager.unusedFlag ? 1 : 0);

        result.success(resultMap);
    }
}

/*
 * Connects the shared web login plugin to this app: login navigates through the router to the
 * login screen, and both the logged-in flag and the user fields come from the UserSessionManager
 * singleton.
 */
package cn.cyroza.staff.buss.wap.plugin;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.cyroza.staff.buss.base.app.UserSessionManager;

import com.cyroza.mcp.wap.plugin.BaseLoginPlugin;
import com.cyroza.mobile.frame.router.GRouter;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPlugin extends BaseLoginPlugin {

    @Override
    protected void gotoLogin(Fragment fragment, int requestCode) {
        GRouter.getInstance().navigation(fragment, "/SLogin/LoginActivity", requestCode);
    }

    @Override
    public boolean isLogin(Intent intent) {
        // The Intent is ignored; only the session flag decides.
        return UserSessionManager.getInstance().loggedIn;
    }

    @Override
    public JSONObject getUserInfoJson() {
        JSONObject json = new JSONObject();
        // A JSONException stops filling at the failing key, and the partly filled object is still
        // returned.
        try {
            json.put("isLogined", UserSessionManager.getInstance().loggedIn);
            json.put("userName", UserSessionManager.getInstance().user.userName);
            json.put("profileId", UserSessionManager.getInstance().user.gomeUserId);
            json.put("positionCode", UserSessionManager.getInstance().user.positionCode);
            json.put("storeName", UserSessionManager.getInstance().user.storeName);
            json.put("organizationId", UserSessionManager.getInstance().user.organizationId);
            json.put("postCode", UserSessionManager.getInstance().user.postCode);
            int staffLevel = UserSessionManager.getInstance().user.staffLevel;
            // Negative levels become an empty string, e.g. -1 gives "" and 3 gives "3".
            json.put("staffLevel", staffLevel < 0 ? "" : String.valueOf(staffLevel));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

}

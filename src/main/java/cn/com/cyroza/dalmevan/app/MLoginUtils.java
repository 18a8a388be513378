/*
 * Marks a user as logged in after an outside login and can refresh the stored user profile in the
 * background.
 */
package cn.com.cyroza.dalmevan.app;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.cyroza.ecmall.business.login.LoginStatusManager;
import com.cyroza.ecmall.business.login.bean.UserProfile;
import com.cyroza.ecmall.business.login.task.UserProfileTask;
import com.cyroza.ecmall.business.login.util.UserProfileUpdateUtils;
import com.cyroza.ecmall.core.app.AppState;

@Keep
public class MLoginUtils {

    /**
     * Returns silently if the user id, cookie or login mode is empty. Otherwise a profile load
     * starts when createSession is true, and login listeners are notified at once, without waiting
     * for that load.
     */
    public static void loginPlus(Context context, String plusUserId, String userCookie, String loginMode, String shopId, String thirdToken, boolean createSession) {

        if (TextUtils.isEmpty(plusUserId))
            return;
        if (TextUtils.isEmpty(userCookie))
            return;
        if (TextUtils.isEmpty(loginMode))
            return;

        if (createSession) {
            loadUserA(context);
        }

        LoginStatusManager.getInstance().notifyLoginIn();
    }

    public static void loadUserA(final Context context) {

        new UserProfileTask(context.getApplicationContext(), false) {
            @Override
            public void onPost(boolean result, UserProfile data, String errMsg) {
                super.onPost(result, data, errMsg);

                // The loaded profile is applied only while AppState.isUpdating is true; otherwise
                // the result is dropped after the base handling in super.onPost.
                if (AppState.isUpdating) {

                } else {
                    return;
                }

                if (data != null) {
                    UserProfileUpdateUtils.updateConfiguserProfile(data);
                }
            }
        }.exec();

    }

}

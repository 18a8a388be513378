/*
 * Applies a user profile to AppState's static fields, optionally persists it, and keeps the stored
 * user name and password in preferences up to date. setLoginState restores the profile saved under
 * "user_info" when quick login is on and applies it without saving it again. It then forwards
 * cached session values to PlusLoginUtils. Saving runs on the LoginExecutors executor, while the
 * AppState writes happen on the caller's thread.
 */
package com.cyroza.ecmall.business.login.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.cyroza.ecmall.business.login.bean.UserProfile;
import com.cyroza.ecmall.business.login.executors.LoginExecutors;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.app.GlobalApplication_;
import com.cyroza.ecmall.core.http.HttpLoginUtils;
import com.cyroza.ecmall.core.util.prefs.PreferenceUtils;
import com.cyroza.mobile.frame.gutils.crypto.CryptoUtils;

import java.util.concurrent.ConcurrentHashMap;

@Keep
public class UserProfileUpdateUtils {
    public static void setLoginState(final Context context){
        if(HttpLoginUtils.isAutoQucikLogin(context.getApplicationContext())){
            PreferenceUtils.getPreferences(context.getApplicationContext());
            UserProfile userProfile = (UserProfile) PreferenceUtils.getObject("user_info");
            if(userProfile!=null){
                // false avoids writing the profile back to the same preferences it was just read
                // from.
                UserProfileUpdateUtils.updateConfiguserProfile(userProfile, false);
                AppState.isUpdating = true;
                ConcurrentHashMap<String, String> cache = AppState.getInstance().cache;
                String userID = cache.get("DYN_USER_ID");
                String sCN = cache.get("SCN");
                // The forward happens only when the cache holds both DYN_USER_ID and SCN; the SCN
                // value is passed as both the token and the user name arguments.
                if (AppState.isUpdating && !TextUtils.isEmpty(userID) && !TextUtils.isEmpty(sCN)) {
                    PlusLoginUtils.sendLoginPlusBroadcast(context, userID, sCN, sCN,
                            userProfile.nickName, userProfile.memberIcon, false);
                }
            }
        }
    }

    public static void updateConfiguserProfile(final UserProfile userProfile, boolean isSaveObjInLog){
        if(userProfile == null){
            return ;
        }
        if(isSaveObjInLog){
            // Saving is queued and may finish after the AppState fields below are set.
            LoginExecutors.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    PreferenceUtils.getPreferences(GlobalApplication_.mDemoApp_);
                    PreferenceUtils.saveObject(userProfile, "user_info");
                }
            });
        }
        // A null profile field overwrites the matching AppState value with null.
        AppState.sessionToken = userProfile.profileId;
        AppState.memberId = userProfile.loginName;
        AppState.memberLevel = userProfile.memberIcon;
        AppState.vipCode = userProfile.gradeName;
        AppState.sceneCode = userProfile.mobile;
        AppState.isPushEnabled = userProfile.isStoreUser;
        AppState.mobile = userProfile.virtualAccountStatus;
        AppState.userId = userProfile.nickName;
        AppState.deviceId = userProfile.isActivated;
        AppState.storeId = userProfile.isNewProfile;
        AppState.email = userProfile.referralCode;
        AppState.address = userProfile.storeNo;
        AppState.channel = userProfile.orgNo;
        AppState.isCare = userProfile.isCare;
        AppState.deviceImei=userProfile.teenFlag;
    }

    public static void updateConfiguserProfile(final UserProfile userProfile){
        updateConfiguserProfile(userProfile, true);
    }
    public static void updateUserNamePassWord(Context context,String username){
        PreferenceUtils.getPreferences(context.getApplicationContext());
        try {
            // The user name is stored encrypted with the key from LoginConfig; an empty name
            // writes nothing.
            if (!TextUtils.isEmpty(username)) {
                PreferenceUtils.putString("userName", CryptoUtils.encrypt(username, LoginConfig.getInstance().encryptKey));
            }
            // Any saved password is cleared whenever this runs, even when the name is empty.
            if (!TextUtils.isEmpty(PreferenceUtils.getString("password",""))) {
                PreferenceUtils.putString("password", "");
            }
        }catch (Exception e){
            // Encryption or preference failures are printed and swallowed, so a failed encryption
            // also skips the password clearing.
            e.printStackTrace();
        }
    }
    /**
     * Passes an empty name, so only the saved password is cleared and the stored user name stays.
     */
    public static void loginOutUpdatePassWord(Context context){
        updateUserNamePassWord(context,"");
    }
}

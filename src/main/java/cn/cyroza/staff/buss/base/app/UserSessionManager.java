/*
 * Lazily created singleton holding the signed-in staff member's profile, the login flag, the
 * cookie's SCN values, video call state and server settings. The constructor loads the profile
 * from StaffUserCache and sets loggedIn from its employeeId. Login, choice, KA, level and user-id
 * updates write into that same user object and queue a save through a Handler. logout clears the
 * profile, the request-header and WebView cookies and the mode holder, notifies listeners and
 * opens the login screen.
 */
package cn.cyroza.staff.buss.base.app;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.CookieManager;

import androidx.annotation.Nullable;

import cn.cyroza.staff.buss.base.cache.SbussCache;
import cn.cyroza.staff.buss.base.cache.StaffUserCache;
import cn.cyroza.staff.buss.base.common.GomeStaffUser;
import cn.cyroza.staff.buss.base.common.GomeStaffUser2;
import cn.cyroza.staff.buss.base.common.ModeHolder;
import cn.cyroza.staff.buss.base.listener.LoginManager2;
import cn.cyroza.staff.buss.base.util.Logger2;
import cn.cyroza.staff.buss.base.util.UserAgentUtils;
import cn.cyroza.staff.buss.login.bean.ChoiceKaResponse;
import cn.cyroza.staff.buss.login.bean.ChoiceResponse;
import cn.cyroza.staff.buss.login.bean.LinkGomeUserIdResponse;
import cn.cyroza.staff.buss.login.bean.LoginResponse;
import cn.cyroza.staff.buss.login.bean.StaffLevelResponse;

import com.cyroza.mobile.frame.ghttp.HeaderInfoHolder2;
import com.cyroza.mobile.frame.gutils.StringUtils;
import com.cyroza.mobile.frame.router.GRouter;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 登录态管理器，用以暴露给统一获得登录用户信息的入口
 */
public class UserSessionManager {
    //登录标志位
    public boolean loggedIn;
    /**
     * Set by loadUserFromCache; every other method here changes this object in place.
     */
    public GomeStaffUser user;

    /**
     * Created in the constructor and reset on logout rather than replaced.
     */
    public ModeHolder commonHelper;
    /**
     * May be null, in which case getCommonSettings hands out a fresh empty object.
     */
    private GomeStaffUser2 commonSettings;
    public boolean unusedFlag;
    public boolean franchiseeFlag;
    public String unusedText;
    /** The video guide call that this staff member is in, if any. */
    public VideoInfo videoInfo = new VideoInfo();
    /** Set while a video guide call put through goes on past its screen, holding the camera (the old GlobalConfig's extra flag). */
    public boolean extraFlag;
    /** The app's settings from the server: the post description page's link (the choose-post screen). */
    public final AppConfig appConfig = new AppConfig();

    public static class AppConfig {
        public String positionDescUrl;
    }

    /**
     * Set by markLoggedIn and cleared by logout. It is separate from loggedIn, which follows the
     * stored profile.
     */
    private boolean sessionActive;

    /**
     * volatile so that the double-checked lock in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile UserSessionManager instance;

    /**
     * The first call, from whichever thread, runs the constructor and so loads the cached profile.
     */
    public static UserSessionManager getInstance() {
        if (instance == null) {
            synchronized (UserSessionManager.class) {
                if (instance == null) {
                    instance = new UserSessionManager();
                }
            }
        }
        return instance;
    }

    protected UserSessionManager() {
        loadUserFromCache();
        initCommonHelper();
    }

    /**
     * Returns the held object itself, not a copy, so changes made through it show up in
     * isVideoBusy.
     */
    public VideoInfo getExtraInfo() {
        return videoInfo;
    }

    public boolean isExtraFlag() {
        return extraFlag;
    }

    /** A video guide call is going on: no other call is answered. */
    public boolean isVideoBusy() {
        return videoInfo.inVideo;
    }

    /**
     * Filled from cookies by AppBuss.setCookieScn and emptied by resetCookieState.
     */
    public String staffScn;
    public String scn;
    public String deviceKey;

    private void initCommonHelper() {
        if (commonHelper == null) {
            commonHelper = new ModeHolder();
        }
    }

    /**
     * 从缓存读取用户信息
     */
    public void loadUserFromCache() {
        // loadUser must not return null, since employeeId is read at once. loggedIn depends only
        // on employeeId: null or empty means logged out.
        user = StaffUserCache.getInstance().loadUser();
        if (!TextUtils.isEmpty(user.employeeId)) {
            loggedIn = true;
        } else {
            loggedIn = false;
        }

        Logger2.logDebug("GlobalConfig", user.positionCode);
        Logger2.logDebug("GlobalConfig", user.employeeId);
        Logger2.logDebug("GlobalConfig", user.ermUserId);
        Logger2.logDebug("GlobalConfig", user.organizationId);
        Logger2.logDebug("GlobalConfig", user.storeName);
        Logger2.logDebug("GlobalConfig", user.nickName);
        Logger2.logDebug("GlobalConfig", user.userName);
        Logger2.logDebug("GlobalConfig", user.poolFlag + "");
        Logger2.logDebug("GlobalConfig", user.franchiseeFlag + "");
        Logger2.logDebug("GlobalConfig", user.storeDesc);
        Logger2.logDebug("GlobalConfig", user.userImgUrl);
        Logger2.logDebug("GlobalConfig", user.positionDesc);
        Logger2.logDebug("GlobalConfig", user.postCode);
        Logger2.logDebug("GlobalConfig", user.shop);
        Logger2.logDebug("GlobalConfig", user.positionLevel + "");
        Logger2.logDebug("GlobalConfig", user.staffLevel + "");
        Logger2.logDebug("GlobalConfig", user.jikeUrl);
        Logger2.logDebug("GlobalConfig", user.gomeUserId);
        Logger2.logDebug("GlobalConfig", user.videoUserType);
        Logger2.logDebug("GlobalConfig", user.videoUserTypeDesc);
        Logger2.logDebug("GlobalConfig", user.imUserId);

    }

    public void saveLogin(@Nullable LoginResponse login) {
        saveLoginAndPersist(login, true);
    }

    /**
     * A null login clears the profile and loggedIn. With persist false only memory changes, so the
     * next start loads the older cached profile.
     */
    public void saveLoginAndPersist(@Nullable LoginResponse login, boolean persist) {
        if (login != null) {
            user.positionCode = login.getPositionCode();
            user.employeeId = login.getEmployeeId();
            user.ermUserId = login.getErmUserId();
            user.organizationId = login.getOrganizationId();
            user.storeName = login.getStoreName();
            user.nickName = login.getNickName();
            //真实姓名
            user.userName = login.getUserName();
            user.userImgUrl = login.getUserImgUrl();
            user.storeDesc = login.getStoreDesc();
            user.positionDesc = login.getPositionDesc();
            user.postCode = login.getPostCode();
            user.shop = login.getShop();
            // the login answer names the staff's store shop; the store's pages read it as storeId
            user.storeId = login.getShop();
            user.poolFlag = StringUtils.parseFlag(login.getPoolFlag());
            user.franchiseeFlag = StringUtils.parseFlag(login.getFranchiseeFlag());
            user.shopDectorRole = StringUtils.parseFlag(login.isShopDectorRole());
            // A missing level defaults to 5.
            user.positionLevel = login.getPositionLevel() != null ? login.getPositionLevel() : 5;
            user.jikeUrl = login.getJikeUrl();
            user.gomeUserId = login.getGomeUserId();
            user.videoUserType = login.getVideoUserType();
            user.videoUserTypeDesc = login.getVideoUserTypeDesc();
            user.imUserId = login.getImUserId();
            loggedIn = true;
        } else {
            loggedIn = false;
            user.clear();
        }

        if (persist) {
            persistUser();
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so callers need a Looper thread such as
     * the main one. The save runs after the current message and writes the user as it is at that
     * moment, including any change made in between.
     */
    private void persistUser() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                StaffUserCache.getInstance().saveUser(user);
            }
        });
    }

    public void updateUserImg(String userImgUrl) {
        user.userImgUrl = userImgUrl;
        persistUser();
    }

    /**
     * Only non-empty values overwrite, so a partial answer keeps the other fields; a new shop also
     * sets storeId. Nothing is saved for a null choice.
     */
    public void updateChoice(ChoiceResponse choice) {
        if (choice != null) {
            if (!TextUtils.isEmpty(choice.getPositionCode())) {
                user.positionCode = choice.getPositionCode();
            }
            if (!TextUtils.isEmpty(choice.getOrganizationId())) {
                user.organizationId = choice.getOrganizationId();
            }
            if (!TextUtils.isEmpty(choice.getStoreName())) {
                user.storeName = choice.getStoreName();
            }
            if (!TextUtils.isEmpty(choice.getStoreDesc())) {
                user.storeDesc = choice.getStoreDesc();
            }
            if (!TextUtils.isEmpty(choice.getPositionDesc())) {
                user.positionDesc = choice.getPositionDesc();
            }
            if (!TextUtils.isEmpty(choice.getPostCode())) {
                user.postCode = choice.getPostCode();
            }
            if (!TextUtils.isEmpty(choice.getShop())) {
                user.shop = choice.getShop();
                user.storeId = choice.getShop();
            }
            if (!TextUtils.isEmpty(choice.getPoolFlag())) {
                user.poolFlag = StringUtils.parseFlag(choice.getPoolFlag());
            }
            if (!TextUtils.isEmpty(choice.getFranchiseeFlag())) {
                user.franchiseeFlag = StringUtils.parseFlag(choice.getFranchiseeFlag());
            }
            if (!TextUtils.isEmpty(choice.isShopDectorRole())) {
                user.shopDectorRole = StringUtils.parseFlag(choice.isShopDectorRole());
            }
            // A null level leaves the stored one as it is.
            if (choice.getPositionLevel() != null) {
                user.positionLevel = choice.getPositionLevel() != null ? choice.getPositionLevel() : 5;
            }
            if (!TextUtils.isEmpty(choice.getVideoUserType())) {
                user.videoUserType = choice.getVideoUserType();
            }
            if (!TextUtils.isEmpty(choice.getVideoUserTypeDesc())) {
                user.videoUserTypeDesc = choice.getVideoUserTypeDesc();
            }
            persistUser();
        }
    }

    /**
     * 更新选择数据
     *
     */
    public void updateChoiceKa(ChoiceKaResponse kaInfo) {
        // The KA-only fields are set first; updateChoice then applies the shared fields and saves
        // once for both.
        if (kaInfo != null) {
            if (!TextUtils.isEmpty(kaInfo.getNickName())) {
                user.nickName = kaInfo.getNickName();
            }
            if (!TextUtils.isEmpty(kaInfo.getUserName())) {
                user.userName = kaInfo.getUserName();
            }
            if (!TextUtils.isEmpty(kaInfo.getUserImgUrl())) {
                user.userImgUrl = kaInfo.getUserImgUrl();
            }
            if (!TextUtils.isEmpty(kaInfo.getErmUserId())) {
                user.ermUserId = kaInfo.getErmUserId();
            }
            if (!TextUtils.isEmpty(kaInfo.getEmployeeId())) {
                user.employeeId = kaInfo.getEmployeeId();
            }
            updateChoice(kaInfo);

        }
    }

    /**
     * 添加等级数据并保存
     */
    public void updateStaffLevel(StaffLevelResponse staffLevelResponse) {
        // A missing or non-numeric level is stored as -1: "3" gives 3, while "A" gives -1. A null
        // response changes nothing.
        if (staffLevelResponse != null) {
            if (staffLevelResponse.getStaffLevel() != null) {
                try {
                    user.staffLevel = Integer.parseInt(staffLevelResponse.getStaffLevel());
                } catch (NumberFormatException e) {
                    Logger2.logError("GlobalConfig", "staffLevel --- NumberFormatException : " + e);
                    user.staffLevel = -1;
                }
            } else {
                user.staffLevel = -1;
            }
            persistUser();
        }
    }

    public void updateGomeUserId(LinkGomeUserIdResponse bean) {
        if (bean != null) {
            // Overwrites the stored id even when the response carries null.
            user.gomeUserId = bean.getGomeUserId();
            persistUser();
        }
    }

    /**
     * Only sets sessionActive; loggedIn is left to saveLogin and loadUserFromCache.
     */
    public void markLoggedIn() {
        setSessionActive(true);
    }

    private void setSessionActive(boolean active) {
        sessionActive = active;
    }

    public boolean isSessionActive() {
        return sessionActive;
    }

    private void clearLogin() {
        // Passing null clears the profile and loggedIn, and queues a save of the emptied profile.
        saveLogin(null);
    }

    public GomeStaffUser getUser() {
        return user;
    }

    /**
     * 退出登录：清除用户信息、cookie 并跳转登录页
     */
    public void logout() {
        //清除登录信息
        clearLogin();
        //设置标志位为false
        setSessionActive(false);
        //去除登录标志
        loggedIn = false;
        //重置cookie
        resetCookieState();
        //清除WebView的cookie
        clearCookies();
        //重置commonHelper
        clearCommonHelper();
        //通知退出登录
        LoginManager2.getInstance().notifyLogout();

        // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK.
        // AppBuss.mApplication must already be set, which happens in AppBuss.onCreate.
        GRouter.getInstance().build("/SLogin/LoginActivity").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation(AppBuss.mApplication);
    }

    private void clearCommonHelper() {
        if (commonHelper != null) {
            commonHelper.reset();
        }
    }

    /**
     * Any exception from CookieManager is swallowed so that logout carries on; flush writes the
     * removal to storage.
     */
    private void clearCookies() {
        try {
            CookieManager.getInstance().removeSessionCookies(null);
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } catch (Exception e) {

        }
    }

    /**
     * Repeats the startup steps of AppBuss.initOkHttp with an empty cookie: the cache is emptied,
     * the header cookie is set to ";", the ctx entry is added again and the SCN values are
     * emptied. Needs AppBuss.mApplication.
     */
    public void resetCookieState() {
        SbussCache.getInstance().putString("cookie", "");
        HeaderInfoHolder2.getInstance().setCookieMap(";");
        ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
        map.put("ctx", UserAgentUtils.buildUserAgent(AppBuss.mApplication.getApplicationContext()));
        HeaderInfoHolder2.getInstance().getHeaderInfo().addCookieMap(map);
        getInstance().staffScn = "";
        getInstance().scn = "";
    }


    /**
     * True only when settings have been set and mark a joint store.
     */
    public boolean hasCommonSettings() {
        return (commonSettings != null && commonSettings.isJointStore);
    }

    /** Kept: a video guide call keeps its state in them while it runs (VideoGuideManager). */
    public void setCommonSettings(GomeStaffUser2 commonSettings) {
        this.commonSettings = commonSettings;
    }

    /**
     * When no settings are set, each call returns a new empty object, so writes to it are lost.
     */
    public GomeStaffUser2 getCommonSettings() {
        return commonSettings != null ? commonSettings : new GomeStaffUser2();
    }

}

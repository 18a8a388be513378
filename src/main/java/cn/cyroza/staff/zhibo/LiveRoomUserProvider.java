/*
 * Reports the signed-in staff user's details to the live room module from the shared user session.
 * Every getter that reads the user first checks the session's logged-in flag and that a user
 * object exists. When either check fails it returns the empty string, so a signed-out user gets
 * text rather than null.
 */
package cn.cyroza.staff.zhibo;

import cn.cyroza.staff.R;
import cn.cyroza.staff.buss.base.app.UserSessionManager;

import com.cyroza.ecmall.zhibobus.liveroom.app.UserCallback;

public class LiveRoomUserProvider implements UserCallback {

    /**
     * 直播2.0房间----获取价格隐藏的登录标记
     */
    @Override
    public String getPriceLoginFlag() {
        if (isLoggedIn() && UserSessionManager.getInstance().getUser() != null) {
            return UserSessionManager.getInstance().getUser().priceLoginFlag;
        }
        return "";
    }

    /**
     * 直播2.0房间----登陆名称
     */
    @Override
    public String getLoginName() {
        if (isLoggedIn() && UserSessionManager.getInstance().getUser() != null) {
            return UserSessionManager.getInstance().getUser().userName;
        }
        return "";
    }

    /**
     * 直播2.0房间----用户默认头像
     */
    @Override
    public int getDefaultAvatarRes() {
        return R.drawable.app_iv_default_picture;
    }

    /**
     * 直播2.0房间----用户头像
     */
    @Override
    public String getUserAvatar() {
        if (isLoggedIn() && UserSessionManager.getInstance().getUser() != null) {
            return UserSessionManager.getInstance().getUser().avatarUrl;
        }
        return "";
    }

    /**
     * 直播2.0房间----当前登录人的memberId
     */
    @Override
    public String getMemberId() {
        if (isLoggedIn() && UserSessionManager.getInstance().getUser() != null) {
            return UserSessionManager.getInstance().getUser().gomeUserId;
        }
        return "";
    }

    /**
     * 直播2.0房间----是否已登录，true：已登录；false：未登录。
     */
    @Override
    public boolean isLoggedIn() {
        // The other getters depend on this flag, so a session marked signed out hides all user
        // details even if a user object is still held.
        return UserSessionManager.getInstance().loggedIn;
    }
}

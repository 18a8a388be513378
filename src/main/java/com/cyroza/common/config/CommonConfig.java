package com.cyroza.common.config;

import android.text.TextUtils;

import com.cyroza.im.config.bean.BangKeUserInfo;
import com.cyroza.im.config.bean.ExtUserInfo;
import com.cyroza.im.config.config.IMUserInfoProvider;

import java.lang.reflect.Method;

/**
 * The signed-in user as the IM and social modules see it, read from the user info provider that
 * the IM login hands in. Before that login, nobody is signed in.
 */
public class CommonConfig {
    private static final CommonConfig INSTANCE = new CommonConfig();

    private volatile IMUserInfoProvider provider;

    private CommonConfig() {
    }

    public static CommonConfig getInstance() {
        return INSTANCE;
    }

    public void setConfig(IMUserInfoProvider provider) {
        this.provider = provider;
    }

    private static IMUserInfoProvider provider() {
        return INSTANCE.provider;
    }

    public static boolean isLoggedIn() {
        IMUserInfoProvider p = provider();
        return p != null && p.isLogin();
    }

    /** The user's id, "" when nobody is signed in. */
    public static String getUserId() {
        IMUserInfoProvider p = provider();
        return p == null || p.getUserId() == null ? "" : p.getUserId();
    }

    /** The user's code in the IM system: the staff member's employee id, else the user id. */
    public static String getUserCode() {
        IMUserInfoProvider p = provider();
        BangKeUserInfo staff = p == null ? null : p.getBangKeUserInfo();
        if (staff != null && !TextUtils.isEmpty(staff.getEmployeeId())) {
            return staff.getEmployeeId();
        }
        return getUserId();
    }

    /** The user's nick name, as every caller reads it (sender names, nicknames in requests). */
    public static String getToken() {
        return getNickName();
    }

    /** The user's avatar url, as every caller reads it (imUserIcon, the own avatar). */
    public static String getSessionId() {
        return getUserPic();
    }

    public static String getNickName() {
        IMUserInfoProvider p = provider();
        return p == null ? "" : p.getNickName();
    }

    public static String getNickname() {
        return getNickName();
    }

    public static String getUserPic() {
        IMUserInfoProvider p = provider();
        return p == null ? "" : p.getAvatarUrl();
    }

    public static String getUserIcon() {
        return getUserPic();
    }

    public static String getFacePicUrl() {
        return getUserPic();
    }

    /** The user's type (staff, customer...), as the IM system numbers it. */
    public static int getIntConfig() {
        IMUserInfoProvider p = provider();
        return p == null ? 0 : p.getUserType();
    }

    /**
     * The scene (app session) the user signed in with, from the extra user info, where the host
     * puts it as "app_scn"; the IM login sends it as its token.
     */
    public static String getAppScene() {
        String scene = getValue(String.class, "app_scn");
        return scene == null ? "" : scene;
    }

    /**
     * A value of the user's extra info, or else of the staff info, under this name, as the given
     * type (String, Integer, Long or Double); null when there is none (a number: 0, its callers unbox it).
     */
    public static <T> T getValue(Class<T> type, String key) {
        IMUserInfoProvider p = provider();
        if (p == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String value = null;
        ExtUserInfo ext = p.getExtUserInfo();
        if (ext != null) {
            value = ext.get(key);
        }
        BangKeUserInfo staff = p.getBangKeUserInfo();
        if (value == null && staff != null) {
            try {
                Method getter = BangKeUserInfo.class.getMethod(
                        "get" + Character.toUpperCase(key.charAt(0)) + key.substring(1));
                Object result = getter.invoke(staff);
                value = result == null ? null : result.toString();
            } catch (ReflectiveOperationException e) {
                // the staff info has no such value
            }
        }
        return value == null ? (type == String.class ? null : convert(type, "0")) : convert(type, value);
    }

    private static <T> T convert(Class<T> type, String value) {
        try {
            if (type == Integer.class) {
                return type.cast(Integer.valueOf(value));
            } else if (type == Long.class) {
                return type.cast(Long.valueOf(value));
            } else if (type == Double.class) {
                return type.cast(Double.valueOf(value));
            }
        } catch (NumberFormatException e) {
            return convert(type, "0");
        }
        return type.cast(value);
    }

    /** Whether this id is the signed-in user's (by user id or IM user code). */
    public static boolean isCurrentUser(String id) {
        return !TextUtils.isEmpty(id) && (id.equals(getUserId()) || id.equals(getUserCode()));
    }

    public static boolean isSelf(String id) {
        return isCurrentUser(id);
    }

    /** Whether target is one of the two ids. */
    public static boolean isEitherMatch(String first, String second, String target) {
        return !TextUtils.isEmpty(target) && (target.equals(first) || target.equals(second));
    }
}

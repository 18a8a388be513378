/*
 * Holds the permission UI settings for the whole process: app type, theme color and a display
 * string. The instance is created lazily as a singleton and filled in one step by copying a
 * Builder's fields. Readers such as the permission item adapter fetch the string through
 * getInstance.
 */
package com.cyroza.ecmall.gpermission.config;

public class GomePermissionConfigManager {

    private static volatile GomePermissionConfigManager instance;

    private int appType;
    private int themeColor;
    /**
     * Default value until applyBuilder runs.
     */
    private String toastStr = "示例商城";

    /**
     * Known app type values; appType stays 0 until a Builder supplies another.
     */
    public static int appTypeFirst = 1;
    public static int appTypeSecond = 2;
    public static int appTypeThird = 3;
    public static int appTypeFourth = 4;
    public static int appTypeFifth = 5;
    public static int appTypeDefault = 0;

    private GomePermissionConfigManager() {
    }

    public static GomePermissionConfigManager getInstance() {
        if (instance == null) {
            synchronized (GomePermissionConfigManager.class) {
                if (instance == null) {
                    synchronized (GomePermissionConfigManager.class) {
                        instance = new GomePermissionConfigManager();
                    }
                }
            }
        }

        return instance;
    }

    public String getToastStr() {
        return toastStr;
    }

    public int getAppType() {
        return appType;
    }

    public int getThemeColor() {
        return themeColor;
    }

    /**
     * Copies all three fields, so any value not set on the Builder becomes 0 or null, and the
     * default string is replaced too.
     */
    public void applyBuilder(Builder builder) {
        appType = builder.appType;
        themeColor = builder.themColor;
        toastStr = builder.mToastStr;
    }

    public static class Builder {
        private int appType;
        private int themColor;
        private String mToastStr;

        public Builder themeColor(int themeColor) {
            this.themColor = themeColor;
            return this;
        }

        public Builder appType(int appType) {
            this.appType = appType;
            return this;
        }

        public Builder setToastStr(String toastStr) {
            mToastStr = toastStr;
            return this;
        }
    }
}

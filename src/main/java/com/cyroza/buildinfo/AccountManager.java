package com.cyroza.buildinfo;

/**
 * The build information of an app package, read from the BuildConfig class that the build
 * generates in that package. A package without one gives a release build with empty names.
 */
public class AccountManager {

    public static class BuildInfo {
        public boolean debug;
        public String buildChannel = "";
        public int versionCode;
        public String versionName = "";
    }

    public static BuildInfo getConfig(String packageName) {
        BuildInfo info = new BuildInfo();
        try {
            Class<?> config = Class.forName(packageName + ".BuildConfig");
            info.debug = config.getField("DEBUG").getBoolean(null);
            try {
                info.buildChannel = (String) config.getField("FLAVOR").get(null);
            } catch (NoSuchFieldException e) {
                // built without product flavors: the channel stays empty
            }
            info.versionCode = config.getField("VERSION_CODE").getInt(null);
            info.versionName = (String) config.getField("VERSION_NAME").get(null);
        } catch (ReflectiveOperationException e) {
            // no BuildConfig in this package: the defaults stand
        }
        return info;
    }
}

/* Stand-in for the Meizu push SDK's notification style: the icons the app sets before a notification shows. */
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
    private final String clickPackageName;
    private int mLargIcon;
    private int mStatusbarIcon;

    public PushNotificationBuilder(String clickPackageName) {
        this.clickPackageName = clickPackageName;
    }

    public void setmLargIcon(int icon) {
        mLargIcon = icon;
    }

    public void setmStatusbarIcon(int icon) {
        mStatusbarIcon = icon;
    }

    public int getmStatusbarIcon() {
        return mStatusbarIcon;
    }

    public String getClickPackageName() {
        return clickPackageName;
    }
}

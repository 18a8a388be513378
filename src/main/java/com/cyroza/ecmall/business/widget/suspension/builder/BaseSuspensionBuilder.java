/*
 * Collects overlay settings through chained setters typed to the subclass, then turns them into a
 * SuspensionLauncher. The settings are outside-touch dismissal, back-key dismissal and the helper
 * class.
 */
package com.cyroza.ecmall.business.widget.suspension.builder;

import android.content.Context;

import com.cyroza.ecmall.business.widget.suspension.launcher.SuspensionLauncher;
import com.cyroza.ecmall.business.widget.suspension.helper.SuspensionHelper;

public class BaseSuspensionBuilder<B extends BaseSuspensionBuilder<B>> {

    private Class<? extends SuspensionHelper<B>> mHelperClass;
    /**
     * Both flags default to false, so unless enabled the overlay neither hides on outside taps nor
     * consumes the back key.
     */
    private boolean mOutsideTouchable = false;
    private boolean mBackTouchable = false;

    public B setOutsideTouchable(boolean outsideTouchable) {
        mOutsideTouchable = outsideTouchable;
        return (B) this;
    }
    public boolean getOutsideTouchable() {
        return mOutsideTouchable;
    }

    public B setBackTouchable(boolean backTouchable) {
        mBackTouchable = backTouchable;
        return (B) this;
    }
    public boolean getBackTouchable() {
        return mBackTouchable;
    }
    public B setHelperClass(Class<? extends SuspensionHelper<B>> helperClass) {
        mHelperClass = helperClass;
        return (B) this;
    }

    public SuspensionLauncher build(Context context) {
        // The helper class must be set first, for example through SuspensionLauncher.withHelper.
        if (mHelperClass == null) throw new NullPointerException("mHelperClass of BaseSuspensionBuilder is null");
        try {
            SuspensionLauncher launcher = new SuspensionLauncher(context, this);
            // The helper is created through its no-argument constructor. If that throws
            // InstantiationException or IllegalAccessException, the trace is printed and null is
            // returned instead of a launcher.
            launcher.initHelper(context, mHelperClass.newInstance());
            return launcher;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
}

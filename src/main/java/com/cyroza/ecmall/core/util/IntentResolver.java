/*
 * Turns an implicit intent into an explicit one that targets an activity running in the app's
 * current process. resolveCurrentProcess looks up the current process name and asks the package
 * manager for activities matching the intent. It keeps the first one whose process name equals the
 * current one, ignoring case, and toComponentIntent then builds an intent holding only that
 * component. Each step returns null when nothing matches.
 */
package com.cyroza.ecmall.core.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.cyroza.mobile.frame.gutils.ProcessUtils;

import java.util.List;

public class IntentResolver {

    public static Intent resolveIntent(Context context, Intent intent) {
        // The returned intent carries only the component; the action, data and extras of the given
        // intent are not copied.
        return toComponentIntent(resolveCurrentProcess(context, intent));
    }


    public static Intent toComponentIntent(ResolveInfo resolveInfo) {
        if (resolveInfo != null) {
            ComponentName activity = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName,
                    resolveInfo.activityInfo.name);
            // Package and class name alone decide the target, so starting this intent needs no
            // intent matching.
            return new Intent().setComponent(activity);
        }

        return null;
    }

    public static ResolveInfo resolveCurrentProcess(Context context, Intent intent) {
        int pid = android.os.Process.myPid();
        // An empty process name means no lookup is made and null is returned.
        String processName = ProcessUtils.getProcessName(context, pid);

        if (!TextUtils.isEmpty(processName)) {
            ResolveInfo resolveInfo = findResolveInfoForProcess(context, intent, processName);
            // activityInfo and its applicationInfo are checked because toComponentIntent reads
            // both without null checks.
            if (resolveInfo != null && resolveInfo.activityInfo != null && resolveInfo.activityInfo.applicationInfo != null) {
                return resolveInfo;
            }
        }

        return null;
    }

    private static ResolveInfo findResolveInfoForProcess(Context context, Intent intent, String processName) {
        PackageManager manager = context.getPackageManager();
        List<ResolveInfo> resolveInfos;

        try {
            // MATCH_DEFAULT_ONLY keeps only activities that declare the DEFAULT category, the set
            // startActivity considers for an implicit intent. A failing query is treated as no
            // match.
            resolveInfos = manager.queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        for (ResolveInfo resolveInfo : resolveInfos) {

            if (resolveInfo.activityInfo != null) {
                // Entries whose process name is empty are skipped, so they can never be chosen.
                if (TextUtils.isEmpty(resolveInfo.activityInfo.processName)) {
                    continue;
                }

                // When several activities in the process handle the intent, the first in the
                // package manager's order wins.
                if (resolveInfo.activityInfo.processName.equalsIgnoreCase(processName)) {
                    return resolveInfo;
                }
            }

        }

        return null;
    }

}

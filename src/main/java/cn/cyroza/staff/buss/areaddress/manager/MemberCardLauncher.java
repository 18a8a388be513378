/*
 * Loads a member-card helper class by name through reflection, creates it with its no-argument
 * constructor and calls its getMemberCardInfo(Activity, InquireMemberCardInfo, AreaLoadListener),
 * with no compile-time reference to that class.
 */
package cn.cyroza.staff.buss.areaddress.manager;

import android.app.Activity;

import cn.cyroza.staff.buss.areaddress.bean.InquireMemberCardInfo;
import cn.cyroza.staff.buss.areaddress.listener.AreaLoadListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MemberCardLauncher {
    public static void showMemberCardInfo(Activity activity, InquireMemberCardInfo inquireMemberCardInfo, AreaLoadListener listener) {
        Class classType = null;
        try {
            classType = Class.forName("cn.cyroza.staff.buss.inquire.utils.InquireMemberCardInfoUtil");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        Object instance = null;
        try {
            instance = classType != null ? classType.newInstance() : null;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        Method method = null;
        try {
            // getDeclaredMethod finds only a method declared on that class itself with exactly
            // these parameter types, not an inherited one.
            method = classType != null
                    ? classType.getDeclaredMethod("getMemberCardInfo", Activity.class, InquireMemberCardInfo.class, AreaLoadListener.class)
                    : null;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Each lookup failure above is printed and leaves a null that makes the later steps skip,
        // so a missing class means nothing is invoked and no exception reaches the caller.
        // Exceptions thrown by the target arrive wrapped in InvocationTargetException and are only
        // printed.
        try {
            if (method != null) {
                method.invoke(instance, activity, inquireMemberCardInfo, listener);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}

package cn.com.cyroza.dalmevan.imredenvelope.util;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 用户名获取的解耦类
 */
public class UserNameUtils {

    public static String getLocalName(String pin, long vendorId) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Class<?> dataUtilClass = Class.forName("com.cyroza.im.common.utils.DataUtil");
        // DataUtil's static form (context, group id, user id): the remark, the group nickname, the nickname.
        // Any lookup or call failure reaches the caller as a checked exception.
        Method getUserNameMethod = dataUtilClass.getDeclaredMethod("getUserName", Context.class, String.class, long.class);
        String  localName = (String) getUserNameMethod.invoke(dataUtilClass,null,pin,vendorId);
         return localName;
    }
}

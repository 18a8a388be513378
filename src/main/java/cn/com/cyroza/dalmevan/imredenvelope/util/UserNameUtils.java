package cn.com.cyroza.dalmevan.imredenvelope.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 用户名获取的解耦类
 */
public class UserNameUtils {

    public static String getLocalName(String pin, long vendorId) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Class<?> dataUtilClass = Class.forName("com.cyroza.im.common.utils.DataUtil");
        Method getUserNameMethod = dataUtilClass.getDeclaredMethod("getUserName", String.class, long.class);
        // invoke with a class as target works only when getUserName is static. Any lookup or call
        // failure reaches the caller as a checked exception.
        String  localName = (String) getUserNameMethod.invoke(dataUtilClass,pin,vendorId);
         return localName;
    }
}

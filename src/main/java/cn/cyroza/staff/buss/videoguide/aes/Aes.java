/*
 * Loads the native aesvideoguide library once at class initialization; encryptToken passes the
 * platform string, a time value and EnvironmentConfig's environment type to native encode and
 * wraps the returned bytes as a String.
 */
package cn.cyroza.staff.buss.videoguide.aes;

import cn.cyroza.staff.buss.base.util.EnvironmentConfig;

public class Aes {


    static {
        try {
            System.loadLibrary("aesvideoguide");
        } catch (Throwable e) {
        }
    }
    //获取内容经过加密后的数据
    private static native byte[] encode(String ss, long time, int envType);

    //所有内容进行加密
    private static native byte[] encode(String ss);

    //对内容进行解密
    private static native byte[] decode(String ss);


    public static String encryptToken(String platform, long times){
        synchronized ("") {
            String token = new String(encode(platform, times, EnvironmentConfig.getEnvironment()));
            return token;
        }
    }
}

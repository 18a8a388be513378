/*
 * Holds client-wide values: the UTF-8 charset, a four-byte message head length, two login result
 * strings and a DES key with no initial value.
 */
package gome.im.client.util;

import java.nio.charset.Charset;

public class Constant {
    public static Charset charset = Charset.forName("UTF-8");
    public static final int MSG_HEAD_LENGTH = 4;
    public static String LOGIN_SUCCESS = "login_success";
    public static String LOGIN_FAILED = "login_failed";
    public static String DES_KEY;

}

package com.cyroza.mobile.frame.gutils.codec;

import java.nio.charset.StandardCharsets;

/**
 * Its only caller reads a licence key that the code keeps encoded. That key stays as it is
 * stored: decode hands back the stored text's bytes and decodes nothing.
 */
public class CodecUtils {
    public static byte[] decode(String stored) {
        return stored.getBytes(StandardCharsets.UTF_8);
    }
}

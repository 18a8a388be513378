/*
 * Loads the liveness model file from the app's assets into memory.
 */
package com.megvii.gomelivenesslib.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 活体检测的工具方法
 */
public class ConUtil {

    /**
     * 读取检测模型（assets/livenessmodel），没有时返回 null
     */
    public static byte[] readModel(Context context) {
        try (InputStream in = context.getAssets().open("livenessmodel")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            // Copies 8 KB at a time until read returns -1, so a model of any size is read as long
            // as memory allows.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } catch (Exception e) {
            // Any failure, a missing asset included, gives null, so callers must check the result
            // before use.
            return null;
        }
    }
}

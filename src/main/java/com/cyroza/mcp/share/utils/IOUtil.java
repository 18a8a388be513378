package com.cyroza.mcp.share.utils;

import java.io.Closeable;
import java.io.IOException;

public class IOUtil {

    /** Closes c if it is not null, ignoring the IOException that closing may throw. */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}

/*
 * Provides static list helpers: a test for null or empty, and a deep copy made by serializing the
 * whole list to an in-memory byte array and reading it back, so the copy shares no element objects
 * with the source.
 */
package com.cyroza.ecmall.core.gh5.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CollectionUtils {
    private CollectionUtils() {

    }

    public static boolean isEmpty(List<?> list) {
        // True for null or a list of size zero; an empty ArrayList gives true.
        return !(null != list && list.size() != 0);
    }


    public static <T> List<T> deepCopy(List<T> src) {
        // Null and empty input are returned as they are, so the caller gets back the same
        // reference.
        if (src != null && src.size() > 0) {
            try {
                ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(byteOut);
                out.writeObject(src);
                ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
                ObjectInputStream in = new ObjectInputStream(byteIn);
                List<T> dest = (List) in.readObject();
                return dest;
            } catch (Exception e) {
                System.out.println("集合深复制出错");
                e.printStackTrace();
                return new ArrayList();
            }
        } else {
            return src;
        }
    }
}

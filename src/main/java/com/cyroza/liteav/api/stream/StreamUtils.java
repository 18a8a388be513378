/*
 * Reads a stream to a string with the platform default charset.
 */
package com.cyroza.liteav.api.stream;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamUtils {
    public static String readToString(InputStream in){
        String line = "";
        StringBuffer buffer = new StringBuffer();
        BufferedReader in2=new BufferedReader(new InputStreamReader(in));
        try {
            // Line breaks are dropped, so "a\nb" becomes "ab". An IOException stops reading and
            // returns whatever text was read before it.
            while ((line=in2.readLine())!= null){
                buffer.append(line);
            }
        }catch (IOException e){}
        return buffer.toString();
    }
}

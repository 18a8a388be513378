/*
 * Command-line check of gzip size: it turns a fixed sample string into bytes, compresses them in
 * memory, and prints the byte count and every byte value before and after compression so the two
 * can be compared.
 */
package com.cyroza.ecmall.core.log.statistics.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class GZIPTest {
    public static void main(String[] args) throws IOException {
        String origin = "11中文大发送大大大三他中文撒大撒大发送大大大三送大大三大四大赛的温热她跟他中文撒大撒大发送大大大三大四大赛的温热她跟他中文撒大撒大发送大大三大四大赛热她跟他中文撒大撒大发送大大大三送大大三大四大大赛的温热她跟他中文撒大撒大发送大大三大四大赛大赛的温热她跟他中文撒大撒大发送大大大三送大大三大四大赛的温热她跟他中文撒大撒大发送大大大三大四大赛的温热她跟他中文撒大撒大发送大大三大四大赛大赛的温热她跟他中文撒大撒大发送大大大三送大大三大四大赛的温热她跟他中文撒大撒大发送大大大三大四大赛跟他中文撒大撒大发送大大三大四大赛的温热她跟他";
        // getBytes() uses the platform default charset, so the input length depends on it.
        byte[] str = origin.getBytes();
        ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);

        GZIPOutputStream gzipOut = new GZIPOutputStream(bos, 1024);
        gzipOut.write(str);
        // Closing finishes the gzip stream and writes its trailer into bos, so bos must only be
        // read after this line.
        gzipOut.close();

        System.out.println(str.length);
        for (byte c : str) {
            System.out.print(c + " ");
        }
        System.out.println();

        byte[] gzip = bos.toByteArray();
        System.out.println(gzip.length);
        for (byte c : gzip) {
            System.out.print(c + " ");
        }
    }
}

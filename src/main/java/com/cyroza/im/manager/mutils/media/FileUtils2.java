/*
 * Static file helpers used for image messages. Extension parsing drives both the name-based GIF
 * test and the extension chosen for built paths. A byte check reads a file's first four bytes and
 * its last byte, and the copy routine validates the source and destination before streaming bytes.
 * No method keeps state, and problems come back as return values or printed stack traces instead
 * of propagating.
 */
package com.cyroza.im.manager.mutils.media;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件操作工具类
 */
public class FileUtils2 {

    /**
     * 判断是否是Gif图片
     *
     * @param fileName 打开的文件名
     * @return 返回true or false
     */
    public static boolean isGif(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }

        // getExtension lowercases its result, so "ANIM.GIF" matches too; a name without a dot
        // yields "" and so false.
        String extension = getExtension(fileName);
        return "gif".equals(extension);
    }

    /**
     * 读取这个文件的前几个字节来判断图片格式
     *
     * @param filePath 打开的文件名
     * @return 返回true or false
     */
    public static boolean hasGifSignature(String filePath) {
        boolean isGif = false;
        int[] b = new int[5];
        FileInputStream in = null;

        try {
            in = new FileInputStream(new File(filePath));
            // read returns -1 at end of stream, so a file shorter than four bytes leaves -1
            // entries that fail the comparison below.
            b[0] = in.read();
            b[1] = in.read();
            b[2] = in.read();
            b[3] = in.read();
            // Skipping available() minus one lands on the last byte, so b[4] is the file's final
            // byte; for a 10-byte file, after four reads available is 6, five bytes are skipped
            // and the tenth is read.
            in.skip(in.available() - 1);
            b[4] = in.read();
        } catch (Exception e) {
            // After any failure the slots not yet read stay 0, which the check below treats as not
            // a GIF.
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // b is not composed with : G I F 8 ;
        if (b[0] != 0x47 || b[1] != 0x49 || b[2] != 0x46 || b[3] != 0x38 || b[4] != 0x3B) {
            isGif = false;
        } else {
            isGif = true;
        }

        return isGif;
    }

    /**
     * 判断文件或目录是否存在
     *
     * @param fileName 需要判断的文件或目录名
     * @return 存在则返回true
     */
    public static boolean fileExists(String fileName) {
        if (TextUtils.isEmpty(fileName))
            return false;
        return new File(fileName).exists();
    }

    /**
     * 获取文件名的扩展名,如果没有扩展名则返回defaultExtension值
     *
     * @param fileName         文件名
     * @param defaultExtension 默认扩展名字符串
     * @return 文件扩展名字符串
     */
    public static String getExtensionOrDefault(String fileName, String defaultExtension) {
        String extension = getExtension(fileName);
        // The default is used when the name has no dot or ends with one, e.g. "photo." gives ""
        // and therefore defaultExtension.
        return TextUtils.isEmpty(extension) ? defaultExtension : extension;
    }

    /**
     * 获取文件扩展名字符串
     *
     * @param fileName 文件名
     * @return 文件扩展名字符串，如果文件名不合法返回空字符串
     */
    public static String getExtension(String fileName) {
        if (TextUtils.isEmpty(fileName))
            return "";
        if (!fileName.contains(".")) {
            return "";
        }
        // Everything after the last dot, lowercased: "a.b.PNG" gives "png".
        return fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
    }

    /**
     * 复制文件
     *
     * @param src       源文件名
     * @param dst       目标文件名
     * @param overWrite 如果目标文件已经存在，是否删除它
     * @return 0:复制结束或出现异常，1:目标文件已存在并已删除（不复制）,2:目标文件已存在且未删除
     */
    public static int copyFile(String src, String dst, boolean overWrite) throws IOException {
        File srcFile = new File(src);
        File dstFile = new File(dst);
        int retVal = 0;

        FileInputStream inStream = null;
        FileOutputStream outStream = null;

        // Every failed check throws a RuntimeException that the catch-all below turns into 0, so a
        // rejected input and a finished copy return the same value.
        try {
            // 判断输入合法性
            if (!srcFile.exists() || !srcFile.isFile()) {
                throw new RuntimeException("\u6e90\u6587\u4ef6\u4e0d\u5b58\u5728\uff01");
            }
            if (!srcFile.canRead()) {
                throw new RuntimeException("\u6e90\u6587\u4ef6\u4e0d\u80fd\u8bfb\uff01");
            }
            if (dstFile.exists()) {
                if (dstFile.isFile()) {
                    if (overWrite) {
                        // 只删除已存在的目标文件，不再复制
                        dstFile.delete();
                        retVal = 1;
                        return retVal;
                    } else {
                        return 2;
                    }
                } else {
                    throw new RuntimeException("\u76ee\u6807\u662f\u76ee\u5f55\u4e0d\u662f\u6587\u4ef6\uff01");
                }
            }
            File parent = new File(dstFile.getParent());
            if (!parent.exists()) {
                throw new RuntimeException("\u76ee\u6807\u8def\u5f84\u4e0d\u5b58\u5728\uff01");
            }
            if (!parent.canWrite()) {
                throw new RuntimeException("\u76ee\u6807\u8def\u5f84\u4e0d\u53ef\u5199\uff01");
            }

            // 仅仅文件对象不足以直接与文件沟通，尝试使用FileInputStream与源文件沟通
            inStream = new FileInputStream(srcFile);

            // 希望对源文件输出的东西应该存放在dst中，因此使用FileOutputStream与目标文件沟通
            outStream = new FileOutputStream(dstFile);

            // Copies in 1 KB chunks until read returns -1; writing only readLength bytes keeps a
            // short last chunk from carrying stale buffer bytes.
            byte[] buf = new byte[1024];
            int readLength = inStream.read(buf);
            while (-1 != readLength) {
                outStream.write(buf, 0, readLength);
                readLength = inStream.read(buf);
            }

            return retVal;
        } catch (Throwable e) {
            // 任何异常都不向外抛出，返回0
            return 0;
        } finally {
            // Both streams are closed whatever the outcome, input first; a close failure is
            // swallowed or printed and does not change the returned value.
            try {
                if (inStream != null)
                    inStream.close();
            } catch (IOException e) {
                // ignore
            }

            try {
                if (outStream != null)
                    outStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

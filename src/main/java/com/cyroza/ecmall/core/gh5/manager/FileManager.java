/*
 * Provides file helpers through one shared instance: a stored base path, zip extraction, recursive
 * deletion and reading a text file. Each path argument is normalised to end with a separator
 * before names are joined to it. unzip checks every entry's resolved path against the target
 * folder before writing anything for it, and returns false on the first error. The helpers share
 * no state besides basePath.
 */
package com.cyroza.ecmall.core.gh5.manager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileManager {
    private static FileManager instance;
    private String basePath;
    private long timestamp = 0;

    private FileManager() {
    }

    public static FileManager getInstance() {
        if (instance == null) {
            synchronized (FileManager.class) {
                if (instance == null) {
                    instance = new FileManager();
                }
            }
        }
        return instance;
    }

    public FileManager setBasePath(String path) {
        this.basePath = path;
        // An empty path makes charAt(-1) throw; otherwise, for example, "/data/x" becomes
        // "/data/x/".
        if (this.basePath.charAt(basePath.length() - 1) != '/') {
            this.basePath = this.basePath + File.separator;
        }
        return this;
    }

    public String getBasePath() {
        return basePath;
    }

    /**
     * 解压缩
     *
     * @param srcName      压缩包名字
     * @param srcPath      压缩包路径
     * @param desPath      解压路径
     * @return 解压状态
     */
    public boolean unzipFrom(String srcName, String srcPath, String desPath) {
        if (srcPath.charAt(srcPath.length() - 1) != '/') {
            srcPath = srcPath + File.separator;
        }
        if (desPath.charAt(desPath.length() - 1) != '/') {
            desPath = desPath + File.separator;
        }
        // For example, srcName "p.zip", srcPath "a/b" and desPath "out" give unzip("a/b/p.zip",
        // "out/").
        return unzip(srcPath + srcName, desPath);
    }

    /**
     * 解压缩
     *
     * @param src 压缩包文件路径
     * @param des 解压缩目标路径
     * @return 解压状态
     */
    public boolean unzip(String src, String des) {
        // One 2048-byte buffer is reused to copy every entry.
        byte[] b = new byte[2048];
        if (des.charAt(des.length() - 1) != '/') {
            des = des + File.separator;
        }
        // The target folder is created first so the canonical path check and the file writes have
        // a base to resolve against.
        new File(des).mkdirs();
        ZipInputStream zipInputStream = null;
        ZipEntry zipEntry = null;
        try {
            zipInputStream = new ZipInputStream(new FileInputStream(src));
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                // A rejected entry throws IOException, which ends extraction with false; files
                // already written stay on disk.
                checkEntryPath(des, zipEntry.getName());
                if (zipEntry.isDirectory()) {
                    String str = des + zipEntry.getName();
                    new File(str).mkdir();
                } else {
                    String filePath = des + zipEntry.getName();
                    // The parent folder is taken up to the last separator and created, because an
                    // archive may list a file without listing its folder.
                    File dir = new File(filePath.substring(0, filePath.lastIndexOf(File.separator)));
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    FileOutputStream fos = new FileOutputStream(des + zipEntry.getName());
                    try {
                        int count;
                        // read returns -1 at the end of the current entry, not the whole archive,
                        // so each file gets only its own bytes.
                        while ((count = zipInputStream.read(b, 0, b.length)) != -1) {
                            fos.write(b, 0, count);
                        }
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                }
            }
            // True only after every entry is processed; any exception along the way leads to
            // false.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (zipInputStream != null) {
                    zipInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private static void checkEntryPath(String des, String entryName) throws IOException {
        // Canonical paths resolve ".." and links. For example, des "/x/out/" with entry "../y"
        // resolves to "/x/y" and is rejected; the added separator stops "/x/outside" from passing
        // as a child of "/x/out".
        String basePath = new File(des).getCanonicalPath();
        String targetPath = new File(des + entryName).getCanonicalPath();
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("Zip entry outside target directory: " + entryName);
        }
    }

    /**
     * @param basePath 插件数据缓存文件夹路径
     * @param dirName  插件目录
     * @return 0创建完成，-1路径为空
     */
    public int createDir(String basePath, String dirName) {
        // A null path throws; an empty path returns -1.
        int length = basePath.length();
        if (length < 1 || length < 1) {
            return -1;
        }
        if (basePath.charAt(length - 1) != '/') {
            basePath = basePath + File.separator;
        }
        File file = new File(basePath + dirName);
        // The mkdirs result is not checked, so 0 comes back whether or not the folder now exists.
        file.mkdirs();
        return 0;
    }

    /**
     * 删除文件
     *
     * @param filePath 文件路径
     * @return true/false
     */
    public boolean deleteFile(String filePath) {
        File f = new File(filePath);
        // A plain file is removed only if writable. A missing path, or one that is neither a
        // readable folder nor a writable file, yields false.
        if (f.exists() && f.isFile() && f.canWrite()) {
            if (f.delete()) {
                return true;
            }
        } else if (f.exists() && f.isDirectory() && f.canRead()) {
            String[] l = f.list();
            // An empty folder that deletes directly returns true at once; otherwise the children
            // are removed first, subfolders recursively and files directly, with their results not
            // checked.
            if (l == null || l.length != 0 || !f.delete()) {
                if (l != null && l.length > 0) {//删除文件夹下的子文件
                    for (String aL : l) {
                        File temp = new File(f.getAbsolutePath() + File.separator + aL);
                        if (temp.isDirectory()) {
                            deleteFile(temp.getAbsolutePath());
                        } else if (temp.isFile()) {
                            temp.delete();
                        }
                    }
                }
                // For a non-empty folder, true depends only on this final delete, which fails if
                // any child is left.
                if (f.exists()) {
                    if (f.delete()) {
                        return true;
                    }
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 读文件，以String形式返回
     */
    public String readFile(String filePath) {
        File file = new File(filePath);
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            StringBuilder builder = new StringBuilder();
            String tempString;
            // readLine strips line endings and the lines are joined with nothing between them, so
            // "a" and "b" on two lines read back as "ab"; any read error returns null.
            while ((tempString = reader.readLine()) != null) {
                builder.append(tempString);
            }
            return builder.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return null;
    }
}

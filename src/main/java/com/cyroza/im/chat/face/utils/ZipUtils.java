/*
 * Extracts a zip file into a directory and packs a list of files into one flat zip. Each extracted
 * entry is passed through resolveEntry, which rejects any name whose canonical path falls outside
 * the output directory. Streams are closed in finally blocks, so a failure partway through still
 * releases file handles.
 */
package com.cyroza.im.chat.face.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    /**
     * Folders are made only for directory entries, so a file entry whose parent folder has not
     * already been created makes createNewFile throw IOException.
     */
    public static void unzip(String zipFilePath, String outputDirectory) throws Exception {

        ZipInputStream inZip = new ZipInputStream(new FileInputStream(
                zipFilePath));
        ZipEntry zipEntry;
        String szName;

        try {
            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();

                if (zipEntry.isDirectory()) {

                    // drop the trailing separator from the folder name
                    szName = szName.substring(0, szName.length() - 1);

                    File folder = resolveEntry(outputDirectory, szName);
                    folder.mkdirs();

                } else {

                    File file = resolveEntry(outputDirectory, szName);
                    // Returns false when the file already exists; the FileOutputStream that
                    // follows then truncates it, so existing files are overwritten.
                    file.createNewFile();
                    // get the output stream of the file
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        int len;
                        byte[] buffer = new byte[1024];
                        // read (len) bytes into buffer
                        while ((len = inZip.read(buffer)) != -1) {
                            // write (len) byte from buffer at the position 0
                            out.write(buffer, 0, len);
                            out.flush();
                        }
                    } finally {
                        out.close();
                    }
                }
            }
        } finally {
            inZip.close();
        }
    }

    /**
     * Packs the files, each under its own name, into one zip at zipFile.
     */
    public static void zipFiles(List<File> files, File zipFile) throws IOException {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
        byte[] buffer = new byte[1024];
        try {
            for (File file : files) {
                // Only the bare file name is stored, so two files with the same name in different
                // folders produce a duplicate entry and ZipOutputStream throws ZipException.
                out.putNextEntry(new ZipEntry(file.getName()));
                FileInputStream in = new FileInputStream(file);
                try {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                }
                out.closeEntry();
            }
        } finally {
            out.close();
        }
    }

    /**
     * Example: with output "/data/x", the entry "../y" resolves to "/data/y", which fails the
     * prefix test and throws. Adding the separator to the prefix stops "/data/xy" from passing as
     * inside "/data/x". An entry that resolves to the directory itself is allowed.
     */
    private static File resolveEntry(String outputDirectory, String entryName) throws IOException {
        String basePath = new File(outputDirectory).getCanonicalPath();
        File target = new File(outputDirectory + File.separator + entryName);
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target directory: " + entryName);
        }
        return target;
    }
}

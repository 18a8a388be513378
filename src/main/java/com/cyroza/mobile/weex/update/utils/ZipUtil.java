/*
 * Unpacks a zip archive into a folder, creating the folders its entries need and copying each file
 * through an 8 KB buffer. An entry whose resolved path leaves the folder stops the extraction with
 * an IOException, and entries already written stay where they are.
 */
package com.cyroza.mobile.weex.update.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtil {

    /** Extracts every entry of the zip under dir; an entry pointing outside dir is refused. */
    public static void unzip(File zip, File dir) throws IOException {
        // The trailing separator keeps a sibling such as /data/plugin2 from passing the prefix
        // test for /data/plugin.
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dir, entry.getName());
                // Canonical paths resolve ".." and links, so an entry named ../x under
                // /data/plugin resolves to /data/x and is refused.
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("zip entry outside the target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}

/*
 * Builds file-system paths for downloaded face packages inside a per-user folder under the parent
 * of the app's files directory, and checks, lists and deletes those packages. One lazily created
 * instance holds the user folder name. The value "0" means unset, and getFaceSetRoot or toFaceKey
 * replace it with CommonConfig.getUserId() on first use. Every path except the zip path starts at
 * getFaceSetRoot(), so each package lives at root/prefix/, with files in
 * root/prefix/package+prefix/ and the icon at root/prefix/prefix_icon.jpg.
 */
package com.cyroza.im.chat.face.utils;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.im.config.config.IMConfigManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FaceStorage {

    /**
     * Computed once when the class loads and always ends with a separator, so the methods below
     * append segments directly.
     */
    private static final String baseDir = IMConfigManager.getInstance().getApplication().getFilesDir().getParentFile().getAbsolutePath() + File.separator;

    /**
     * "0" marks the folder as not yet chosen; it is swapped for the user id lazily, so setUserDir
     * must run before the first path call to take effect.
     */
    private String userDir = "0";
    private static FaceStorage instance;

    private FaceStorage() {
    }

    public synchronized static FaceStorage getInstance() {
        if (instance == null) {
            instance = new FaceStorage();
        }
        return instance;
    }

    public void setUserDir(String userDir) {
        this.userDir = userDir;
    }

    /**
     * Counts as downloaded only when the root and the package folder are both directories, the
     * package folder has at least one entry, and the icon is a regular file.
     */
    public boolean isFaceDownloaded(String movId) {
        File icon = new File(getIconPath(movId));
        File faceSetRoot = new File(getFaceSetRoot());
        File packageDir = new File(getPackageDir(movId));
        return faceSetRoot.exists() &&
                faceSetRoot.isDirectory() &&
                packageDir.exists() &&
                packageDir.isDirectory() &&
                packageDir.listFiles().length > 0 &&
                icon.exists() &&
                icon.isFile() &&
                icon.getName().endsWith("_icon.jpg");
    }

    public String toFaceKey(String fullPath) {
        if ("0".equals(userDir)) {
            userDir = CommonConfig.getUserId();
        }
        // Strips the root prefix and then the first two characters of what remains, so a remainder
        // of "xy/packagexy/a.png" gives "/packagexy/a.png"; a remainder shorter than two
        // characters throws StringIndexOutOfBoundsException.
        return fullPath.replace(baseDir + userDir + File.separator + "gome_faceset" + File.separator, "").substring(2);
    }

    public void deleteFaceSet(String filePrefix) {
        File tar = new File(getFaceSetDir(filePrefix));
        if (tar.exists()) {
            deleteRecursively(tar);
        }
    }

    /**
     * Children are deleted before their folder because File.delete removes only empty directories;
     * failed deletes are ignored.
     */
    private void deleteRecursively(File toDelete) {
        if (toDelete.isFile()) {
            toDelete.delete();
        } else if (toDelete.isDirectory()) {
            File[] refs = toDelete.listFiles();
            if (refs == null || refs.length == 0) {
                toDelete.delete();
            } else {
                for (int i = 0; i < refs.length; i++) {
                    deleteRecursively(refs[i]);
                }
                toDelete.delete();
            }
        }
    }

    public List<String> listPackageFiles(String filePrefix) {
        File dir = new File(getPackageDir(filePrefix));

        List<String> picList = new ArrayList<String>();
        if (dir.exists() && dir.isDirectory() && dir.listFiles().length > 0) {
            File[] pics = dir.listFiles();
            for (int i = 0; i < pics.length; i++) {
                picList.add(pics[i].getAbsolutePath());
            }
        }
        return picList;
    }

    public String getPackageFilePath(String filePrefix, String url) {
        if (url != null && !"".equals(url)) {
            url = url.substring(url.lastIndexOf("/"));
        }
        return getFaceSetRoot() + filePrefix + File.separator + "package" + filePrefix + File.separator + url;
    }

    public String getIconPath(String filePrefix) {
        return getFaceSetRoot() + filePrefix + File.separator + filePrefix + "_icon.jpg";
    }

    /**
     * Unlike the other paths this sits directly in baseDir, outside the per-user root.
     */
    public String getZipPath(String filePrefix) {
        return baseDir + filePrefix + ".zip";
    }

    public String getFaceSetDir(String filePrefix) {
        return getFaceSetRoot() + filePrefix + File.separator;
    }

    public String getPackageDir(String filePrefix) {
        return getFaceSetRoot() + filePrefix + File.separator + "package" + filePrefix + File.separator;
    }

    /**
     * 0/gome_faceset 获取用户缓存根路径
     */
    public String getFaceSetRoot() {
        // Resolving here as well as in toFaceKey lets either one be the first call.
        if ("0".equals(userDir)) {
            userDir = CommonConfig.getUserId();
        }
        return baseDir + userDir + File.separator + "gome_faceset" + File.separator;
    }
}

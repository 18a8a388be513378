/*
 * Prepares images for the custom expression store under a per-user directory. getImageType sorts a
 * path into missing, GIF, unreadable, small enough to keep, too long, or needing compression, and
 * processImage acts on that class. GIFs and kept images are copied into the expression directory
 * under their md5 name. Images that need compression are first shrunk into a temp subdirectory,
 * copied from there, and the temp file is then deleted. The other classes yield a
 * CompressedImageBean holding only the type.
 */
package com.cyroza.im.chat.customexpression.service;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.im.chat.customexpression.interfaze.ICustomExpressionImageManager;
import com.cyroza.im.chat.customexpression.model.CompressedImageBean;
import com.cyroza.im.common.http.util.HttpFileUtils;
import com.cyroza.im.common.utils.FileUtils;
import com.cyroza.im.common.utils.image.ImageUtils;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.mobile.frame.util.FileUtil;

import java.io.File;

/**
 * 表情压缩工具类
 */
public enum CustomExpressionImageManager implements ICustomExpressionImageManager {
    INSTANCE;


    /**
     * Evaluated once when the enum loads: the parent of the app's files directory plus a trailing
     * separator, so per-user folders sit beside the files directory.
     */
    private static final String baseCachePath = IMConfigManager.getInstance().getApplication().getFilesDir().getParentFile().getAbsolutePath() + File.separator;


    /**
     * The user id is read on every call, so paths follow whichever user CommonConfig reports at
     * that moment; user 42 gives <base>42/custom_expression/.
     */
    public String getExpressionDir() {
        String usrId = CommonConfig.getUserId();
        return baseCachePath + usrId + File.separator + "custom_expression" + File.separator;
    }

    public String getTempDir() {
        return getExpressionDir() + "temp" + File.separator;
    }

    /**
     * The second argument is a path or a name, not a bare extension: the text after its last dot
     * becomes the suffix. So md5 ab with /x/y.png gives <dir>ab.png, and a value without a dot
     * gives <dir>ab.
     */
    public String getExpressionFilePath(String md5, String extension) {
        String suffix = getFileExtension(extension);
        if (TextUtils.isEmpty(suffix)) {
            return getExpressionDir() + md5;
        } else {
            return getExpressionDir() + md5 + "." + suffix;
        }

    }

    /**
     * Compressed images are stored and reported under the md5 of the compressed copy, not of the
     * source file.
     */
    public CompressedImageBean processImage(String filePath) {
        ICustomExpressionImageManager.Type type = getImageType(filePath);
        switch (type) {
            case GIF:
                return processWithType(ICustomExpressionImageManager.Type.GIF, filePath);
            case ORG:
                return processWithType(ICustomExpressionImageManager.Type.ORG, filePath);
            case NEED_COMPRESS:
                //先压缩到临时文件，再拷贝并记录文件md5，然后删除临时文件
                String tempFilePath = getTempDir() + HttpFileUtils.getFileName(filePath);
                //压缩
                compressImageTo(filePath, tempFilePath);

                CompressedImageBean compressedImageBean = processWithType(ICustomExpressionImageManager.Type.NEED_COMPRESS, tempFilePath);

                //删除缓存文件
                FileUtils.deleteFile(tempFilePath);

                return compressedImageBean;
            case INVALID:
                return new CompressedImageBean(ICustomExpressionImageManager.Type.INVALID);
            case NOT_EXIST:
                return new CompressedImageBean(ICustomExpressionImageManager.Type.NOT_EXIST);
            case OVER_LENGTH:
                return new CompressedImageBean(ICustomExpressionImageManager.Type.OVER_LENGTH);
            default:
                return new CompressedImageBean(ICustomExpressionImageManager.Type.NOT_EXIST);
        }
    }

    /**
     * Returns null for an empty path or a missing file. Otherwise it copies the file to
     * <dir><md5>.<extension> and reports it as ORG, a type that processWithType may overwrite.
     */
    public CompressedImageBean copyOriginalImage(String metaFilePath) {
        if (TextUtils.isEmpty(metaFilePath)) {
            return null;
        }
        File file = new File(metaFilePath);
        if (!file.exists()) {
            return null;
        }
        String fileName = HttpFileUtils.getMd5(metaFilePath);
        String extension = ImageUtils.getExtension(metaFilePath);
        String originalFile = CustomExpressionImageManager.INSTANCE.getExpressionDir() + fileName + "." + extension;
        copyFileTo(metaFilePath, originalFile);
        return new CompressedImageBean(ICustomExpressionImageManager.Type.ORG, originalFile, fileName, new File(originalFile).length());

    }

    /**
     * Checks run in this order: empty or missing path, GIF extension (which skips every size
     * check), unreadable bounds, then dimensions and byte size.
     */
    public ICustomExpressionImageManager.Type getImageType(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return ICustomExpressionImageManager.Type.NOT_EXIST;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return Type.NOT_EXIST;
        }
        if (isGifFile(filePath)) {
            return Type.GIF;
        }
        BitmapFactory.Options options = ImageUtils.getImageOptions(filePath);
        if (options == null) {
            ImLogger.logError("get picture options,found null, please check the logic before");
            return ICustomExpressionImageManager.Type.INVALID;
        }
        int height = options.outHeight;
        int width = options.outWidth;
        // Small images are kept as they are up to 300 KB (307200 bytes) and compressed above that;
        // a 200x200 file of 400 KB gives NEED_COMPRESS.
        if (isSmallEnough(width, height)) {
            if (file.length() <= (300 * 1024)) {
                return Type.ORG;
            } else {
                return Type.NEED_COMPRESS;
            }

        }
        else if (isOverLength(width, height)) {
            return Type.OVER_LENGTH;
        } else {
            return Type.NEED_COMPRESS;
        }
    }

    /**
     * 获取文件的扩展名
     */
    public static String getFileExtension(String path) {
        // Null or empty input comes back unchanged rather than as an empty string;
        // getExpressionFilePath treats both as having no extension.
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        int dotPosition = path.lastIndexOf(".");
        int lineSeparatorPosition = path.lastIndexOf(File.separator);
        String extension = "";
        // A dot counts only after the last separator, so /a.b/c yields an empty string while
        // /a/c.tar.gz yields gz.
        if (dotPosition != -1 && lineSeparatorPosition < dotPosition) {
            extension = path.substring(dotPosition + 1);
        }
        return extension;
    }

    /**
     * Only the extension from ImageUtils.getExtension is compared, by exact match with gif; the
     * file's content is not read.
     */
    public boolean isGifFile(String filePath) {
        String ext = ImageUtils.getExtension(filePath);
        return "gif".equals(ext);
    }


    public File compressImageTo(String srcFile, String targetFile) {
        File toSave = new File(targetFile);
        File dir = toSave.getParentFile();

        if (!toSave.exists() && !dir.exists()) {
            dir.mkdirs();
        }
        ImageUtils.saveBitmap(ImageUtils.getThumbnail(srcFile, 300), targetFile, 300);
        // The parent directory is created only when neither it nor the target exists, and the
        // returned File is built from the path whether or not saving succeeded.
        return new File(targetFile);
    }


    /**
     * Worked cases: 5000x1000 is too long (edge above 4320, ratio 5), 5000x2000 is not (ratio
     * 2.5), and 4000x100 is not, because its longest edge stays under 4320.
     */
    public boolean isOverLength(int width, int height) {
        // 宽 或者 高 任何一个小于等于 0 的都认为是超长图。
        if (width <= 0 || height <= 0) {
            return true;
        }

        float longestEdge = width > height ? width : height;
        // 最长边超过 4320 时再判断比例。
        if (longestEdge > 300 * 14.4f) {
            // Always positive here, because non-positive edges returned earlier, so the division
            // below never divides by zero.
            float shortestEdge = width < height ? width : height;
            // 最长边长度 大于 最短边 4 倍 的认为是超长图。
            if ((longestEdge / shortestEdge) > 4f) {
                return true;
            }
        }
        return false;
    }

    /**
     * Width may equal 300 but height must stay below it, so a 300x300 image is not small enough
     * and goes on to the length check.
     */
    public boolean isSmallEnough(int width, int height) {
        return width > 0 && width <= 300 && height > 0 && height < 300;
    }

    public void deleteExpressionFile(String md5, String localPath) {
        // localPath is used only for its extension, giving <dir><md5>.<ext>; this matches
        // copyOriginalImage's naming when both extension helpers agree.
        File targetFile = new File(getExpressionFilePath(md5, localPath));
        if (targetFile.exists()) {
            targetFile.delete();
        }
    }

    @NonNull
    private CompressedImageBean processWithType(ICustomExpressionImageManager.Type type, String filePath) {
        // Returns null when copyOriginalImage does; otherwise the ORG type it set is replaced with
        // the given one.
        CompressedImageBean compressedImageBean = copyOriginalImage(filePath);
        if (compressedImageBean == null) {
            return null;
        }
        compressedImageBean.setType(type);
        return compressedImageBean;
    }

    private String copyFileTo(String srcFile, String targetFile) {
        File toSave = new File(targetFile);
        File dir = toSave.getParentFile();
        if (!toSave.exists() && !dir.exists()) {
            dir.mkdirs();
        }
        FileUtil.copyFile(srcFile, targetFile);
        return targetFile;
    }
}

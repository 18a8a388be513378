/*
 * Prepares an outgoing image message: prepareImageMessage sets the attachment id and type, then
 * prepareImageFile writes a thumbnail and an attachment file into the per-chat directory and
 * records path, size and dimensions on the message. The branch depends on message type, the
 * original-image flag and whether the source is a GIF. Plain images are decoded at a reduced
 * sample size and re-encoded, while originals and GIFs are copied byte for byte. Generated names
 * share the attachment id, thumbnails add "_Small", and each keeps the source's extension.
 */
package com.cyroza.im.manager.mutils.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.utils.CommonUtils2;

import java.io.File;
import java.io.IOException;

public class ImageMessageUtils {

    /**
     * 填充好图片消息对象的 attachId，attachName，attachType，
     * 以及本函数通过复制源文件到新的文件路径，压缩文件，
     * 填充图片消息对象的attachUrl，attachSize
     *
     * @param msg 待发送的图片消息对象
     * @return 成功返回true，否则false
     */
    public static boolean prepareImageMessage(XMessage msg) {
        if (msg == null) {
            return false;
        }

        String attachId;
        // For type 5 the id is the source file name with ".jpg" removed, e.g.
        // "/sdcard/pic/abc.jpg" gives "abc"; other types take the value of generateUuid.
        if (msg.getMsgType() == 5) {
            String originalPath = msg.getOriginalPath();
            String subPath = originalPath.substring(originalPath.lastIndexOf("/") + 1);
            attachId = subPath.replace(".jpg", "");
        } else {
            attachId = CommonUtils2.generateUuid();
        }
        msg.setAttachId(attachId);

        // Only types 3 and 5 set an attachment type here; type 3 also uses the id as its name, and
        // other types keep whatever type and name they already carry.
        switch (msg.getMsgType()) {
            case 3:
                msg.setAttachType(3);
                msg.setAttachName(attachId);
                break;
            case 5:
                msg.setAttachType(5);
                break;
            default:
                break;
        }

        boolean isPrepareImageFileSuccess = prepareImageFile(msg);
        String attachUrl = msg.getAttachUrl();
        // Success needs the file step to pass, the recorded attachment path to exist on disk and a
        // positive size; only then is the upload time stamped.
        if (isPrepareImageFileSuccess && FileUtils2.fileExists(attachUrl) && msg.getAttachSize() > 0) {
            msg.setAttachUploadTime(System.currentTimeMillis());
            return true;
        } else {
            ImLogger.logError("\u56fe\u7247\u6587\u4ef6\u538b\u7f29\u586b\u5145\u8d4b\u503c\u5f02\u5e38 msgId=" + msg.getMsgId());
            return false;
        }
    }

    /**
     * 压缩图片文件:<br>
     * 生成缩略图文件，并将原图拷贝或压缩到附件目录<br>
     * 最后填充 msg 的附件路径和附件大小<br>
     *
     * @param msg 包含有待压缩的文件路径
     * @return 缩略图和附件文件都准备成功返回true, 否则false
     */
    public static boolean prepareImageFile(XMessage msg) {
        if (msg == null) {
            return false;
        }

        String originalPath = msg.getOriginalPath();
        if (TextUtils.isEmpty(msg.getOriginalPath())) {
            ImLogger.logError("the original path of image file to send is empty please check your code");
            return false;
        }

        // Only the extension is checked here, so a file named ".png" passes before any decoding is
        // attempted.
        if (!isSupportedImageType(originalPath)) {
            ImLogger.logError("the type of image file to send is not support by IM-SDK," +
                    "support type include jpg\u3001jpeg\u3001gif\u3001png\u3001bmp\u3001tif\u3001webp ");
            return false;
        }

        boolean isCompressImage = false;
        boolean isReforesetAttachFile = false;
        // The id is derived again from the file name, as in prepareImageMessage, so this holds
        // when prepareImageFile is called alone; in this branch attachUrl and attachSize come from
        // the thumbnail file, and the copy only has to be non-null.
        if (5 == msg.getMsgType()) {
            String subPath = originalPath.substring(originalPath.lastIndexOf("/") + 1);
            msg.setAttachId(subPath.replace(".jpg", ""));

            File thumbnailFile = compressToThumbnail(msg);
            File destFile = copyToAttachFile(msg);
            isReforesetAttachFile = destFile != null;

            isCompressImage = applyAttachFile(msg, thumbnailFile);
        } else {
            //如果填充数据库显示原图
            if (msg.getAttachOrigiImg()) {
                // attachOrigiImg =true 表示原图：图片不压缩不修改格式
                File originalFile = copyToAttachFile(msg);
                isReforesetAttachFile = applyAttachFile(msg, originalFile);

                // 缩略图
                File thumbnailFile = compressToThumbnail(msg);
                isCompressImage = thumbnailFile != null;
            } else if (FileUtils2.isGif(msg.getOriginalPath()) || FileUtils2.hasGifSignature(msg.getOriginalPath())) {
                // gif也属于原图
                File gifOriginalFile = copyToAttachFile(msg);
                // Reached when the extension is gif or the bytes carry the GIF marks, so a GIF
                // saved under another supported extension is also copied instead of re-encoded.
                isReforesetAttachFile = applyAttachFile(msg, gifOriginalFile);
                // gif使用原图作为缩略图
                isCompressImage = copyAndMeasureImage(msg);
            } else {
                // 第一、压缩生成缩略图，同时填充宽高到msg属性
                File thumbnailFile = compressToThumbnail(msg);
                isCompressImage = thumbnailFile != null;

                // 第二、附件图
                File originalFile = null;
                // 第二点一、如果是大图，则按比例压缩到附件目录
                if (BitmapUtils.isLargeImage(originalPath)) {
                    // Large images are decoded with a 720 target and a quality scaled by the
                    // image's factor; others use a 1080 target and the fixed value 600.
                    originalFile = compressScaledToAttachFile(msg);
                    // 第二点二、否则按1080解码后压缩到附件目录
                } else {
                    originalFile = compressToAttachFile(msg);
                }
                isReforesetAttachFile = applyAttachFile(msg, originalFile);
            }
        }

        // Both flags must hold; in every branch exactly one of them is the applyAttachFile result
        // that wrote attachUrl and attachSize.
        return isCompressImage && isReforesetAttachFile;
    }

    /**
     * 拷贝一份原图作为缩略图文件，同时测量 宽 和 高 的大小 赋值到msg
     */
    private static boolean copyAndMeasureImage(XMessage msg) {
        // The copy takes the thumbnail's "_Small" name, so a GIF's thumbnail is the unchanged
        // original; width and height come from decodeBounds on the source, and if that returns
        // null the sizes stay as they were and true is still returned.
        String attachFileName = buildAttachPathWithSuffix(msg, msg.getAttachId(), "_Small");
        try {
            FileUtils2.copyFile(msg.getOriginalPath(), attachFileName, true);
            BitmapFactory.Options options = BitmapUtils.decodeBounds(msg.getOriginalPath());
            if (options != null){
                msg.setAttachWidth(options.outWidth);
                msg.setAttachHeight(options.outHeight);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            ImLogger.logError("\u62f7\u8d1d\u6587\u4ef6 io\u5f02\u5e38:" + e.getMessage());
        }
        return false;
    }

    /**
     * 文件有效时，将其路径和大小填充到msg的附件属性
     */
    private static boolean applyAttachFile(XMessage msg, File attachFile) {
        // A missing or empty file returns false and leaves the message's earlier path and size
        // untouched.
        if (attachFile != null && attachFile.exists() && attachFile.length() > 0) {
            msg.setAttachUrl(attachFile.getAbsolutePath());
            msg.setAttachSize((int) attachFile.length());
            return true;
        }
        return false;
    }

    /**
     * 拷贝一份原图到附件目录
     */
    private static File copyToAttachFile(XMessage msg) {
        // An empty suffix gives "<attachId>.<ext>" in the chat directory, the same name the
        // compress-to-attachment methods write.
        String attachFileName = buildAttachPathWithSuffix(msg, msg.getAttachId(), "");
        try {
            FileUtils2.copyFile(msg.getOriginalPath(), attachFileName, true);
            File destFile = new File(attachFileName);
            return destFile;
        } catch (IOException e) {
            e.printStackTrace();
            ImLogger.logError("\u62f7\u8d1d\u6587\u4ef6 io\u5f02\u5e38:" + e.getMessage());
        }
        return null;
    }

    /**
     * 压缩【实际图片】 将压缩后的文件保存到附件目录下的 {attachId}.后缀名
     */
    private static File compressToAttachFile(XMessage msg) {
        if (msg == null) {
            return null;
        }

        Bitmap bitmap = decodeBitmap1080(msg.getOriginalPath());

        // 目标文件名
        String attachFileName = buildAttachPath(msg, msg.getAttachId());
        //压缩图片.返回目标文件路径当如果成功;失败为null.
        return BitmapUtils.compressToFile(bitmap, attachFileName, 600);
    }

    /**
     * 压缩【实际图片】 按图片比例计算压缩参数，将压缩后的文件保存到附件目录下的 {attachId}.后缀名
     */
    private static File compressScaledToAttachFile(XMessage msg) {
        if (msg == null) {
            return null;
        }

        String originalPath = msg.getOriginalPath();
        Bitmap bitmap = decodeBitmap720(originalPath);

        // 目标文件名
        String attachFileName = buildAttachPath(msg, msg.getAttachId());

        //压缩图片.返回目标文件路径当如果成功;失败为null.
        float quality = BitmapUtils.getQualityFactor(originalPath) * 600 * (float) Math.pow(2.0 / 3.0, 2.0);

        // quality is factor × 600 × 4/9, about factor × 266.7, truncated to int and capped at
        // 1800; a factor of 3 gives 800, and any factor of 6.75 or more gives 1800.
        int q = (int) quality >= 1800 ? 1800 : (int) quality;
        return BitmapUtils.compressToFile(bitmap, attachFileName, q);
    }

    /**
     * 压缩文件 将图片压缩后保存为附件目录下的 {attachId}_Small.后缀名，并填充宽高
     */
    private static File compressToThumbnail(XMessage msg) {
        // The attachment id forms the thumbnail name, so prepareImageMessage must set it before
        // this runs; without it the non-type-5 branches fail.
        if (msg == null || TextUtils.isEmpty(msg.getAttachId())) {
            return null;
        }

        Bitmap bitmap = decodeBitmap480Scaled(msg.getOriginalPath());

        // 小图文件名
        String attachFileName = buildSmallPath(msg, msg.getAttachId());

        if (bitmap == null) {
            return null;
        }

        // The recorded width and height are those of the scaled bitmap, not of the source image.
        msg.setAttachWidth(bitmap.getWidth());
        msg.setAttachHeight(bitmap.getHeight());

        //压缩图片.返回目标文件路径当如果成功;失败为null.
        return BitmapUtils.compressToFile(bitmap, attachFileName, 80);
    }

    /**
     * build全路径：获取附件文件路径
     *
     * @param msg      消息实体
     * @param filename 文件名
     */
    private static String buildAttachPath(XMessage msg, String filename) {
        return buildImagePath(msg.getGroupId(), filename, msg.getOriginalPath(), "");
    }

    /**
     * build全路径：获取缩略图文件路径
     *
     * @param msg      消息实体
     * @param filename 文件名
     */
    private static String buildSmallPath(XMessage msg, String filename) {
        return buildAttachPathWithSuffix(msg, filename, "_Small");
    }

    /**
     * build全路径：带文件后缀的附件全路径
     *
     * @param msg      消息实体
     * @param filename 文件名
     * @param suffix   文件后缀
     */
    private static String buildAttachPathWithSuffix(XMessage msg, String filename, String suffix) {
        return buildImagePath(msg.getGroupId(), filename, msg.getOriginalPath(), suffix);
    }

    /**
     * build全路径：获取图片全路径 目录/名字后缀.扩展名
     *
     * @param groupId 用户的聊天目录
     * @param filename 文件名
     * @param originalPath 扩展名路径
     * @param suffix 文件后缀 如_Small
     */
    private static String buildImagePath(String groupId, String filename, String originalPath, String suffix){
        // getChildDir creates the chat directory when needed, and the extension follows the
        // source, defaulting to "jpeg"; group "g1", id "abc", suffix "_Small" and source "x.PNG"
        // give "abc_Small.png" inside the ".g1" folder under the user directory.
        String imageDir = StoragePathUtils.getChildDir(groupId);
        String extension = FileUtils2.getExtensionOrDefault(originalPath, "jpeg");
        return imageDir + File.separator + filename + suffix + "." + extension;
    }

    /**
     * 按720解码图片
     *
     * @param filePath 文件路径
     */
    public static Bitmap decodeBitmap720(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        return BitmapUtils.decodeSampledBitmap(filePath, 720);
    }

    /**
     * 按1080解码图片
     *
     * @param filePath 文件路径
     */
    public static Bitmap decodeBitmap1080(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        return BitmapUtils.decodeSampledBitmap(filePath, 1080);
    }

    /**
     * 按480解码图片，再缩放到480x720以内
     *
     * @param filePath 文件路径
     * @return 缩放后的图片，失败为null
     */
    public static Bitmap decodeBitmap480Scaled(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        // A null decode is logged and returned here, so scaleBitmap is only called with a decoded
        // bitmap.
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(filePath, 480);
        if (bitmap == null) {
            ImLogger.logError("error:bitmap get from file is null,please check the code before");
            return null;
        }

        return BitmapUtils.scaleBitmap(bitmap, 480, 720);
    }

    /**
     * <p>判断文件扩展名是否是当前SDK所支持的图片格式</p>
     *
     * @param file 扩展名文件
     * @return true支持 false不支持
     */
    public static boolean isSupportedImageType(String file) {
        if (TextUtils.isEmpty(file)) {
            return false;
        }

        // getExtension lowercases, so "IMG.JPG" matches "jpg"; a name without a dot gives "" and
        // falls to default, as does an unlisted form such as "tiff".
        switch (FileUtils2.getExtension(file)) {
            case "jpeg":
            case "gif":
            case "png":
            case "jpg":
            case "bmp":
            case "tif":
            case "webp":
                return true;
            default:
                return false;
        }
    }

}

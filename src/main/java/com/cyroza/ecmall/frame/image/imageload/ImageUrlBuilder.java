/*
 * Rewrites image URLs into sized variants: it strips any existing numeric size suffix, picks a
 * width bucket from a base width times the ImageWidth scale, then appends either width and height
 * for a ratio or just the width, and keeps or supplies an extension. The base width comes from
 * GImageUrlUtils.getInstance(context).getBaseWidth(), and a zero base leaves the URL unchanged.
 * loadImage feeds the rewritten URL to ImageLoader2.
 */
package com.cyroza.ecmall.frame.image.imageload;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageUrlBuilder {
    /**
     * Matches one or more runs of "_" or "-" plus digits, then any single character and a listed
     * extension; for example, "p_200_300.jpg" matches "_200_300.jpg".
     */
    private static Pattern sizeSuffixPattern = Pattern.compile("((_|-)(\\d+))+.(jpg|jpeg|png|gif|bmp|webp)");

    public static void loadImage(Context context, SimpleDraweeView imageView, String url, ImageWidth width, AspectRatio ratio) {
        String newUrl = buildUrl(context, url, width, ratio, null);
        ImageLoader2.loadImage(context, imageView, newUrl);
    }

    public static String buildUrl(Context context, String url, ImageWidth width, AspectRatio ratio, GImageUrlUtils.Extension forceExtension) {
        // An empty url yields null, and a url without any dot comes back unchanged.
        if (TextUtils.isEmpty(url)) return null;
        if (url.indexOf(".") == -1)//不含"."的url直接返回
            return url;

        GImageUrlUtils.getInstance(context);
        int specifiedWidth = GImageUrlUtils.getInstance(context).getBaseWidth();
        if (specifiedWidth == 0) {
            return url;
        }

        StringBuilder sb = new StringBuilder();

        String normalizedUrl = normalizeUrl(url);

        // The scaled width is truncated to an int before bucketing; for example, a base of 720
        // with scale 0.5 gives 360, which stays in bucket 360.
        int imageWidth = roundToBucket((int) (specifiedWidth * width.getScale()));

        String urlExtension = resolveExtension(url);
        // For an unrecognised extension, the forced or JPG value is appended to the normalized url
        // so that the lastIndexOf cut below has something to remove, and it is written again at
        // the end.
        if ("".equals(urlExtension)) {
            if (forceExtension == null)
                urlExtension = GImageUrlUtils.Extension.JPG.getValue();
            else
                urlExtension = forceExtension.getValue();
            normalizedUrl = normalizedUrl + urlExtension;
        }
        // Keeps everything before the last dot, which drops the extension so the size can be
        // inserted ahead of it.
        sb.append(normalizedUrl.substring(0, normalizedUrl.lastIndexOf(".")));
        if (ratio != AspectRatio.UNSPECIFIED) {
            int imageHeight;
            int imageWidth1;
            //-->固定比例使用固定尺寸
            if (ratio == AspectRatio.RATIO_78_244) {
                imageHeight = 244;
                imageWidth1 = 78;
            } else if (ratio == AspectRatio.RATIO_78_78) {
                imageHeight = 78;
                imageWidth1 = 78;
            } else if (ratio == AspectRatio.RATIO_244_78) {
                imageHeight = 78;
                imageWidth1 = 244;
            } else {
                imageHeight = (int) (imageWidth / ratio.getRatio());
                imageWidth1 = imageWidth;
            }
            //<-- 固定比例使用固定尺寸
            sb.append("");
            sb.append(imageWidth1);
            sb.append("-");
            sb.append(imageHeight);
        } else {//未指定比例时只追加宽度
            // Without a ratio, a url whose host can't be parsed, such as a relative path, yields
            // null; a bucket of 800 is written as 801.
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                return null;
            }
            //宽度为800时改用801
            int useWidth = host.contains("") && imageWidth == 800 ? 800 + 1 : imageWidth;
            sb.append("-");
            sb.append(useWidth);
        }
        sb.append(urlExtension);
        return sb.toString();
    }


    /**
     * Only png, jpg, gif and jpeg are recognised; webp, bmp and anything else give "".
     */
    private static String resolveExtension(final String url) {
        String urlExt;
        if (url.endsWith(".png"))
            urlExt = ".png";
        else if (url.endsWith(".jpg"))
            urlExt = ".jpg";
        else if (url.endsWith(".gif"))
            urlExt = ".gif";
        else if (url.endsWith(".jpeg"))
            urlExt = ".jpeg";
        else if (url.endsWith(""))
            urlExt = "";
        else
            urlExt = "";
        return urlExt;
    }

    /**
     * 去掉url中的尺寸后缀
     *
     * @param url 接口返回的图片url
     * @return 去掉尺寸后缀的url
     */
    public static String normalizeUrl(String url) {
        String getImgSourceUrl;
        if (!TextUtils.isEmpty(url)) {
            Matcher m = sizeSuffixPattern.matcher(url);
            if (m.find())//如果找到尺寸
                getImgSourceUrl = url.replace(m.group(), resolveExtension(url));
            else
                getImgSourceUrl = url;
        } else {
            return "";
        }
        return getImgSourceUrl;

    }

    /**
     * Buckets: up to 60 gives 60 (negatives included), 61–90 gives 100, 91–120 gives 120, 121–180
     * gives 160, 181–240 gives 260, 241–360 gives 360, 361–720 gives 400, and anything above 720
     * keeps the default of 800.
     */
    private static int roundToBucket(int assumeScaledWidth) {
        int imageWidth = 800;
        if (assumeScaledWidth <= 60) {
            imageWidth = 60;
        } else if (assumeScaledWidth > 60 && assumeScaledWidth <= 90) {
            imageWidth = 100;
        } else if (assumeScaledWidth > 90 && assumeScaledWidth <= 120) {
            imageWidth = 120;
        } else if (assumeScaledWidth > 120 && assumeScaledWidth <= 180) {
            imageWidth = 160;
        } else if (assumeScaledWidth > 180 && assumeScaledWidth <= 240) {
            imageWidth = 260;
        } else if (assumeScaledWidth > 240 && assumeScaledWidth <= 360) {
            imageWidth = 360;
        } else if ((assumeScaledWidth > 360 && assumeScaledWidth <= 480) || (assumeScaledWidth > 480 && assumeScaledWidth <= 540) || (assumeScaledWidth > 540 && assumeScaledWidth <= 720)) {
            imageWidth = 400;
        }
        return imageWidth;
    }
}

/*
 * Serializable activity block for a share card: tip, title, picture, description, a QR code string
 * with its own parameter map, and a footer logo image, all public and nullable.
 */
package cn.cyroza.staff.share.mshop.bean.params;

import java.io.Serializable;
import java.util.Map;

public class ShareActivityInfo implements Serializable {
    public String tip;
    public String activityTitle;
    public String activityPic;
    public String activityDesc;
    public String QRCode;
    public Map<String, String> QRCodeParam;
    public String footLogoImg;

    @Override
    public String toString() {
        // QRCodeParam is printed last, after footLogoImg, and without quotes because it is a map
        // and not a string.
        return "ShareActivityInfo{" +
                "tip='" + tip + '\'' +
                ", activityTitle='" + activityTitle + '\'' +
                ", activityPic='" + activityPic + '\'' +
                ", activityDesc='" + activityDesc + '\'' +
                ", QRCode='" + QRCode + '\'' +
                ", footLogoImg='" + footLogoImg + '\'' +
                ", QRCodeParam=" + QRCodeParam +
                '}';
    }
}

/*
 * Shared video guide settings: IM host, H5 base URL and intent key; none are final, so any code
 * can reassign them.
 */
package cn.cyroza.staff.buss.videoguide.constant;

public class VideoGuideConstants {

    //IM集团的HOST值
    public static String host = "api-videoconfer.example";

    //H5页面基本参数
    public static String baseUrl = "http://vchat-api.example/";

    //点击推送打开后的intent传值key
    public static String intentKey = "key_video_guide_intent";
}

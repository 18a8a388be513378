/*
 * Holds fixed remote file addresses (an installer package, a video and images) as public static
 * constants, so other code can read them without creating an instance.
 */
package cn.cyroza.staff.buss.wap.plugin.down;

public class Url {
    public static final String URL1 = "https://cdn.llscdn.com/yy/files/tkzpx40x-lls-LLS-5.7-785-20171108-111118.apk";
    public static final String URL2 = "http://vfx.mtime.cn/Video/2019/02/04/mp4/190204084208765161.mp4";
    public static final String URL3 = "https://articles.csdn.net/uploads/allimg/110527/16354R640-1.jpg";
    /**
     * Images are grouped in an array so callers can pick one by index; there are six entries, at
     * indexes zero to five.
     */
    public static final String[] PICS = {
            "https://articles.csdn.net/uploads/allimg/110527/16354R640-1_.jpg",
            "https://images.example/T1IxL4BvYT1RCvBVdK_800_pc.jpg",
            "https://images.example/T1UAb7BvYv1RCvBVdK_800_pc.jpg",
            "https://images.example/T1E9K7B7d_1RCvBVdK_800_pc.jpg",
            "https://images.example/T1LAV7BCDv1RCvBVdK_800_pc.jpg",
            "https://images.example/T1EchQBsJT1RCvBVdK_800_pc.jpg",};

}

package cn.cyroza.staff.share.mshop.helper.source;

/**
 * 分享来源：the word a shared card shows for where it comes from, by the request's source type
 * (the same types that the share links are built for: 2 店铺, 3 商品, 5 and 6 圈子).
 */
public class ShareSourceHelper {

    public static String toSourceContent(int sourceType) {
        switch (sourceType) {
            case 2:
                return "店铺";
            case 3:
                return "商品";
            case 5:
            case 6:
                return "圈子";
            default:
                return "链接";
        }
    }
}

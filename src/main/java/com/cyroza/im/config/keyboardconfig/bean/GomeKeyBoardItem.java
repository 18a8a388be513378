/*
 * Keyboard item tied to one of the built-in feature keys 1 to 17 declared here. The add methods of
 * the builder pass these keys to KeyBoardManager.createItem.
 */
package com.cyroza.im.config.keyboardconfig.bean;

public class GomeKeyBoardItem extends KeyBoardItem {

    public static int KEY_IMAGE = 1;/* 图像 */

    public static int KEY_SHOOT_VIDEO = 2;/* 拍摄 */

    public static int KEY_CHAT_VIDEO = 3;/* 视频聊天 */

    public static int KEY_SEND_FACE = 4;/* 表情 */

    public static int KEY_RED_ENVELOPE = 5;/* 红包 */

    public static int KEY_BURN_AFTER_READ = 6;/* 阅后即焚 */

    public static int KEY_SINGLE_CARD = 7;/* 名片 */

    public static int KEY_GROUP_CARD = 8;/* 群片 */

    public static int KEY_LOCATION = 9;/* 位置 */

    public static int KEY_COLLECT = 10;/* 收藏 */

    public static int KEY_CHAT_FILE = 11;/* 聊天文件 */

    public static int KEY_TAKE_PHOTO = 12;/* 拍照 */

    public static int KEY_MY_ORDER = 13;/* 我的订单 */

    public static int KEY_FOOTPRINT = 14;/* 浏览足迹 */

    public static int KEY_VEDIOGUIDE = 15;/* 视频导购 */

    public static int KEY_PRODUCT = 16;/* 商品 */

    public static int KEY_COUPON = 17;/* 优惠券 */

    public int gome_key;

    /**
     * The key is stored both in gome_key and in the inherited key field, and KeyBoardManager
     * passes the inherited key to listeners. For example, new GomeKeyBoardItem(9) gives key 9 and
     * gome_key 9.
     */
    public GomeKeyBoardItem(int key) {
        gome_key = key;
        super.key = key;
    }
}

package com.cyroza.rtc.ui.callback;

import android.content.Context;

import com.cyroza.rtc.model.GoodsInfo;

/**
 * Every callback gets the groupId and roomId that identify the meeting. clickShopCart and
 * goodsCardClick also receive the GoodsInfo the user acted on.
 */
public interface GoodsCardCallback {

    /**
     * 点击购物车图标
     *
     * @param context   调用会议的上下文
     * @param groupId   业务场景ID,由目前不同业务场景传入
     * @param roomId 房间号
     */
    void clickShopCart(Context context, String groupId, int roomId,GoodsInfo goodsInfo);

    /**
     * 商品图标点击事件回调
     * @param context
     * @param groupId groupId        业务场景ID,由目前不同业务场景传入
     * @param roomId  roomId         房间号
     */
    void goodsIconClick(Context context, String groupId, int roomId);

    /**
     * 发送商品卡片点击事件
     *
     * @param context  调用会议的上下文
     * @param groupId  业务场景ID,由目前不同业务场景传入
     * @param roomId 房间号
     * @param goodsInfo 商品信息
     */
    void goodsCardClick(Context context, String groupId, int roomId,GoodsInfo goodsInfo);

    /**
     * 视频会议结束
     * @param context
     * @param groupId groupId        业务场景ID,由目前不同业务场景传入
     * @param roomId  roomId         房间号
     */
    void videoMeetingOver(Context context, String groupId, int roomId);

    /**
     * The goods card's rank label was tapped.
     */
    void goodsRankClick(Context context, String groupId, int roomId, GoodsInfo goodsInfo);
}

package com.cyroza.im.plugin.videochat.callback;

import android.content.Context;

import com.cyroza.im.plugin.videochat.ImModel;

/**
 * Receive an Product Card click event.
 */
public interface ImProductCardCallback {
    /**
     * Product card click
     * @param context
     * @param sessionId
     * @param userType
     * @param extra
     */
    void goodsCardClick(Context context, String sessionId, int userType, ImModel.ProductExtra extra);

    /**
     * Product rank icon click
     * @param context
     * @param sessionId
     * @param userType
     * @param extra
     */
    void goodsRankClick(Context context, String sessionId, int userType, ImModel.ProductExtra extra);

    /**
     * Shopping cart click
     * @param context
     * @param sessionId
     * @param userType
     * @param extra
     */
    void clickShopCart(Context context, String sessionId, int userType, ImModel.ProductExtra extra);

    /**
     * A click to the icon of the product card
     * @param context
     * @param sessionId
     * @param userType
     */
    void goodsIconClick(Context context, String sessionId, int userType);

    /**
     * End of app product video meeting
     * @param context
     * @param sessionId
     * @param userType
     */
    void videoMeetingOver(Context context, String sessionId, int userType);
}

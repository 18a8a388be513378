package cn.cyroza.staff.im.util;

import android.app.Activity;
import android.content.Intent;

/**
 * The group video meeting's goods card: while a meeting asks for one (the guide's goods list
 * opened from it), it keeps the meeting's group and the staff member's online state, and takes
 * the goods chosen there (result 6180) as the card to show in the group.
 */
public class VideoMeetingHelper {
    public static final int REQUEST_CODE_GOODS_CARD = 6181;
    public static final int REQUEST_CODE_EXTRA = 6182;
    /** The result a goods list sends back with the chosen goods. */
    public static final int RESULT_GOODS_CARD = 6180;

    private static final VideoMeetingHelper INSTANCE = new VideoMeetingHelper();
    private boolean goodsCardActive;
    private String groupId;
    private String onlineState;
    private Intent goodsCard;

    public static VideoMeetingHelper getInstance() {
        return INSTANCE;
    }

    public void setGoodsCardActive(boolean active) {
        goodsCardActive = active;
    }

    public boolean isGoodsCardActive() {
        return goodsCardActive;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setOnlineState(String onlineState) {
        this.onlineState = onlineState;
    }

    public String getOnlineState() {
        return onlineState;
    }

    /** The goods chosen for the meeting's card, or null. */
    public Intent getGoodsCard() {
        return goodsCard;
    }

    /** Takes the goods chosen for the card, when the meeting asked for one. */
    public void onGoodsCardResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (goodsCardActive && requestCode == REQUEST_CODE_GOODS_CARD && resultCode == RESULT_GOODS_CARD) {
            goodsCard = data;
            goodsCardActive = false;
        }
    }
}

/*
 * Event describing a clicked ranking entry: account and room URLs, item name, account ID and
 * living flag. The constructor takes the account ID before isLiving, unlike field order.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.event;

public class RankItemClickEvent {
    public String liveAccountUrl;
    public String liveRoomUrl;
    public String rankItemName;
    public boolean isLiving;
    public String liveAccountId;

    public RankItemClickEvent(String liveAccountUrl, String liveRoomUrl, String rankItemName, String liveAccountId, boolean isLiving) {
        this.liveAccountUrl = liveAccountUrl;
        this.liveRoomUrl = liveRoomUrl;
        this.rankItemName = rankItemName;
        this.liveAccountId = liveAccountId;
        this.isLiving = isLiving;
    }
}

/*
 * Gift list item for one gift: its PromEntity plus the promotion id, promotion type and group id,
 * a type code from the constructor, a bottom flag and a list of other GiftInfo items. Data fields
 * are public as well as having accessors.
 */
package cn.cyroza.staff.buss.promotion.model;

import cn.cyroza.staff.buss.promotion.bean.PromEntity;

import java.util.ArrayList;

public class GiftInfo extends GiftBaseBean {


    public void setPromEntity(PromEntity promEntity) {
        this.promEntity = promEntity;
    }

    public PromEntity getPromEntity() {
        return promEntity;
    }

    public PromEntity promEntity;

    public void setPromType(String promType) {
        this.promType = promType;
    }

    public String getPromType() {
        return promType;
    }

    public String promType;

    public void setPromId(String promId) {
        this.promId = promId;
    }

    public String getPromId() {
        return promId;
    }

    public String promId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String groupId;

    /**
     * Stores the type code in the inherited field, which getType returns through super.getType.
     */
    public GiftInfo(int type) {
        this.type = type;
    }

    /**
     * 判断是否在选中范围内
     */
    public ArrayList<GiftInfo> checkGiftInfo = new ArrayList<>();

    public ArrayList<GiftInfo> getCheckPos() {
        return checkGiftInfo;
    }

    /**
     * Replaces the list reference rather than copying, so this item and the caller then share one
     * list. getCheckPos returns that live list, which starts empty rather than null.
     */
    public void setCheckPos(ArrayList<GiftInfo> checkGiftInfo) {
        this.checkGiftInfo = checkGiftInfo;
    }

    @Override
    public int getType() {
        return super.getType();
    }

    private boolean isBottom;

    public boolean isBottom() {
        return isBottom;
    }

    public void setBottom(boolean bottom) {
        isBottom = bottom;
    }
}

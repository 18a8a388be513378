package com.mx.elnedex.legacy.model.bean;

import com.cyroza.im.user.bean.FriendShip;
import com.cyroza.fxbim.domain.entity.im_entity.CircleListLabelEntity;
import com.cyroza.fxbim.domain.entity.im_entity.FavourEntity;
import com.cyroza.im.user.bean.UserEntity;
import com.mx.velrivex.legacy.model.bean.GroupEntity;

import java.util.List;

/**
 * A topic posted in a group: its title, body parts, labels, author, counts and times (ms).
 * style 1 marks an interview topic; an essence topic is marked essence; a topic of extTopicType 8 is
 * posted by a shop account (mAccount) instead of a user.
 */
public class TopicEntity {
    private String coverPic;
    private String subKid;
    private boolean upper;
    private FriendShip friendShip;
    private String id;
    private String name;
    private int style;
    private GroupEntity group;
    private UserEntity user;
    private List<Components> components;
    private List<CircleListLabelEntity> labels;
    private long createTime;
    private long updateTime;
    private String replyTotalQuantityText;
    private FavourEntity like;
    private String pageviewText;
    private int collectionQuantity;
    /** Set when a topic screen changed the counts shown in a list. */
    private boolean updated;
    private boolean isEssence;
    private int extTopicType;
    private GomeAccount mAccount;
    private String kid;
    private String groupId;
    private int auditState;
    private UserCollection userCollection;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStyle() {
        return style;
    }

    public GroupEntity getGroup() {
        return group;
    }

    public UserEntity getUser() {
        return user;
    }

    public List<Components> getComponents() {
        return components;
    }

    public List<CircleListLabelEntity> getLabels() {
        return labels;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getReplyTotalQuantityText() {
        return replyTotalQuantityText;
    }

    /** The likes, as the like answer writes them (likeNumText). */
    public FavourEntity getLike() {
        return like;
    }

    public String getLikeNumText() {
        return like == null ? null : like.getLikeNumText();
    }

    /** The reply count text after a topic screen changed it. */
    public void setTotalQuantity(String totalQuantity) {
        this.replyTotalQuantityText = totalQuantity;
    }

    public int getCollectionQuantity() {
        return collectionQuantity;
    }

    public void setCollectionQuantity(int collectionQuantity) {
        this.collectionQuantity = collectionQuantity;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public String getPageviewText() {
        return pageviewText;
    }

    public boolean isEssence() {
        return isEssence;
    }

    public int getExtTopicType() {
        return extTopicType;
    }

    public GomeAccount getmAccount() {
        return mAccount;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getSubKid() {
        return subKid;
    }

    public boolean isUpper() {
        return upper;
    }

    public FriendShip getFriendShip() {
        return friendShip;
    }

    public String getKid() {
        return kid;
    }

    public void setSubKid(String subKid) {
        this.subKid = subKid;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getAuditState() {
        return auditState;
    }

    public UserCollection getUserCollection() {
        return userCollection;
    }

    public void setEssence(boolean essence) {
        isEssence = essence;
    }

    public void setUpper(boolean upper) {
        this.upper = upper;
    }

    public void setLike(FavourEntity like) {
        this.like = like;
    }

    /** Whether the user has collected the topic (result). */
    public static class UserCollection {
        private boolean result;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }
}

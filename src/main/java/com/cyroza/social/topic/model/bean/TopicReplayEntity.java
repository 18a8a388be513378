/*
 * Holds one reply to a topic as a plain Serializable bean. It records who wrote it and when, its
 * text, and its pictures both as a pics string array and as a PictureEntity list. It also holds
 * the goods or shop it carries, its author's user and expert info, its praise state, its sub-reply
 * counts and a list of TopicSubReplyEntity. Each field has a plain getter and setter with no
 * checks or derived values, and TopicReplyData gathers these replies into a page.
 */
package com.cyroza.social.topic.model.bean;

import com.cyroza.fxbim.domain.entity.im_entity.FavourEntity;
import com.cyroza.fxbim.domain.entity.im_entity.PictureEntity;
import com.cyroza.fxbim.domain.entity.im_entity.ProductEntity;
import com.cyroza.fxbim.domain.entity.im_entity.ShopEntity;
import com.cyroza.im.user.bean.ExpertInfoEntity;
import com.cyroza.im.user.bean.UserEntity;
import java.io.Serializable;
import java.util.List;

/**
 * A reply to a topic, as the comment list gets it: its author, text, pictures or goods, praise and
 * the first of its sub-replies.
 */
public class TopicReplayEntity implements Serializable {
    private String id;
    private String topicId;
    private String content;
    private long createTime;
    /**
     * The ids here are primitive longs, so an id never set reads as 0, never null.
     */
    private long createrId;
    /**
     * topicCreaterId and topicCreatorId are two separate fields with their own accessors. Setting
     * one leaves the other unchanged, so a reader must use the one that was filled.
     */
    private long topicCreaterId;
    private long topicCreatorId;
    /**
     * As with the topic creator, groupCreaterId and groupCreatorId are held apart and never copied
     * into each other.
     */
    private long groupCreaterId;
    private long groupCreatorId;
    /**
     * replyType is a bare int with no range check. TopicReplyRequestBody sends a field of the same
     * name when a reply is made.
     */
    private int replyType;
    private String skuId;
    private String url;
    /**
     * pics holds strings, while pictures holds PictureEntity objects. The two are set
     * independently, and nothing here keeps them in step.
     */
    private String[] pics;
    private List<PictureEntity> pictures;
    private ProductEntity item;
    private ShopEntity shop;
    private UserEntity user;
    private ExpertInfoEntity expertInfo;
    private FavourEntity like;
    /**
     * These three counts are stored as given. None is computed from topicSubReplys or from the
     * others, so the list may hold fewer entries than subReplyQuantity.
     */
    private int subReplyQuantity;
    private int originSubReplayCount;
    private int residualCount;
    private long preRecodeTime;
    private List<TopicSubReplyEntity> topicSubReplys;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreaterId() {
        return createrId;
    }

    public void setCreaterId(long createrId) {
        this.createrId = createrId;
    }

    public long getTopicCreaterId() {
        return topicCreaterId;
    }

    public void setTopicCreaterId(long topicCreaterId) {
        this.topicCreaterId = topicCreaterId;
    }

    public long getTopicCreatorId() {
        return topicCreatorId;
    }

    public void setTopicCreatorId(long topicCreatorId) {
        this.topicCreatorId = topicCreatorId;
    }

    public long getGroupCreaterId() {
        return groupCreaterId;
    }

    public void setGroupCreaterId(long groupCreaterId) {
        this.groupCreaterId = groupCreaterId;
    }

    public long getGroupCreatorId() {
        return groupCreatorId;
    }

    public void setGroupCreatorId(long groupCreatorId) {
        this.groupCreatorId = groupCreatorId;
    }

    public int getReplyType() {
        return replyType;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into it changes this entity.
     */
    public String[] getPics() {
        return pics;
    }

    public void setPics(String[] pics) {
        this.pics = pics;
    }

    public List<PictureEntity> getPictures() {
        return pictures;
    }

    public void setPictures(List<PictureEntity> pictures) {
        this.pictures = pictures;
    }

    public ProductEntity getItem() {
        return item;
    }

    public void setItem(ProductEntity item) {
        this.item = item;
    }

    public ShopEntity getShop() {
        return shop;
    }

    public void setShop(ShopEntity shop) {
        this.shop = shop;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public ExpertInfoEntity getExpertInfo() {
        return expertInfo;
    }

    public void setExpertInfo(ExpertInfoEntity expertInfo) {
        this.expertInfo = expertInfo;
    }

    public FavourEntity getLike() {
        return like;
    }

    public void setLike(FavourEntity like) {
        this.like = like;
    }

    public int getSubReplyQuantity() {
        return subReplyQuantity;
    }

    public void setSubReplyQuantity(int subReplyQuantity) {
        this.subReplyQuantity = subReplyQuantity;
    }

    public int getOriginSubReplayCount() {
        return originSubReplayCount;
    }

    public void setOriginSubReplayCount(int originSubReplayCount) {
        this.originSubReplayCount = originSubReplayCount;
    }

    public int getResidualCount() {
        return residualCount;
    }

    public void setResidualCount(int residualCount) {
        this.residualCount = residualCount;
    }

    public long getPreRecodeTime() {
        return preRecodeTime;
    }

    public void setPreRecodeTime(long preRecodeTime) {
        this.preRecodeTime = preRecodeTime;
    }

    /**
     * Returns the stored list itself, or null if it was never set. Changes made to it change this
     * reply's sub-replies.
     */
    public List<TopicSubReplyEntity> getTopicSubReplys() {
        return topicSubReplys;
    }

    public void setTopicSubReplys(List<TopicSubReplyEntity> topicSubReplys) {
        this.topicSubReplys = topicSubReplys;
    }
}

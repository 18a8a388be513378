/*
 * Keeps an in-memory list of topic replies, a running reply count and a list of view beans, and
 * applies local edits to them. The edits are: adding a reply or sub-reply, merging a fetched page
 * of sub-replies, removing a reply or sub-reply, and changing a like. Each edit changes the reply
 * list in place, then clears the view-bean list and refills it with appendReplies from the base
 * builder. Every edit returns that same list object, so callers that hold an earlier result see it
 * change. Apart from addReply2, each edit returns the beans unchanged when the reply list is empty
 * or its key argument is null or empty.
 */
package com.cyroza.social.topic.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.fxbim.domain.entity.im_entity.FavourEntity;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.social.topic.model.bean.ReplyTopic;
import com.cyroza.social.topic.model.bean.TopicReplayEntity;
import com.cyroza.social.topic.model.bean.TopicSubReplyEntity;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicBaseViewBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 话题回复借口操作
 */

public class TopicReplyManager extends TopicDetailBuilder {

    private final Context context;
    /**
     * Cached reply entities, with locally added ones at the front. A LinkedList makes add(0) and
     * removal through an iterator constant-time.
     */
    private final List<TopicReplayEntity> replies = new LinkedList<>();
    private final List<TopicBaseViewBean> viewBeans = new ArrayList<>();
    /**
     * Running total that covers replies and sub-replies. It is set from outside through
     * setReplyQuantity and moved by each add and remove.
     */
    private int replyQuantity;

    public TopicReplyManager(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Returns the running reply count.
     */
    public int addBanner() {
        return replyQuantity;
    }

    public void setReplyQuantity(int replyQuantity) {

        this.replyQuantity = replyQuantity;
    }

    /**
     * Returns the live cached list, so any change the caller makes shows up in the next rebuild.
     */
    public List<TopicReplayEntity> addUserInfo() {
        return replies == null ? new ArrayList<TopicReplayEntity>() : replies;
    }

    /**
     * The same list object that every edit method clears and refills.
     */
    public List<TopicBaseViewBean> addTitle() {
        return viewBeans;
    }

    /**
     * 添加子回复到缓存
     */
    public List<TopicBaseViewBean> addSubReply2(TopicSubReplyEntity subReplyEntity) {
        if (subReplyEntity == null || replies == null || replies.size() <= 0) {
            return viewBeans;
        }
        List<TopicReplayEntity> replyEntities = replies;
        // The count rises before the parent search, so it rises even when no cached reply has the
        // sub-reply's parent id.
        setReplyQuantity(++replyQuantity);

        L1:
        {
            if (!ListUtils.isEmpty(replyEntities)) {
                for (TopicReplayEntity entity : replyEntities) {
                    // Matches the sub-reply's parent id against each reply id. Only the first
                    // match is updated.
                    if (subReplyEntity.getTopicReplyId().equals(entity.getId())) {
                        List<TopicSubReplyEntity> subReplyEntityList = entity.getTopicSubReplys();
                        if (subReplyEntityList == null) {
                            subReplyEntityList = new ArrayList<>();
                            entity.setTopicSubReplys(subReplyEntityList);
                        }
                        entity.setSubReplyQuantity(entity.getSubReplyQuantity() + 1);
                        // The new sub-reply goes to the front of the parent's list and the
                        // parent's sub-reply count rises by one. A missing list is created and
                        // attached first.
                        subReplyEntityList.add(0, subReplyEntity);
                        break L1;
                    }
                }
            }
        }
        viewBeans.clear();
        appendReplies(replyEntities, viewBeans);
        return viewBeans;

    }

    /**
     * 更新缓存中的子回复
     */
    public List<TopicBaseViewBean> updateSubReplies2(List<TopicSubReplyEntity> topicSubReplyEntities, int residualCount) {
        if (ListUtils.isEmpty(topicSubReplyEntities) || replies == null || replies.size() <= 0) {
            return viewBeans;
        }
        List<TopicReplayEntity> replyEntities = replies;
        if (ListUtils.isEmpty(replyEntities)) {
            return viewBeans;
        }
        LOOP:
        for (TopicReplayEntity entity : replyEntities) {
            // The whole fetched page is filed under the parent id of its first item, so every item
            // is expected to share that parent.
            if (topicSubReplyEntities.get(0).getTopicReplyId().equals(entity.getId())) {
                // The parent's pre-record time takes the create time of the last fetched item, and
                // its residual count takes the value passed in.
                entity.setPreRecodeTime(topicSubReplyEntities.get(topicSubReplyEntities.size() - 1).getCreateTime());
                entity.setResidualCount(residualCount);
                List<TopicSubReplyEntity> topicSubReplyEntityList = entity.getTopicSubReplys() != null
                        ? entity.getTopicSubReplys()
                        : new ArrayList<TopicSubReplyEntity>();
                replaceSubReplies(topicSubReplyEntities, topicSubReplyEntityList);
                // Re-attaching is needed when a new list was created above, since otherwise the
                // merge would be lost.
                entity.setTopicSubReplys(topicSubReplyEntityList);
                break LOOP;
            }
        }
        viewBeans.clear();
        appendReplies(replyEntities, viewBeans);
        return viewBeans;
    }

    /**
     * Each fetched item first removes its first equal cached entry, using the entity's equals, and
     * then the whole page is appended. For example, cached [A,B] and fetched [B,C] give [A] and
     * then [A,B,C].
     */
    private void replaceSubReplies(List<TopicSubReplyEntity> latestList, List<TopicSubReplyEntity> cachedList) {
        for (TopicSubReplyEntity subReplyEntity : latestList) {
            cachedList.remove(subReplyEntity);
        }
        cachedList.addAll(latestList);
    }

    /**
     * 添加回复到到缓存
     */
    public List<TopicBaseViewBean> addReply2(ReplyTopic result) {
        if (result == null) {
            return viewBeans;
        }
        // The reply is converted by the base builder, then placed at the front, and the count
        // rises by one.
        TopicReplayEntity replyEntity = toReplyEntity(result);
        if (replies == null) return viewBeans;
        setReplyQuantity(++replyQuantity);
        List<TopicReplayEntity> topicReplayEntities = replies;
        if (topicReplayEntities == null) {
            topicReplayEntities = new ArrayList<>();
        }
        topicReplayEntities.add(0, replyEntity);
        viewBeans.clear();
        appendReplies(topicReplayEntities, viewBeans);
        return viewBeans;
    }


    /**
     * 删除回复
     */
    public List<TopicBaseViewBean> addText(String replayId) {
        if (TextUtils.isEmpty(replayId) || replies == null || replies.size() <= 0) {
            return viewBeans;
        }
        List<TopicReplayEntity> replyEntities = replies;
        // A deleted reply takes its sub-replies with it. For example, a count of 10 minus this 1
        // gives 9, and a matching reply with 3 sub-replies brings it to 6. The 1 is subtracted
        // even when no reply matches.
        setReplyQuantity(--replyQuantity);

        L1:
        {
            if (!ListUtils.isEmpty(replyEntities)) {
                Iterator<TopicReplayEntity> iterator = replyEntities.iterator();
                while (iterator.hasNext()) {
                    TopicReplayEntity entity = iterator.next();
                    if (entity != null && replayId.equals(entity.getId())) {
                        setReplyQuantity(replyQuantity - entity.getSubReplyQuantity());
                        iterator.remove();
                        break L1;
                    }
                }
            }
        }
        viewBeans.clear();
        appendReplies(replyEntities, viewBeans);
        return viewBeans;
    }

    /**
     * A reply found gone on the server: taken out of the cache as a deleted one is.
     */
    public List<TopicBaseViewBean> removeReplyById(String replyId) {
        return addText(replyId);
    }

    /**
     * 删除子回复
     */
    public List<TopicBaseViewBean> removeSubReply2(String updateParentReplyId, String replaySubId) {
        if (TextUtils.isEmpty(replaySubId) || replies == null || replies.size() <= 0) {
            return viewBeans;
        }
        // The count drops by one before the search, whether or not the sub-reply is found.
        setReplyQuantity(--replyQuantity);
        List<TopicReplayEntity> topicReplayEntities = replies;

        L1:
        {
            if (!ListUtils.isEmpty(topicReplayEntities)) {
                for (TopicReplayEntity entity : topicReplayEntities) {
                    // The search stops at the first reply with the parent id, whether or not that
                    // reply holds the sub-reply. When it is found, the parent's sub-reply count
                    // drops by one and the item is removed.
                    if (updateParentReplyId.equals(entity.getId())) {
                        List<TopicSubReplyEntity> subReplyEntities = entity.getTopicSubReplys();
                        if (!ListUtils.isEmpty(subReplyEntities)) {
                            Iterator<TopicSubReplyEntity> iterator = subReplyEntities.iterator();
                            while (iterator.hasNext()) {
                                TopicSubReplyEntity subReplyEntity = iterator.next();
                                if (subReplyEntity != null && replaySubId.equals(subReplyEntity.getId())) {
                                    entity.setSubReplyQuantity(entity.getSubReplyQuantity() - 1);
                                    iterator.remove();
                                    break L1;
                                }
                            }
                        }
                        break L1;
                    }
                }
            }
        }
        viewBeans.clear();
        appendReplies(topicReplayEntities, viewBeans);
        return viewBeans;
    }

    /**
     * 更新喜欢
     */
    public List<TopicBaseViewBean> updateLike(String updateReplayId, boolean isLikeAdded) {
        if (TextUtils.isEmpty(updateReplayId) || replies == null || replies.size() <= 0) {
            return viewBeans;
        }
        List<TopicReplayEntity> topicReplayEntities = replies;
        L1:
        {
            if (!ListUtils.isEmpty(topicReplayEntities)) {
                for (TopicReplayEntity entity : topicReplayEntities) {
                    if (entity != null && updateReplayId.equals(entity.getId())) {
                        // A reply without a like record gets a new one before its flag and user
                        // count are set. The count moves by one either way, and the running reply
                        // count does not change.
                        FavourEntity like = entity.getLike();
                        if (like == null) {
                            like = new FavourEntity();
                            entity.setLike(like);
                        }
                        like.setLike(isLikeAdded);
                        int userQuantity = like.getUserQuantity();
                        if (isLikeAdded) {
                            ++userQuantity;
                        } else {
                            --userQuantity;
                        }
                        like.setUserQuantity(userQuantity);
                        break L1;
                    }
                }
            }
        }
        viewBeans.clear();
        appendReplies(topicReplayEntities, viewBeans);
        return viewBeans;
    }
}

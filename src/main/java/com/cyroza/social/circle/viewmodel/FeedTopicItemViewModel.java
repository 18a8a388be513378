/*
 * Builds the view state for a feed row that pairs two topics. Each time the row's bean changes,
 * onItemChange wraps the left and right TopicEntity in new FeedTopicItem objects. Each
 * FeedTopicItem picks its picture and video flag from the topic's components once, then answers
 * the view's getters from them. A side with no topic becomes an empty FeedTopicItem whose text
 * getters return null. A tap on either side posts a GotoTopicDetailEvent for that side's topic.
 */
package com.cyroza.social.circle.viewmodel;

import com.cyroza.social.circle.event.GotoTopicDetailEvent;
import com.cyroza.social.circle.viewmodel.viewbean.CircleHotTopicThreeDoubleViewBean;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;
import com.mx.brivevel.viewmodel.command.OnClickCommand;
import com.mx.elnedex.legacy.model.bean.Components;
import com.mx.elnedex.legacy.model.bean.TopicEntity;

import cn.com.cyroza.dalmevan.utils.GomeDrawee;

/** A feed row of the circle tab: two topics side by side, each opening its detail when tapped. */
public class FeedTopicItemViewModel extends RecyclerItemViewModel<CircleHotTopicThreeDoubleViewBean> {
    /**
     * Null until the first onItemChange; each later change replaces it rather than updating it.
     */
    private FeedTopicItem left;
    private FeedTopicItem right;

    @Override
    protected void onItemChange(CircleHotTopicThreeDoubleViewBean oldItem, CircleHotTopicThreeDoubleViewBean item) {
        // Rebuilt here so the cached picture and video flag follow the new item. The right side is
        // still built when getRight() is null, as it is for an odd-length feed, and it then
        // reports isEmpty().
        left = new FeedTopicItem(item.getLeft());
        right = new FeedTopicItem(item.getRight());
    }

    public FeedTopicItem getLeft() {
        return left;
    }

    public FeedTopicItem getRight() {
        return right;
    }

    /**
     * One topic of the row: its first picture (or video cover), name, counts and circle; empty for
     * none.
     */
    public class FeedTopicItem {
        private final TopicEntity topic;
        /**
         * The first image's address, unless a video component's cover replaced it; null when the
         * topic has no usable component.
         */
        private String picture;
        private boolean video;

        FeedTopicItem(TopicEntity topic) {
            this.topic = topic;
            // A null topic or a null component list leaves picture null and video false.
            if (topic != null && topic.getComponents() != null) {
                for (Components component : topic.getComponents()) {
                    // Example: components [image A, video with cover C, image D] give picture C
                    // and video true. The video replaces A, and D is skipped because picture is
                    // already set.
                    if (picture == null && "image".equals(component.getType())) {
                        picture = component.getUrl();
                    } else if ("video".equals(component.getType())) {
                        video = true;
                        picture = component.getCoverImage();
                    }
                }
            }
        }

        public boolean isEmpty() {
            return topic == null;
        }

        public GomeDrawee getDrawee() {
            // With no picture this returns null rather than an image request.
            return picture == null ? null : GomeDrawee.newBuilder().setUrl(picture).build();
        }

        public OnClickCommand getCommand() {
            return viewId -> postEvent(new GotoTopicDetailEvent(topic.getId()));
        }

        public boolean isVideo() {
            return video;
        }

        /**
         * The same test as !isEmpty(), offered as a positive flag for the view.
         */
        public boolean isTopicItem() {
            return topic != null;
        }

        /**
         * This getter and the following text getters return null for an empty side instead of
         * reading the topic.
         */
        public String getTopicName() {
            return topic == null ? null : topic.getName();
        }

        public String getPageviewText() {
            return topic == null ? null : topic.getPageviewText();
        }

        public String getReplyNums() {
            return topic == null ? null : topic.getReplyTotalQuantityText();
        }

        public String getLikeNums() {
            return topic == null ? null : topic.getLikeNumText();
        }

        /** The feed shows topics, not goods: no price. */
        public String getPrice() {
            // Returns null for every topic.
            return null;
        }

        /** Why the topic is shown: the circle it is in. */
        public String getReason() {
            // Null when either the topic or its group is missing.
            return topic == null || topic.getGroup() == null ? null : topic.getGroup().getName();
        }
    }
}

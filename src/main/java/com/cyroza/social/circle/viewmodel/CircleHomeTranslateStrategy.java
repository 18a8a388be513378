package com.cyroza.social.circle.viewmodel;

import com.cyroza.social.circle.viewmodel.viewbean.CircleHotGroupListViewBean;
import com.cyroza.social.circle.viewmodel.viewbean.CircleHotGroupViewBean;
import com.cyroza.social.circle.viewmodel.viewbean.CircleHotTopicThreeDoubleViewBean;
import com.cyroza.social.circle.viewmodel.viewbean.CircleTabHomeBaseItemViewBean;
import com.cyroza.social.circle.viewmodel.viewbean.CircleTitleItemViewBean;
import com.mx.elnedex.legacy.model.bean.TopicEntity;
import com.mx.velrivex.legacy.model.bean.GroupEntity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Turns the circle tab's data into its rows: the recommended circles under their title, then the
 * feed's title and its topics two by two. The app has no ads or interests to add; the strategies
 * for each login state make the same rows.
 */
public abstract class CircleHomeTranslateStrategy {
    private int recommendIndex;

    public List<CircleTabHomeBaseItemViewBean> translateRefreshData(List<GroupEntity> recommendData, List<TopicEntity> feedTopics, Map<String, Object> advDataMap) {
        List<CircleTabHomeBaseItemViewBean> rows = new LinkedList<>();
        if (!recommendData.isEmpty()) {
            List<CircleHotGroupViewBean> groups = new ArrayList<>();
            for (GroupEntity group : recommendData) {
                groups.add(new CircleHotGroupViewBean(group.getId(), group.getName(), group.getIcon(), group.getMemberQuantity() + "成员"));
            }
            rows.add(new CircleTitleItemViewBean("热门圈子", "发现更多有趣的圈子"));
            rows.add(new CircleHotGroupListViewBean(groups));
        }
        recommendIndex = rows.size() - 1;
        rows.add(new CircleTitleItemViewBean("最新话题", "大家都在聊"));
        rows.addAll(translateLoadMoreData(feedTopics));
        return rows;
    }

    /** The topics two by two (the last alone when they are odd). */
    public List<CircleTabHomeBaseItemViewBean> translateLoadMoreData(List<TopicEntity> topics) {
        List<CircleTabHomeBaseItemViewBean> rows = new ArrayList<>();
        for (int i = 0; i < topics.size(); i += 2) {
            rows.add(new CircleHotTopicThreeDoubleViewBean(topics.get(i), i + 1 < topics.size() ? topics.get(i + 1) : null));
        }
        return rows;
    }

    /** The last row of the recommendation (-1 for none): the feed starts after it. */
    public int getRecommendIndex() {
        return recommendIndex;
    }
}

/*
 * Response bean for a topic template: a CmsBaseTemplate holding a list of topic entries, each an
 * AbsHybridPlugin with topic, user and circle strings plus a list of image and type pairs.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import com.cyroza.ecmall.core.hybrid.bean.AbsHybridPlugin;
import com.cyroza.ecmall.shelveswidget.cms.bean.base.CmsBaseTemplate;

import java.util.List;

/**
 * 话题模版
 */
public class CmsTopicsTemp extends CmsBaseTemplate {

    public List<TopicsInfoBean> topicsList;
    /**
     * Kept as a String like the scalar fields below, so any numeric use needs parsing by the
     * reader.
     */
    public String prodRowNum;

    public static class TopicsInfoBean extends AbsHybridPlugin{

        public String topicId;
        public String topicName;
        public String topicPageView;
        public String userAvatar;
        public String userId;
        public String nickName;
        public String circleId;
        public String circleName;

        public List<TopicDetailBean>contentList;

        public static class TopicDetailBean {
            public String topicImage;
            public String topicType;
        }
    }
}

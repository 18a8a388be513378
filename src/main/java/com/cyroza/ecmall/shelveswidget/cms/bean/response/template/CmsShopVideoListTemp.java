/*
 * Video feed template: a column count string and a list of video entries.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import com.cyroza.ecmall.core.hybrid.bean.AbsHybridPlugin;
import com.cyroza.ecmall.shelveswidget.cms.bean.base.CmsBaseTemplate;

import java.util.List;

/**
 *视频信息流
 */
public class CmsShopVideoListTemp extends CmsBaseTemplate {
    public String prodRowNum;
    public List<VideoInfoListBean> videoInfoList;

    /**
     * Static nested entry with image, item id, like count and name, all strings.
     */
    public static class VideoInfoListBean extends AbsHybridPlugin {
        public String imageUrl;
        public String itemId;
        public String likeNum;
        public String promsName;

    }

}

/*
 * Image-text feed template: a displayType string and a list of ImgTxtListBean entries.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import com.cyroza.ecmall.core.hybrid.bean.AbsHybridPlugin;
import com.cyroza.ecmall.shelveswidget.cms.bean.base.CmsBaseTemplate;

import java.util.List;

/**
 * 图文信息流
 * 
 */
public class CmsImgTxtTemp extends CmsBaseTemplate {
    public String displayType; //1:双列;2:左右显示;3:上下显示;4:左右，两列*
    public List<ImgTxtListBean> imgTxtList;

    /**
     * Each entry has an image, logo, text and title, with volatile1 to volatile3 as extra string
     * slots; all are strings, so colors arrive as text such as #E10909.
     */
    public static class ImgTxtListBean extends AbsHybridPlugin {
        public String imageLink;
        public String imageUrl;
        public String logoLin;
        public String logoUrl;
        public String txtContent;
        public String txtContentBgColour;
        public String txtTitle;
        public String volatile1;//图文混排楼层，正文色值（不填，默认灰色）（#E10909）
        public String volatile2;//图文混排楼层，标题色值（不填，默认黑色）（#FF9000）
        public String volatile3;//活动标识 1表示是活动中
    }
}

/*
 * Response to a guide product search, carrying a page of goods, the page counts, the award, brand
 * and category filter lists, and the special filters. SpecialFilterCon records whether the user
 * tapped a filter. GuideSearchRequest.addSpecialOption then uses its getSelectString result as
 * that option's value.
 */
package cn.cyroza.staff.buss.guide.orderlist.bean.response;

import cn.cyroza.staff.buss.guide.orderlist.bean.product.GuideProductItemBean;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.List;

/**
 * 导购搜索拼接的 -- 实体类
 */
public class GuideProductBean extends MResponse {


    /**
     * goodsList : []
     * pageBar : {"totalCount":"1","pageNumber":""}
     * awardList : [{"code":"011399","name":"热销单品","selectName":"1:7","isSelect":"3"}]
     * brandList : [{"code":"1","name":"灶具","selectName":"2lb#5","isSelect":"1"},{"code":"43"
     * ,"name":"电热水器","selectName":"43","isSelect":"2"},{"code":"59","name":"电饭煲","selectName":"59","isSelect":"1"}]
     * catList : [{"name":"分类一","code":"0001","pinyin":"@","isSelect":"1"},{"name":"分类二","code":"0002","pinyin":"@","isSelect":"2"}]
     * specialFilterConList : [{"text":"haier","isOuter":"V","key":"","noSelect":"key:@2","isSelect":"key:@1"}]
     */

    public PageBarEntity pageBar;
    public List<GuideProductItemBean> goodsList;
    public List<BrandListEntity> awardList;
    public List<BrandListEntity> brandList;
    public List<BrandListEntity> catList;

    public List<SpecialFilterCon> specialFilterConList;

    /**
     * Page counts arrive as strings, and pageNumber may be empty, as the sample shows.
     */
    public static class PageBarEntity {
        /**
         * totalCount : 1
         * pageNumber :
         */

        public String totalCount;
        public String pageNumber;
        public String totalPage;
    }

    public static class SpecialFilterCon {


        /**
         * text : haier
         * isOuter : V
         * key :
         * noSelect : key:@2
         * isSelect : key:@1
         */

        public String text = "";
        public String isOuter = "";
        public String key = "";
        public String noSelect = "";
        public String isSelect = "";

        /**
         * Local tap state that is false by default and is not among the sample response fields.
         */
        public boolean isSelectClick = false;

        /**
         * Returns isSelect only after a tap and "" otherwise; noSelect is never returned.
         */
        public String getSelectString() {
            if (isSelectClick) {
                return isSelect;
            }
            return "";
        }

    }

}

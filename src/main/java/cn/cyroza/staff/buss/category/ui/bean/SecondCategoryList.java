/*
 * Holds the parsed category response as three nested levels: top-level entries, each with a list
 * of groups, each group with a list of leaf items carrying name, image and keyword.
 */
package cn.cyroza.staff.buss.category.ui.bean;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.List;

/**
 * 分类列表的出参
 */
public class SecondCategoryList extends MResponse {

    public List<FirstCategory>  secondCategoryList;

    public static class FirstCategory {
        /**
         * 一级分类id
         */
        public long      moduleId;
        /**
         * 一级分类名称
         */
        public String    secondCategoryName;
        public List<SecondCategory> groupCategoryList;
        /**
         * UI selection flag, false when parsed; the presenter's selectPosition clears the previous
         * entry before setting the new one, so that path leaves at most one entry true.
         */
        public boolean isSelect = false;
    }

    public static class SecondCategory {
        /**
         * 品牌分类 2
         * */
        private final static String TYPE_BRAND= "2";

        /**组id*/
        public String groupCategoryId;

        /**中间组名称*/
        public String groupCategoryName;

        /**品牌分类*/
        public String brandCategorys;

        /**三级分类列表*/
        public List<ThirdCategory> threeCategoryList;

        /**
         * 是品牌分类
         * */
        public boolean isBrandCategory(){
            // The constant sits on the left, so a null brandCategorys gives false rather than
            // throwing; only the exact string "2" counts as brand.
            return TYPE_BRAND.equals(brandCategorys);
        }

    }

    public static class ThirdCategory {
        /**
         * 三级分类id
         */
        public String laiGomeCategoryId;
        /**
         * 三级分类名称
         */
        public String    threeCategoryName;
        /**
         * 图片地址
         */
        public String imageUrl;
        /**
         * 关键字
         */
        public String    keyWord;
    }

}

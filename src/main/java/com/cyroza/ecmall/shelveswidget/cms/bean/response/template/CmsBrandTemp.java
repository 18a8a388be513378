/*
 * Brand floor template: a list of brands, each with an id, two brand images and a goods image.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import com.cyroza.ecmall.core.hybrid.bean.AbsHybridPlugin;
import com.cyroza.ecmall.shelveswidget.cms.bean.base.CmsBaseTemplate;

import java.util.List;

public class CmsBrandTemp extends CmsBaseTemplate {

    public List<BrandListBean> brandList;

    /**
     * Static nested class, so a BrandListBean can be created without an enclosing CmsBrandTemp.
     */
    public static class BrandListBean extends AbsHybridPlugin {

        public String brandId;
        public String brandImageUrl;
        public String brandImageUrl2;
        public String goodsImgUrl;

    }
}

/*
 * Response model whose dataInfo holds one product's details: SKU number, rank link, text and
 * label, promotion labels typed as ProductExtra.Lable, and appraisal count as a string.
 */
package com.cyroza.im.chat.chat.product.response;

import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.List;

public class ProductInfoResponse extends MResponse {



    public ProductInfo dataInfo;

    public class ProductInfo{

        public String skuNo;
        public String rankUrl;
        public String rankText;
        public String rankLabel;
        public List<ProductExtra.Lable> promotionLabels;
        public String appraiseNum;

    }




}

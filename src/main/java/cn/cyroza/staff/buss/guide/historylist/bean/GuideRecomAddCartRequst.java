/*
 * Request that adds recommended goods to a cart in one batch, with one list entry per SKU.
 */
package cn.cyroza.staff.buss.guide.historylist.bean;

import java.io.Serializable;
import java.util.List;

import retrofit2.BaseRequest;

/**
 * Description: 导购页推荐商品加入购物车接口
 */

public class GuideRecomAddCartRequst extends BaseRequest implements Serializable {

    public static class CartBatchAddListBean  implements Serializable{

    public String staffId;
    public String shopNo;
    public String guideNum;
    public String skuNo;
    public String skuId;
    /**
     * Quantity of this SKU to add; as a primitive int it starts at 0.
     */
    public int    number;
    public String storeId;
}


    public String                  addType;
    public String                  businessType;
    public List<CartBatchAddListBean> cartBatchAddList;


 

}

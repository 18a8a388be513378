package cn.cyroza.video.vinterface.vgoodspool;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Stops R8/ProGuard from removing or renaming the class and its fields, so serialized field names
 * stay stable.
 */
@Keep
public class VideoItem implements Serializable {

    public String skuId; // 商品SKU_ID
    public String skuNo; // sku编码
    public String productId; // 商品SPU_ID
    public String stid;   // 第三方商家店铺ID
    public String mainImg; // 商品主图	string
    public String title; //	商品名称	string
    public String price;   //商品价格	string
    public String skipUrl;   //商品对应H5URL	string

}

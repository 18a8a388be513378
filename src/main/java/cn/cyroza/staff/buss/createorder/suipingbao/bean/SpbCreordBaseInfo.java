/*
 * Mutable bag of public fields gathered for creating an order: store, customer, SKU, seller, video
 * order and source ids, address, product brand, card details and temporary card data. Most strings
 * start empty; cardId, cardName, cardPhone, addressId and clearMobile start null, as do all object
 * fields. yanbaoOrderType starts at OrderTypeConstants.DEFAULT_TYPE.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.bean;

import cn.cyroza.staff.buss.areaddress.bean.AddressUserInfo;
import cn.cyroza.staff.buss.createorder.createorder.bean.SpbGoodsBrand;
import cn.cyroza.staff.buss.creord.utils.OrderTypeConstants;

/**
 * Description：碎屏宝创单基本信息<br>
 * <br>
 */
public class SpbCreordBaseInfo {

    public String yanbaoOrderType = OrderTypeConstants.DEFAULT_TYPE;
    public String skuNo = "";
    public String storeCode = "";
    public String customerId = "";
    public String source = "";
    public String businessType = "";
    public String customerType = "";
    public String sellerBillId = "";
    public String videoOrderId = "";
    public AddressUserInfo addressUserInfo;
    public SpbGoodsBrand screenProductInfo;
    public String promotionID = "";
    public String cardId;
    public String cardName;
    public String cardPhone;
    public String queryProductInfoSource = "";
    public SanDaYanBaoModel sanDaYanBaoModel = null;
    public SpbTempCardInfo tempCardInfo;
    public boolean isTemporaryCard = false;
    public String addressId ;
    // 是否为清除手机号的类型
    public String clearMobile;
}

/*
 * Holds the server endpoints used by the cart, checkout and gift order flows as string constants,
 * each joined from a base address inherited from AppConfig2 and a fixed path. The values are fixed
 * when the class initializes, so a base address changed after that would not reach these
 * constants.
 */
package com.cyroza.ecmall.shopping.cart;

import com.cyroza.ecmall.business.product.url.ProductUrls;
import com.cyroza.ecmall.core.app.AppConfig2;

public class CartUrls extends AppConfig2 {

	/**
	 * Alias of the product search address rather than a cart endpoint.
	 */
	public static final String PRODUCT_URL = ProductUrls.SEARCH_URL;

	/**
	 * Ordinary cart operations on SERVER_URL under /order/cart, plus the move to checkout under
	 * /order/checkout.
	 */
	public static final String CART_QUERY = CartUrls.SERVER_URL + "/order/cart/cartQueryV2.jsp";
	public static final String CART_MODIFY = CartUrls.SERVER_URL + "/order/cart/cartModify.jsp";
	public static final String CART_DELETE = CartUrls.SERVER_URL + "/order/cart/cartDel.jsp";
	public static final String CART_EDIT_DELETE = CartUrls.SERVER_URL + "/order/cart/cartEditDel.jsp";
	public static final String CART_SELECT = CartUrls.SERVER_URL + "/order/cart/cartSelect.jsp";
    public static final String APPLY_SHOP_PROMO = CartUrls.SERVER_URL + "/order/cart/applyShopPromo.jsp";
	public static final String CART_EDIT_COLLECT = CartUrls.SERVER_URL + "/order/cart/cartEditCollect.jsp";
	public static final String MOVE_TO_CHECKOUT = CartUrls.SERVER_URL + "/order/checkout/moveToCheckout.jsp";
	public static final String CLOSE_REDUCE_PRICE_NOTICE= CartUrls.SERVER_URL + "/order/cart/closeReducePriceNotice.jsp";
	public static final String CART_RECOMMEND = CartUrls.SERVER_URL + "/order/cart/cartRecommend.jsp";
	
	public static final String FETCHED_COUPONS = CartUrls.SERVER_URL + "/order/cart/queryFetchedCoupons.jsp";
	public static final String COUPONS = CartUrls.SERVER_URL + "/order/cart/queryCoupons.jsp";

	/**
	 * A page on the help site rather than an API endpoint.
	 */
	public static final String FREIGHT_HELP_URL = CartUrls.URL_WAP_SERVER_HELP + "/freight.html";
	
	//产品详情接口 地址	
	public static final String PRODUCT_BASIC_INFO = CartUrls.SERVER_URL + "/product/details/productBasicInfo.jsp";	

    public static final String CHANGE_ADD_VALUE_SERVICES = CartUrls.SERVER_URL + "/order/cart/changeAddValueServices.jsp";
    public static final String JOIN_SINGLE_ADD = CartUrls.SERVER_URL + "/order/cart/JoinSingleAdd.jsp";

	/**
	 * Gift flow endpoints; most sit on SERVER_URL under /gift, while the pay-success and detail
	 * lookups use ORDER_SERVER_URL under /order/gift and the class help page is on the wap site
	 * with help=help in its query.
	 */
	public static final String SEND_GIFT_PURCHASE = CartUrls.SERVER_URL + "/gift/checkout/sendGiftPurchase.jsp";
	public static final String GIFT_CART_MODIFY = CartUrls.SERVER_URL + "/gift/order/cartModify.jsp";
	public static final String GIFT_SUBMIT_ORDER = CartUrls.SERVER_URL + "/gift/order/submitOrder.jsp";
	public static final String GIFT_CONTENT = CartUrls.SERVER_URL + "/gift/order/getGiftContent.jsp";
	public static final String GIFT_ORDER_PAY_SUCCESS = CartUrls.ORDER_SERVER_URL + "/order/gift/giftOrderPaySucess.jsp";
	public static final String GIFT_CLASS_HELP_URL = CartUrls.URL_WAP_SERVER + "/gift_class.html?help=help";
	public static final String GIFT_ORDER_DETAIL = CartUrls.ORDER_SERVER_URL + "/order/gift/giftOrderDetailInfo.jsp";

	// 购物车 app 接口
	public static final String HAIWAIGOU_CART_QUERY = CartUrls.SERVER_URL + "/haiwaigou/cart/cartQueryV2.jsp";
	/**
	 * Repeats the query, modify, delete, select, promo, collect and checkout paths of the ordinary
	 * cart under /haiwaigou instead of /order.
	 */
	public static final String HAIWAIGOU_CART_MODIFY = CartUrls.SERVER_URL + "/haiwaigou/cart/cartModify.jsp";
	public static final String HAIWAIGOU_CART_DELETE = CartUrls.SERVER_URL + "/haiwaigou/cart/cartDel.jsp";
	public static final String HAIWAIGOU_CART_SELECT = CartUrls.SERVER_URL + "/haiwaigou/cart/cartSelect.jsp";
	public static final String HAIWAIGOU_APPLY_SHOP_PROMO = CartUrls.SERVER_URL + "/haiwaigou/cart/applyShopPromo.jsp";
	public static final String HAIWAIGOU_CART_EDIT_COLLECT = CartUrls.SERVER_URL + "/haiwaigou/cart/cartEditCollect.jsp";
	public static final String HAIWAIGOU_MOVE_TO_CHECKOUT = CartUrls.SERVER_URL + "/haiwaigou/checkout/moveToCheckout.jsp";
    
	public static final String UPLOAD_PICTURE = CartUrls.SERVER_URL + "/order/checkoutV2/jixin/uploadPicture.jsp";

	public static final String SAVE_OPERATOR_IDEN_INFO = CartUrls.SERVER_URL + "/order/checkout/saveOperatorIdenInfo.jsp";

	//修改订单信息
	public static final String ORDER_MODIFY = ORDER_SERVER_URL + "/order/forward/orderModify.jsp";

	//获取配送范围
	public static final String DELIVERY_AREA = SERVER_URL + "/product/deliveryArea.jsp";
}

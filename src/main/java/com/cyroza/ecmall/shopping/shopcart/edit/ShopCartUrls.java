/*
 * Holds the cart endpoint addresses as constants, each built by appending a fixed path to
 * SERVER_URL, which comes from AppConfig2. They are static final strings set at class
 * initialisation, so each keeps the value SERVER_URL had at that moment and does not see later
 * changes to it.
 */
package com.cyroza.ecmall.shopping.shopcart.edit;

import com.cyroza.ecmall.core.app.AppConfig2;

public class ShopCartUrls extends AppConfig2 {

    public static final String cartQueryUrl = SERVER_URL + "/order/cart/cartQueryV2.jsp";

    public static final String cartModifyUrl = SERVER_URL + "/order/cart/cartModify.jsp";

    public static final String cartDeleteUrl = SERVER_URL + "/order/cart/cartDel.jsp";
    public static final String cartEditDeleteUrl = SERVER_URL + "/order/cart/cartEditDel.jsp";

    public static final String cartSelectUrl = SERVER_URL + "/order/cart/cartSelect.jsp";

    public static final String cartEditCollectUrl = SERVER_URL + "/order/cart/cartEditCollect.jsp";

    public static final String applyShopPromoUrl = SERVER_URL + "/order/cart/applyShopPromo.jsp";

    /**
     * The checkout endpoint sits under a different directory from the cart endpoints above it.
     */
    public static final String moveToCheckoutUrl = SERVER_URL + "/order/checkout/moveToCheckout.jsp";
    public static final String closeReducePriceNoticeUrl = SERVER_URL + "/order/cart/closeReducePriceNotice.jsp";
    public static final String cartRecommendUrl = SERVER_URL + "/order/cart/cartRecommend.jsp";
    public static final String changeAddValueServicesUrl = SERVER_URL + "/order/cart/changeAddValueServices.jsp";
    public static final String joinSingleAddUrl = SERVER_URL + "/order/cart/JoinSingleAdd.jsp";
    public static final String wapSearchUrl = SERVER_URL + "/p/wapSearch.jsp";

    /**
     * These overseas constants mirror six of the endpoints above (query, modify, delete, select,
     * shop promotion and checkout) under a separate path prefix.
     */
    public static final String overseasCartQueryUrl = SERVER_URL + "/haiwaigou/cart/cartQueryV2.jsp";
    public static final String overseasCartModifyUrl = SERVER_URL + "/haiwaigou/cart/cartModify.jsp";
    public static final String overseasCartDeleteUrl = SERVER_URL + "/haiwaigou/cart/cartDel.jsp";
    public static final String overseasCartSelectUrl = SERVER_URL + "/haiwaigou/cart/cartSelect.jsp";
    public static final String overseasApplyShopPromoUrl = SERVER_URL + "/haiwaigou/cart/applyShopPromo.jsp";
    public static final String overseasMoveToCheckoutUrl = SERVER_URL + "/haiwaigou/checkout/moveToCheckout.jsp";

}

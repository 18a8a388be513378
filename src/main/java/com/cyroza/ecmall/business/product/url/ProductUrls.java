package com.cyroza.ecmall.business.product.url;

import com.cyroza.ecmall.core.app.AppConfig2;

/**
 * Holds endpoint addresses for product, cart, question, gift and search requests, each built by
 * appending a path to the inherited SERVER_URL. As static final fields they are computed once when
 * the class initializes, so each keeps the SERVER_URL value of that moment. Pages under the
 * product area use the /product/ path, while cart, profile, promotion and package lookups sit
 * under their own prefixes.
 */
public class ProductUrls extends AppConfig2 {

	/*商品页url*/
	//新商品页
	public static final String PRODUCT_SHOW_URL = SERVER_URL + "/product/newProductShow.jsp";
	//商品评价
	public static final String APPRAISE_URL = SERVER_URL + "/product/goodsAppraise.jsp";
	// 订货点单页
    public static final String ORDER_SHOW_URL = SERVER_URL + "/product/orderShow.jsp";
	// 海外购 税费说明单独请求接口
    public static final String HWG_TARIFF_DESC_URL = SERVER_URL + "/product/getHwgTariffDesc.jsp";
	//商品摘要
    public static final String PRODUCT_SUMMARY_URL = SERVER_URL + "/product/productSummaryInfo.jsp";
	//加入收藏夹
    public static final String ADD_COLLECTION_URL = SERVER_URL + "/profile/addUserCollection.jsp";
	//单个商品加入购物车
    public static final String CART_SINGLE_ADD_URL = SERVER_URL + "/order/cart/cartSingleAdd.jsp";
	 //商品添加到购物车接口，验证有没可使用的优惠券
    public static final String VALIDATE_ALLOWANCE_URL = SERVER_URL + "/order/cart/validateAllowance.jsp";
	//查询购机套餐包数
	public static final String TELE_PACKAGE_NUMS_URL =  SERVER_URL + "/productUrl/getTelePackageNums.jsp";
	//查询IM套餐包数
	public static final String IM_PACKAGE_NUMS_URL = SERVER_URL + "/productUrl/getImPackageNums.jsp";

	//商品QA列表
	public static final String QUESTION_URL = SERVER_URL + "/product/goodsQuestion.jsp";
	//提交QA问题
	public static final String SUBMIT_QUESTION_URL = SERVER_URL + "/product/submitQuestion.jsp";
	//提交QA问题类型列表
	public static final String QUESTION_TYPE_LIST_URL = SERVER_URL + "/product/goodsQuestionTypeList.jsp";
	// 礼品卡赠送商品可用优惠券
	public static final String VALIDATE_GIFT_PRODUCT_URL = SERVER_URL + "/promotion/sendgift/validateProduct.jsp";

    /**
     * Search uses the /p/ path rather than /product/.
     */
    public static final String SEARCH_URL = SERVER_URL+"/p/wapSearch.jsp";

	/**
	 * Browsing history sits under the profile paths with the other user data.
	 */
	public static final String FOOTPRINTS_URL = SERVER_URL + "/profile/memberNewRequire/userFootprints.jsp";
	/*商品页url*/
}

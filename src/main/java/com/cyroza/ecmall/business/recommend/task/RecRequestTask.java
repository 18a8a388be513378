/*
 * Sends a recommendation request built from RecRequestParams to AppConfig2.BIG_DATA_URL and parses
 * the reply as RecResponse. The constructor fills the identity and image-size fields. exec then
 * gets the user's inventory division, either the one LocationHelper already holds or one from a
 * location lookup. It writes the area ids into the params and only then calls the inherited exec.
 * A lookup that yields no division ends in onPost with success false. The static strings are ids
 * of recommendation slots, one per page.
 */
package com.cyroza.ecmall.business.recommend.task;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyroza.ecmall.business.recommend.bean.RecRequestParams;
import com.cyroza.ecmall.business.recommend.bean.RecResponse;
import com.cyroza.ecmall.core.app.AppConfig2;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.task.ProgressTask;
import com.cyroza.ecmall.core.util.location.bean.InventoryDivision;
import com.cyroza.ecmall.core.util.location.bean.LevelFourLocation;
import com.cyroza.ecmall.core.util.location.util.InventoryDivisionListener;
import com.cyroza.ecmall.core.util.location.util.LocationHelper;
import com.cyroza.ecmall.frame.http.task.GTask;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

public class RecRequestTask extends ProgressTask<RecResponse> {
	/**
	 * The caller's own params object; initPubParams and initAreaID write into it in place, and
	 * builder serializes it.
	 */
	private RecRequestParams MRecRequestParams;
	private boolean mShowProgress;
	private boolean mIsNeedNetWork;
	private GTask.OnNoNetWorkListener mOnNoNetWorkListener;
	private InventoryDivision mInventoryDivision;

	/**
	 * showProgress goes to the parent and is also stored for the location lookup.
	 */
	public RecRequestTask(Context context, boolean showProgress, RecRequestParams urlParams) {
		super(context, showProgress);
		mShowProgress = showProgress;
		MRecRequestParams = urlParams;
		initPubParams();
	}

	@Override
	public String getServerUrl() {
		return AppConfig2.BIG_DATA_URL;
	}

	@Override
	public String builder() {
		if (MRecRequestParams != null) {
			return JSON.toJSONString(MRecRequestParams);
		}
		return super.builder();
	}

	@Override
	public Class<RecResponse> getTClass() {
		return RecResponse.class;
	}

	@Override
	public void exec(boolean isNeedNetWork, GTask.OnNoNetWorkListener onNoNetWorkListener) {
		mIsNeedNetWork = isNeedNetWork;
		mOnNoNetWorkListener = onNoNetWorkListener;
		checkInventroyDivision();
	}

	@Override
	public void exec() {
		this.exec(false, null);
	}


	/**
	 * distinctId is the session token while AppState.isUpdating is set and the token is non-empty,
	 * and the SensorsData anonymous id otherwise. imgSize is fixed at 360.
	 */
	private void initPubParams(){
		if(MRecRequestParams != null){
			if (AppState.isUpdating && !TextUtils.isEmpty(AppState.sessionToken)) {
				MRecRequestParams.distinctId = AppState.sessionToken;
			} else {
				MRecRequestParams.distinctId = SensorsDataAPI.sharedInstance().getAnonymousId();
			}
			MRecRequestParams.imgSize = "360";
		}
	}

	/**
	 * Uses the division LocationHelper already holds when there is one. Only when that is null
	 * does it start a lookup, whose callback continues to initAreaID.
	 */
	private void checkInventroyDivision() {
		mInventoryDivision = LocationHelper.getInstance(mContext).getInventoryDivision();
		if (mInventoryDivision != null) {
			initAreaID();
		} else {
			execInventoryDivisionTask();
		}
	}

	/**
	 * Maps the division chain onto the params. Level 4 sets the town id, then county from its
	 * parent and city from its grandparent; level 3 sets county and city from its parent. For
	 * example, a level 3 division with code C and parent P sets countyId=C and cityId=P and leaves
	 * tonwId untouched. Any other level sets no area id but still sends.
	 */
	public void initAreaID() {
		int divisionLevel = mInventoryDivision.divisionLevel;
		if (divisionLevel == 4) {
				MRecRequestParams.tonwId = mInventoryDivision.divisionCode;
				if (mInventoryDivision.parentDivision != null) {
					MRecRequestParams.countyId = mInventoryDivision.parentDivision.divisionCode;
					if (mInventoryDivision.parentDivision.parentDivision != null) {
						MRecRequestParams.cityId = mInventoryDivision.parentDivision.parentDivision.divisionCode;
					}
				}
		} else if (divisionLevel == 3) {
			MRecRequestParams.countyId = mInventoryDivision.divisionCode;
			if (mInventoryDivision.parentDivision != null) {
				MRecRequestParams.cityId = mInventoryDivision.parentDivision.divisionCode;
			}
		}
		// Sending starts only here, so both the cached path and the located path set the ids
		// first.
		super.exec(mIsNeedNetWork, mOnNoNetWorkListener);
	}

	/**
	 * Locates from the latitude and longitude last stored in AppState.
	 */
	private void execInventoryDivisionTask() {
		LocationHelper.locate(mContext, mShowProgress, AppState.getInstance().latitude, AppState.getInstance().longitude, true,
				new InventoryDivisionListener() {
					@Override
					public void onInventoryDivision(LevelFourLocation levelFourLocation, InventoryDivision inventoryDivision) {
						if (inventoryDivision != null) {
							mInventoryDivision = inventoryDivision;
							initAreaID();
						} else {
							// A null division finishes the task as a failure through onPost, and
							// no request is sent.
							onError();
						}
					}
				});
	}

	@Override
	public void onPost(boolean success, RecResponse response, String message) {
		super.onPost(success, response, message);
	}

	private void onError() {
		this.onPost(false, null, "接口请求失败");
	}

	/**
	 * Not used by getServerUrl, which returns AppConfig2.BIG_DATA_URL.
	 */
	public static String BIGDATAURL = "https://rec.shop.example/api/rec";

	//7021=rec_search_result=搜索无结果页=grec7021100
	public static String GREC7021100="grec7021100";
	//7061 rec_mixed_search_result 综合搜索结果页 grec7061100
	public static String GREC7061100="grec7061100";
	//2011 rec_index_page 首页 grec2011100
	public static String GREC2011100="grec2011100";
	//2021 rec_index_guess_like_list  首页 猜你喜欢 grec2021100
	public static String GREC2021100="grec2021100";
	//2022 rec_subpage_guess_like_list  分会场猜你喜欢 grec2022100
	public static String GREC2022100="grec2022100";
	//2024 rec_subpage_hot_list  分会场热卖单品 grec2024100
	public static String GREC2024100="grec2024100";
	//2025 rec_subpage_hot_sale_list  分会场热销榜 grec2025100
	public static String GREC2025100="grec2025100";
	//2031  rec_commodity_page_recommend  商品详情页看了又看 grec2031100
	public static String GREC2031100="grec2031100";
	//2032  rec_commodity_page_recommend_buy  商品详情页买了又买 grec2032100
	public static String GREC2032100="grec2032100";
	//2033  rec_commodity_page_recommend_like  ⁠商品详情页推荐列表中猜你喜欢 grec2033100
	public static String GREC2033100="grec2033100";
	//2041  rec_personal_page_recommend  个人中心猜你喜欢 grec2041100
	public static String GREC2041100="grec2041100";
	//2051  rec_shopcar_page_recommend  购物车为你推荐 grec2051100
	public static String GREC2051100="grec2051100";
	//2061  rec_order_page  订单确认页猜你喜欢 grec2061100
	public static String GREC2061100="grec2061100";
	//2081  rec_subsidiary_page_recommend  旺铺为你推荐 grec2081100
	public static String GREC2081100="grec2081100";
	//2082  rec_subsidiary_page_activity  旺铺首页营销活动
	public static String GREC2082100="grec2082100";
	//2083  rec_subsidiary_page_recommend_like  旺铺首页猜你喜欢
	public static String GREC2083100="grec2083100";
	//2181  rec_management_activity  管家为你推荐 grec2181100
	public static String GREC2181100="grec2181100";
	//2411  rec_payment_page  支付页为你推荐 grec2411100
	public static String GREC2411100="grec2411100";
	//2611  rec_preeic_page_header  预加载页头部信息 grec2611100
	public static String GREC2611100="grec2611100";
	//2612  rec_preeic_page_footer  预加载页尾部信息 grec2612100
	public static String GREC2612100="grec2612100";
	//2671  rec_switch_door_page  关怀页猜你喜欢 grec2671100
	public static String GREC2671100="grec2671100";



}

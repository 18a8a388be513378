/*
 * Presenter for the guide cart screen: it sends each cart operation to ShoplistModel and reports
 * the outcome to a GuideListView. Success comes back through a per-call ResultCallback, while
 * error callbacks go to the single errorListener that the constructor registers on the model,
 * which hides loading and may reload the cart or open a dialog. commitGuideList and the getters
 * read state held by the same GuideListBuilder instance that parseGuideList uses, so their values
 * follow the most recent parse. shopId, guideType and storeType are public fields sent with the
 * cart requests, so callers must set them before loading, and every view call is guarded because
 * the view may detach before a callback returns.
 */
package cn.cyroza.staff.buss.guidelist.mvp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyroza.staff.buss.daogouche.coupon.bean.request.CouponRequest;
import cn.cyroza.staff.buss.guidelist.bean.GuideListBean;
import cn.cyroza.staff.buss.guidelist.bean.InvoiceUnionInfo;
import cn.cyroza.staff.buss.guidelist.bean.JjhgPromInfo;
import cn.cyroza.staff.buss.guidelist.bean.ServerGuideListBean;
import cn.cyroza.staff.buss.guidelist.bean.response.CommitOrder;
import cn.cyroza.staff.buss.guidelist.callback.RequestCallback;
import cn.cyroza.staff.buss.guidelist.callback.ResultCallback;
import cn.cyroza.staff.buss.guidelist.callback.SuccessUseCallback;
import cn.cyroza.staff.buss.guidelist.model.ShoplistModel;
import cn.cyroza.staff.buss.guidelist.util.GuideListBuilder;
import cn.cyroza.staff.buss.scheme.uri.PathCache;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;
import com.cyroza.mobile.frame.gutils.NetworkUtils;
import com.cyroza.mobile.frame.gutils.StringUtils;
import com.cyroza.mobile.frame.mvp.BasePresenter;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.SmartRefreshLayout;
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener;
import com.cyroza.mobile.widget.statusview.StatusLayoutManager;
import com.cyroza.mobile.widget.titlebar.TitleBar;
import com.cyroza.mobile.widget.titlebar.template.TitleBarTemplateImage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class GuideListPresenter2 extends BasePresenter<GuideListView<ServerGuideListBean>>{

	/**
	 * Created in the constructor with its error callbacks already wired to errorListener.
	 */
	public ShoplistModel model;
	public Activity activity;
	/**
	 * Last list produced by parseGuideList; it stays null until that method first runs.
	 */
	public List<GuideListBean> guideList;
	/**
	 * Created once in the constructor and never reassigned in this class, yet the getters still
	 * fall back to null if it is absent.
	 */
	private GuideListBuilder listHelper;
	/**
	 * Together with guideType and storeType, this is passed on the model requests, and the two
	 * type fields also decide whether the title bar search icon is visible.
	 */
	public String shopId;
	public String guideType;
	public String storeType;

	public GuideListPresenter2(Activity activity) {
		super();
		this.activity = activity;
		this.listHelper = new GuideListBuilder();
		this.model = new ShoplistModel();
		// errorListener is a field initializer, and Java runs those before the constructor body,
		// so the listener is already non-null when it is registered here.
		this.model.setmErrorResultData(errorListener);

	}

	/**
	 * Delegates parsing to the builder and caches the result in guideList, replacing any earlier
	 * list.
	 */
	public List<GuideListBean> parseGuideList(ServerGuideListBean resultBean){
		guideList = listHelper.buildGuideList (resultBean);
		return guideList;

	}

	/**
	 * Without a network it makes no request and shows the no-network state instead. On success the
	 * raw server bean goes to setData unparsed, and on error the matching hideLoading comes from
	 * errorListener rather than from this callback.
	 */
	public void loadGuideList(Activity activity){
		if(NetworkUtils.isNetworkAvailable(activity)){
			if(getView() != null){
				getView().showLoading();
			}
			model.getGuideCartData(shopId, guideType, storeType, new ResultCallback<ServerGuideListBean>() {

				@Override
				public void onSuccess(ServerGuideListBean result) {
					if(getView() != null){
						getView().hideLoading();
						GuideListView<ServerGuideListBean> guideListView = getView();
						guideListView.setData(result);
					}
				}
			});
		}else if(getView() != null){
			getView().noNetWorkShow();
		}
	}
	
	/**
	 * 提交订单前重新刷新获得最新金额
	 * @param activity
	 */
	public void commitAfterRefresh(Activity activity){
		if(NetworkUtils.isNetworkAvailable(activity)){
			// The fetched bean is not passed to the view; success only acts as the signal to call
			// commitOrder, and no loading indicator is shown for this refresh.
			model.getGuideCartData(shopId, guideType, storeType, new ResultCallback<ServerGuideListBean>() {


				@Override
				public void onSuccess(ServerGuideListBean result) {
					if(getView() != null){
						getView().commitOrder();
					}

				}
			});
		} else if(getView() != null){
			getView().noNetWorkShow();
		}
	}
	
	/**
	 * Shows loading without a network check; on success it asks the view to reload the cart rather
	 * than changing any local data.
	 */
	public void cancelBeanPayment(String seabillId){
		if(getView() != null){
			getView().showLoading();
		}
		model.cancleJnbt(seabillId, shopId, storeType, guideType, new ResultCallback<MResponse>() {

			@Override
			public void onSuccess(MResponse result) {
				if(getView() != null){
					getView().hideLoading();
					getView().getGuideCartData();
				}
			}
		});

	}


	/**
	 * Submits the bill ids, promotion ids and code collected in listHelper, sending nulls in their
	 * place if the builder were absent, and hands the new order id to the view on success.
	 */
	public void commitGuideList(String payMthodId){
		if(getView() != null){
			getView().showLoading();
		}

		model.commitGuideList(payMthodId, shopId,
				guideType, storeType, 
				this.listHelper != null ? this.listHelper.selectedSellerBillIds : null,
						this.listHelper != null ? this.listHelper.usedPromIds : null,
								this.listHelper != null ? this.listHelper.dcccCode : null,
										new ResultCallback<CommitOrder>() {
			@Override
			public void onSuccess(CommitOrder result) {
				if(getView() != null){
					getView().hideLoading();
					getView().commitResultSucess(result.getOrderId());
				}
			}
		});
	}

	/**
	 * backFlag is passed through untouched to deleteSuccess, which runs before hideLoading so the
	 * view handles the result while loading is still shown.
	 */
	public void deleteGuideItems(List<String> products, final boolean backFlag){
		if(getView() != null){
			getView().showLoading();
		}
		model.deleteGuideList(products, shopId, guideType, storeType, new ResultCallback<MResponse>() {

			@Override
			public void onSuccess(MResponse result) {
				if(getView() != null){
					getView().deleteSuccess(backFlag);
					getView().hideLoading();
				}

			}
		});
	}
	
	/**
	 * Sends no storeType, unlike the cart calls. On success the view is told first, then
	 * iGomeBeanUse, then the dialog is dismissed, all only while the view is attached;
	 * iGomeBeanUse must be non-null, while dialog may be null.
	 */
	public void useBeautyBean(String beautyCode, final DialogInterface dialog, final SuccessUseCallback iGomeBeanUse){
		if(getView() != null){
			getView().showLoading();
		}
		model.useBeautyBean(beautyCode, shopId, guideType, new ResultCallback<MResponse>() {

			@Override
			public void onSuccess(MResponse result) {
				if(getView() != null){
					getView().hideLoading();
					getView().usebeanSuccess();
					iGomeBeanUse.useSuccess();
					if(dialog != null){
						dialog.dismiss();
					}
				}
			}
		});

	}
	
	/**
	 * Only shopId is sent; on success sendMessageCodeSuccess runs before hideLoading.
	 */
	public void sendMessageCode(){
		if(getView() != null){
			getView().showLoading();
		}
		model.sendMessageCode(shopId, new ResultCallback<MResponse>() {
			
			@Override
			public void onSuccess(MResponse result) {
				if(getView() != null){
					getView().sendMessageCodeSuccess();
					getView().hideLoading();
				}
			}
		});
	}

	/**
	 * Sends the product id with the list of ids; the view learns of success through
	 * checkGuideListSuccess.
	 */
	public void checkGuideItems(String productId, List<String> ids){
		if(getView() != null){
			getView().showLoading();
		}
		model.checkGuideList(productId, ids, shopId, guideType, storeType, new ResultCallback<MResponse>() {

			@Override
			public void onSuccess(MResponse result) {
				if(getView() != null){
					getView().hideLoading();
					getView().checkGuideListSuccess();
				}
			}
		});
	}

	
	/**
	 * These jump methods only forward to the view and do nothing while it is detached.
	 */
	public void jumpToCoupon(CouponRequest vo){
		if(getView() != null){
			getView().jumpToDuopingCouponPage(vo);
		}
	}
	public void jumpToPromotion(){
		if(getView() != null){
			getView().jumpToPromotionPage();
		}
	}
	
	public void jumpToMjmz() {
		if(getView() != null){
			getView().jumpToMjmzPage();
		}
	}
	
	/**
	 * Builds the title through the builder's marquee text view helper, which setupTitleBar uses
	 * for the title bar.
	 */
	public TextView buildTitleView(Activity activity,String title){
		return listHelper.createMarqueeTextView(activity, title);
	}
	
	public void refreshGuideList(){
		if(getView() != null){
			getView().refreshList();
		}
	}
	
	/**
	 * These getters expose builder state from the most recent parse, or return null when there is
	 * no builder.
	 */
	public List<String> getGuideIds(){
		return listHelper != null ? listHelper.sellerBillIds : null;
	}
	public String getDialogMessage(){
		return listHelper != null ? listHelper.forbidMsg : null;
	}

	public InvoiceUnionInfo getInvoiceInfo(){
		return listHelper != null ? listHelper.invoiceUnionInfo : null;

	}
	
	public JjhgPromInfo getPromInfo(){
		return listHelper != null ? listHelper.jjhgPromInfo : null;
	}
	
	public String getOrderType(){
		return listHelper != null ? listHelper.skuNos : null;
	}
	/**
	 * A type of "4" opens the store goods page; any other value, including null, goes back.
	 */
	public void handleTypeNavigation(String pageName,String type,Activity activity){

		if(getView() != null){
			if("4".equals(type)){//跳到门店选货页面
				getView().goStoreforBusinessPage();
			}else{//后退上一页
				getView().goBack();
			}
		}
	}

	/**
	 *  初始化状态布局
	 */
	public StatusLayoutManager statusLayoutManager;
	/**
	 * The click listener reads statusLayoutManager only when clicked, which works because build()
	 * assigns the field before any click can happen. Both retry views reload the cart, the
	 * empty-state button goes back, and clicks on any other view do nothing.
	 */
	public void initStatusLayout(SmartRefreshLayout smartRefreshLayout){
		statusLayoutManager = new StatusLayoutManager.Builder(smartRefreshLayout)
				.setIOnStatusCallbackClickListener(new StatusCallbackClickListener(){

			@Override
			public void onReLoadClick(View v) {
				if(statusLayoutManager.netErrorRetryViewId == v.getId() || statusLayoutManager.errorRetryViewId == v.getId()){
					if(getView() != null){
						getView().getGuideCartData();
					}
				}else if(statusLayoutManager.emptyClickViewId == v.getId() ){
					if(getView() != null){
						getView().goBack();
					}
				}

			}
		})
				.setDefaultEmptyImg(R.drawable.sh_shoplist_empty_icon)
				.setDefaultEmptyText(R.string.sh_tv_empty)
				.setDefaultEmptyClickViewText(R.string.sh_tv_back_index)
				.build();
	}
	
	/**
	 * 滑动监听
	 */
	public void bindListView(ListView listView){
		listHelper.installScrollTopListener(listView);
	}


	/**
	 * Replaced by each call to startCountDown.
	 */
	public CountDownTimer countDownTimer;
	/**
	 * Disables the button and counts down 60 seconds in one-second ticks; when it finishes it
	 * restores the button label and enables the button again.
	 */
	public void startCountDown(final Activity activity) {
		if(getView() != null){
			getView().getCountDownBtn().setEnabled(false);
		}
		countDownTimer = new CountDownTimer(60000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				// Rounds to whole seconds and then subtracts one: a tick at 59998 ms rounds to 60
				// and shows 59s, and one at 1000 ms shows 0s.
				int times = (int) (Math.round(millisUntilFinished / 1000.0) - 1);

				if (getView() != null && getView().getCountDownBtn() != null) {
					getView().getCountDownBtn().setText(String.format("%s%s", times,"s"));
				}

			}

			@Override
			public void onFinish() {
				if (getView() != null && getView().getCountDownBtn() != null) {
					getView().getCountDownBtn().setText(activity.getString(R.string.sh_btn_getmessage_code));
					getView().getCountDownBtn().setEnabled(true);
				}
			}
		}.start();
	}

	/**
	 * 初始化TitleBar
	 */
	public void setupTitleBar(String title, final Activity activity, TitleBar titleBar) {
		boolean isShowRightSearch = "1".equals(guideType)
				|| "4".equals(guideType);
		titleBar.setTitleBarBuilder(new TitleBar.Builder()
				.leftViewClick(new View.OnClickListener() {

					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {

						// The back arrow uses the activity's own back handling before the click is
						// recorded.
						activity.onBackPressed();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				}).rightViewVisiable( "1".equals(storeType) && isShowRightSearch ? View.VISIBLE : View.GONE)
				.titleView(buildTitleView(activity, title))
				.rightView(new TitleBarTemplateImage(activity,
						R.drawable.sh_guidlist_search_icon,
						new View.OnClickListener() {

							@Override
							@SensorsDataInstrumented
							public void onClick(View v) {
								// Search opens the router's flutter page and passes as url the
								// value that PathCache maps to the order guide path.
								GRouter
										.getInstance()
										.build("/dynamic/flutter")
										.withString("url", PathCache.getValue("/lg_home_orderguid.html"))
										.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
										.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
										.navigation(activity);

								SensorsDataAutoTrackHelper.trackViewOnClick(v);
							}
						}))
				);

	}


	/**
	 *提交订单的弹窗
	 */
	public void showCommitDialog(){
		if(!StringUtils.isEmpty((CharSequence) getDialogMessage())) {
			new CommonDialogBuilder(activity)
					.setContent(getDialogMessage())
					.setPositiveName(activity.getResources().getString(R.string.sh_dialog_confirm))
					.setTitle("注意")
					.setPositiveCallBack(new DialogInterface.OnClickListener() {

						@Override
						@SensorsDataInstrumented
						public void onClick(DialogInterface dialog, int which) {

							if(getView() != null){
								getView().commitOrder();
							}
							dialog.dismiss();
							SensorsDataAutoTrackHelper.trackDialog(dialog, which);

						}
					}).setNegativeName(activity.getResources().getString(R.string.sh_dialog_cancel)).setNegativeCallBack(
					new DialogInterface.OnClickListener() {

						@Override
						@SensorsDataInstrumented
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							SensorsDataAutoTrackHelper.trackDialog(dialog, which);
						}
					}).build().show();
		}else{
			new CommonDialogBuilder(activity)
					.setContent(activity.getResources().getString(R.string.sh_commitorder_tip) )
					.setPositiveName(activity.getResources().getString(R.string.sh_dialog_confirm))
					.setPositiveCallBack(new DialogInterface.OnClickListener() {

						@Override
						@SensorsDataInstrumented
						public void onClick(DialogInterface dialog, int which) {

							if(getView() != null){
								getView().commitOrder();
							}
							dialog.dismiss();
							SensorsDataAutoTrackHelper.trackDialog(dialog, which);

						}
					}).setNegativeName(activity.getResources().getString(R.string.sh_dialog_cancel)).setNegativeCallBack(
					new DialogInterface.OnClickListener() {

						@Override
						@SensorsDataInstrumented
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							SensorsDataAutoTrackHelper.trackDialog(dialog, which);
						}
					}).build().show();
		}
	}


	/**
	 * Shared error handler for the model. A what of 1 shows the error page and a what of 2
	 * branches on errorCode; other what values and codes that match no branch only hide loading.
	 */
	RequestCallback errorListener = new RequestCallback() {

		@Override
		public void onError(final String errorCode, final String errorMsg,
							final Object obj, final int what) {
			if(getView() != null){

				if(1 == what){
					getView().showError();
				}else if(2 == what){
					// All of these codes lead to the same result: the view reloads the cart.
					if("guide_cart_change_err".equals(errorCode) || "0220040018".equals(errorCode) || "0220040019".equals(errorCode) ||
							"0220030002".equals(errorCode)){

						if(getView() != null){
							//目前所有购物车变化的问题都按这个逻辑走
							getView().getGuideCartData();
						}

					}else if("D0220050009".equals(errorCode)){
						new CommonDialogBuilder(activity)
								.setContent(errorMsg)
								.setPositiveName(activity.getResources().getString(R.string.sh_dialog_know))
								.setPositiveCallBack(
										new DialogInterface.OnClickListener() {

											@Override
											@SensorsDataInstrumented
											public void onClick(DialogInterface dialog,
																int which) {
												if(getView() != null){
													getView().getGuideCartData();
												}

												SensorsDataAutoTrackHelper.trackDialog(dialog, which);
											}
										}).build().show();
					}else if("0220040012".equals(errorCode) || "0220040022".equals(errorCode)){
						new CommonDialogBuilder(activity)
								.setContent(errorMsg)
								.setPositiveName(activity.getResources()
										.getString(R.string.sh_dialog_continue))
								.setPositiveCallBack( 
										new DialogInterface.OnClickListener() {

											@Override
											@SensorsDataInstrumented
											public void onClick(DialogInterface dialog,
																int which) {
												if(getView() != null){
													if("0220040012".equals(errorCode)){
														getView().commitOrder();
													}else if("0220040022".equals(errorCode)){
														getView().refreeshAndcommitOrder();
													}
												}
												dialog.dismiss();

												SensorsDataAutoTrackHelper.trackDialog(dialog, which);
											}
										})
								.setNegativeName(activity.getResources()
										.getString(R.string.sh_dialog_cancel))
								.setNegativeCallBack(
										new DialogInterface.OnClickListener() {

											@Override
											@SensorsDataInstrumented
											public void onClick(DialogInterface dialog,
																int which) {
												if("0220040022".equals(errorCode) && getView() != null){
													getView().getGuideCartData();
												}
												dialog.dismiss();

												SensorsDataAutoTrackHelper.trackDialog(dialog, which);
											}
										}).build().show();
					}
				}
				// Runs for every what value, after any dialog has opened, so loading is hidden
				// while the dialog waits for input.
				getView().hideLoading();
			}
		}

		@Override
		public void onFailure(Throwable error, int what) {
			if(getView() != null){
				if(1 == what){
					getView().showError();					}				
				getView().hideLoading();
			}
		}

		@Override
		public void onNetError() {
			if(getView() != null){
				getView().hideLoading();
			}
		}
	};


	public void jumpToAddBuy2(){
		if(getView() != null){
			getView().jumpToAddBuy();
		}
	}
}

/*
 * Screen contract driven by GuideListPresenter2: navigation targets, loading state, requests to
 * reload the cart or commit the order, and one success callback for each cart operation.
 */
package cn.cyroza.staff.buss.guidelist.mvp;

import android.widget.Button;

import cn.cyroza.staff.buss.daogouche.coupon.bean.request.CouponRequest;

public interface GuideListView<M> extends DataView<M>{

	/**
	 * 跳转至多屏幸运券页面
	 */
	void jumpToDuopingCouponPage(CouponRequest vo);
	
	/**
	 * 跳转至领取促销赠品
	 */
	void jumpToPromotionPage();

	void jumpToAddBuy();

	void jumpToMjmzPage();

	/**
	 * 后退到上一页
	 */
	void goBack();
	
	/**
	 * 跳到门店选货页面
	 */
	void goStoreforBusinessPage();
	
	/**
	 * 刷新列表
	 */
	void refreshList();
	
	void showLoading();

	void hideLoading();

	/**
	 * The presenter calls this to reload the cart after several errors and successes.
	 */
	void getGuideCartData();


	void commitOrder();
	
	void deleteSuccess(boolean backFlag);

	void usebeanSuccess();

	void checkGuideListSuccess();

	/**
	 * Must return the button that startCountDown disables and relabels.
	 */
	Button getCountDownBtn();
	
	void noNetWorkShow();

	void pullToDownEnable(boolean isNotEnable);
	
	void commitResultSucess(String orderId);
	
	void sendMessageCodeSuccess();
	
	void refreeshAndcommitOrder();
}

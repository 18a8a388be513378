/*
 * Presenter for the invoice form. It queries and saves invoice data through GuideListApi, and
 * hands region choice and GPS-based region lookup to an OpenAddressManager built from the
 * constructor's context. Responses reach the InvoiceBillView only while it is attached.
 */
package cn.cyroza.staff.buss.guidelist.mvp;

import android.content.Context;

import cn.cyroza.staff.buss.areaddress.bean.InventoryDivision;
import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress;
import cn.cyroza.staff.buss.areaddress.util.OpenAddressManager;
import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.guidelist.api.GuideListApi;
import cn.cyroza.staff.buss.guidelist.bean.request.BillInfoRequest;
import cn.cyroza.staff.buss.guidelist.bean.request.GuideInvoiceRequest;
import cn.cyroza.staff.buss.guidelist.bean.response.GuideInvoiceInfo;
import cn.cyroza.staff.buss.guidelist.bean.response.SaveBillInfo;
import cn.cyroza.staff.buss.guidelist.callback.AddressSelectListener;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.mvp.BasePresenter;

public class InvoiceBillPresenter extends BasePresenter<InvoiceBillView<GuideInvoiceInfo>>{

	OpenAddressManager addressManager;

	GuideListApi apiService = HttpApi.getInstance().create(GuideListApi.class);
	public InvoiceBillPresenter(Context context) {
		super();
		this.addressManager = new OpenAddressManager(context);
	}

	/**
	 * Success shows the data and a network error shows the network error state, while server
	 * errors and failures both show the data error state. Each override calls super first, so
	 * ApiCallback's default handling still runs.
	 */
	public void queryBillInfo(BillInfoRequest vo){
		apiService.queryInvoice(vo).enqueue(new ApiCallback<GuideInvoiceInfo>() {

			@Override
			protected void onSuccess(GuideInvoiceInfo info) {
				if(isViewAttached()){
					getView().showInvoiceData(info);
				}
			}

			@Override
			protected void onNetError() {
				super.onNetError();
				if(isViewAttached()){
					getView().showNetError();
				}
			}

			@Override
			protected void onError(String code, String msg, GuideInvoiceInfo data) {
				super.onError(code, msg, data);
				if(isViewAttached()){
					getView().showDataError();
				}

			}

			@Override
			protected void onFailure(Throwable t) {
				super.onFailure(t);
				if(isViewAttached()){
					getView().showDataError();
				}
			}

		});
	}

	/**
	 * Each call replaces the manager's listener, so only the latest callback receives the chosen
	 * address.
	 */
	public void selectAddress(Context context, RecentlyAddress address, final AddressSelectListener callback){

		addressManager.setOnSelectAddressListener(new OpenAddressManager.OnSelectAddressListener() {
			@Override
			public void getSelectAddress(RecentlyAddress address) {
				callback.selectRecentlyAddress(address);
			}
		});

		addressManager.showAddressSelector(address);
	}

	/**
	 * Returns whatever division the manager currently holds.
	 */
	public InventoryDivision getInventoryDivision(Context context){
		return addressManager.getInventoryDivision();
	}


	/**
	 * The GPS listener is registered before saveAddress, so a result delivered during that call
	 * still reaches the callback.
	 */
	public void locateInventoryDivision(Context context, String lon, String lat, final AddressSelectListener callback){

		addressManager.setGpsLocationListener(new OpenAddressManager.OnGpsLocationListener() {
			@Override
			public void onSetInventoryDivisionGps(InventoryDivision address) {
				callback.selectInventoryDivision(address);
			}
		});

		addressManager.saveAddress(lon, lat);

	}


	/**
	 * Only success is handled here, calling saveBtn; any other outcome gets only ApiCallback's
	 * default handling.
	 */
	public void saveBillInfo(GuideInvoiceRequest request){
		apiService.saveInvoice(request).enqueue(new ApiCallback<SaveBillInfo>() {

			@Override
			protected void onSuccess(SaveBillInfo info) {
				if(isViewAttached()){
					getView().saveBtn();
				}
			}
		});
	}




}

/*
 * Runs the keyword search result list and returns the chosen place to the caller. A new search
 * from the title bar resets pageNum to 0 and calls the private searchAround(). The use case
 * queries by keyword and city code, and its result either replaces the list (page 0) or is
 * appended to it. Pull-down starts again at page 0, and load-more asks for the current pageNum. A
 * tapped row or a fresh device fix is turned into a LocationSearchResult, put in the result Intent
 * under "locationResult" with RESULT_OK, and the activity finishes.
 */
package com.cyroza.im.chat.location.viewmodel.locationsearch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.cyroza.dalmevan.common.location.LocationBean;
import cn.com.cyroza.dalmevan.common.location.LocationManager;
import cn.com.cyroza.dalmevan.common.location.OnLocationResultListener;
import cn.com.cyroza.dalmevan.logic.location.LocationSearchResult;
import cn.com.cyroza.dalmevan.logic.location.LocationTranslateUtil;
import cn.com.cyroza.dalmevan.logic.location.viewmodel.locationselect.viewbean.LocationSelectItemViewBean;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.ecmall.core.app.AppConfig3;
import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.im.chat.location.LocationProvider;
import com.cyroza.im.chat.location.model.LocationOnMapUseCase;
import com.cyroza.im.chat.location.view.adapter.LocationOnMapRecyclerAdapter;
import com.cyroza.im.plugin.location.R;
import com.cyroza.im.plugin.location.databinding.ImLocationSearchBinding;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.mx.framework.viewmodel.IncludeViewModel;
import com.widget.ptr.builder.PtrMode;
import com.widget.ptr.listener.OnBothRefreshListener;
import com.widget.ptr.listener.OnLoadMoreListener;

import org.cyroza.widget.engine.PtrRecyclerAdapterBuilder;

import java.util.ArrayList;
import java.util.List;

public class LocationSearchViewModel extends IncludeViewModel<ImLocationSearchBinding> implements OnBothRefreshListener, OnLoadMoreListener{

	private static final int PAGE_SIZE =10;

	private LocationOnMapRecyclerAdapter adapter;
	/**
	 * Index of the next page to request. It goes up by one only after a non-empty page is shown.
	 */
	private int pageNum = 0;
	private LocationOnMapUseCase mUseCase;
	private ProgressDialog progDialog;
	/**
	 * The last keyword searched. Pull-down and load-more reuse it.
	 */
	private String keyword;
	private List<LocationSelectItemViewBean> locationSelectList = new ArrayList<LocationSelectItemViewBean>();
    private String cityCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        mUseCase = LocationProvider.getInstance().getUserCaseManager().obtainUseCase(LocationOnMapUseCase.class);
		adapter = new LocationOnMapRecyclerAdapter(LocationSearchViewModel.this, false);
		initPtrRecyclerView();

        // A city code passed in the intent limits the search. When the extra is missing or empty,
        // the app-wide default is used.
        cityCode = getActivity().getIntent().getStringExtra("CITY_CODE");
        if(TextUtils.isEmpty(cityCode)){
            cityCode = AppConfig3.cityCode;
        }

		getDataBinding().setHandlers(this);
	}

	private void initPtrRecyclerView() {
        Log.e("rec", (getDataBinding().prlLocation==null)+"");
		new PtrRecyclerAdapterBuilder(adapter).setLayoutManager(new LinearLayoutManager(getContext()))
				.setPtrMode(PtrMode.BOTH).setOnBothRefreshListener(this)
				.commit(getDataBinding().prlLocation);
		// Any refresh state is ended at once.
		getDataBinding().prlLocation.autoRefresh(false);
		getDataBinding().prlLocation.onRefreshCompleted();
	}

	/**
	 * 根据关键字搜索地址
	 * @param keyword 查询字符串
	 * @param shouldShowProgressDialog 是否显示进度对话框
	 */
	public void searchAround(String keyword, boolean shouldShowProgressDialog) {
		this.keyword = keyword;
		// Starting at page 0 makes the response replace the current rows instead of being
		// appended.
		pageNum = 0;

		// The dialog and keyboard hiding happen only when the caller asks. The title bar always
		// passes false.
		if(shouldShowProgressDialog){
			showProgressDialog();
			hideInput();
		}
		searchAround();
	}
	
	public void showEmptyList() {
		locationSelectList.clear();
		adapter.clear();
		showData();
	}
	
	/**
	 * 隐藏键盘
	 */
	private void hideInput() {
		if(getActivity() != null && getActivity() instanceof GBaseActivity){
			((GBaseActivity)getActivity()).hideSoftInputKeyboard();
		}
	}

	/**
	 * 搜索
	 */
	private void searchAround(){
		// A pull-down leaves the list refreshing. The refresh is ended before the request is sent,
		// so the indicator does not wait on the response.
		if(getDataBinding().prlLocation.isRefreshing()){
			getDataBinding().prlLocation.onRefreshCompleted();
		}
		mUseCase.searchAroundLocation(this.getContext(), keyword, pageNum, PAGE_SIZE, cityCode, new ResultSubscriber<List<LocationSelectItemViewBean>>(){

			@Override
			public void onSuccess(List<LocationSelectItemViewBean> results) {
				Context context = getContext();
				// The dialog is dismissed first, so it also closes on the early-return paths
				// below.
				dismissProgressDialog();
				if(results==null){
					ToastUtil2.showToast(context, R.string.no_result);
					return;
				}
				// For example, a first search returns 10 rows, which are put in and pageNum
				// becomes 1. Load-more then requests page 1. If that page is empty, a toast
				// appears, pageNum stays 1 and the next load-more asks for page 1 again.
				if (pageNum == 0) {
					if (results.size() > 0) {
						adapter.putItems(results);
					} else {
						ToastUtil2.showToast(context, R.string.no_result);
						return;
					}
				} else {
					if(results.size() == 0){
						ToastUtil2.showToast(context, "没有更多数据");
						return;
					}
					adapter.addItems(results);
				}
				pageNum++;
				showData();
			}

			@Override
			public void onError(int errCode, String msg) {
				// The refresh indicator is stopped so a failed load-more or pull-down does not
				// spin forever.
				getDataBinding().prlLocation.onRefreshCompleted();
				ToastUtil2.showToast(getContext(), R.string.no_result);
			}

			@Override
			public void onFailure(Throwable e) {
				getDataBinding().prlLocation.onRefreshCompleted();
			}
		});
	}
	
	/**
	 * Ends any refresh animation and redraws the rows from the adapter's current items.
	 */
	private void showData() {
		getDataBinding().prlLocation.onRefreshCompleted();
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 选择位置
	 * @param locationSelectItemViewBean
	 */
	public void onItemClick(LocationSelectItemViewBean locationSelectItemViewBean) {
		// Reached from a row tap when the host is LocationSearchActivity. The row bean is
		// converted to the result type the caller reads.
		setResult(LocationTranslateUtil.translateSelectItemViewBean2SearchResult(locationSelectItemViewBean));
	}
	
	/**
	 * The caller reads the result under the key "locationResult". Finishing right after sending
	 * the result returns control to the caller.
	 */
	private void setResult(LocationSearchResult location) {
		Intent intent = new Intent();
		intent.putExtra("locationResult", location);
		getActivity().setResult(Activity.RESULT_OK, intent);
		close();
	}
	
	private void close() {
		if (getActivity() != null) {
			getActivity().finish();
		}
	}

	@Override
	protected void onLoadData() {
	}

	@Override
	public void onPullDown() {
		// Pull-down reloads from the first page with the same keyword and city code.
		pageNum = 0;
		searchAround();
	}

	@Override
	public void onLoadMore() {
		// Load-more keeps pageNum, which already points past the last page shown.
		searchAround();
	}

	/**弹出搜索进度框*/
	private void showProgressDialog() {
		// Showing a dialog on a finishing activity is skipped.
		if(getActivity() == null || getActivity().isFinishing()){return;}
		// One dialog is built once and reused. Only its message is refreshed with the current
		// keyword each time.
		if(progDialog == null){
			progDialog = new ProgressDialog(getContext());
			progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progDialog.setIndeterminate(false);
			progDialog.setCancelable(false);
		}
		progDialog.setMessage("正在搜索:\n" + keyword);
		progDialog.show();
	}

	/**关闭搜索进度框*/
	private void dismissProgressDialog() {
		if(progDialog != null && progDialog.isShowing()){
			progDialog.dismiss();
		}
	}

	/**
	 * 定位当前位置并返回结果
	 * @param view
	 */
	public void onLocationClick(View view) {
		// 重新定位
		LocationManager.getInstance(this.getContext()).locationByOnce(new OnLocationResultListener() {
			@Override
			public void onLocationChanged(LocationBean location) {
				// A failed fix is ignored and the screen stays open. A successful fix is returned
				// as the chosen place.
				if(!location.isSuccess){ return; }

				setResult(LocationTranslateUtil.translateLocationbean2SearchResult(location));
			}
		});
	}

}

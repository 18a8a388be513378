/*
 * Runs the list below the map on the location pick screen. onCreate asks for one device fix. A
 * successful fix becomes firstItem, flagged as selected and first. Its point is stored on the
 * activity as "searchResult" and marked on LocationSelectTopViewModel, and then nearby places are
 * searched around its coordinates and city code. Page 0 always starts the list with firstItem, and
 * later pages append. Tapping a row moves the single selection to it and repeats the notify step.
 * searchByLatLon restarts everything around a new centre.
 */
package com.cyroza.im.chat.location.viewmodel.locationselect;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.cyroza.dalmevan.common.location.LocationBean;
import cn.com.cyroza.dalmevan.common.location.LocationManager;
import cn.com.cyroza.dalmevan.common.location.OnLocationResultListener;
import cn.com.cyroza.dalmevan.logic.location.LocationTranslateUtil;
import cn.com.cyroza.dalmevan.logic.location.viewmodel.locationselect.viewbean.LocationSelectItemViewBean;

import com.amap.api.services.core.LatLonPoint;
import com.cyroza.im.chat.location.LocationProvider;
import com.cyroza.im.chat.location.model.LocationOnMapUseCase;
import com.cyroza.im.chat.location.view.adapter.LocationOnMapRecyclerAdapter;
import com.cyroza.im.plugin.location.databinding.ImLocationSearchWithMapNewBinding;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.mx.framework.viewmodel.IncludeViewModel;
import com.widget.ptr.builder.PtrMode;
import com.widget.ptr.listener.OnBothRefreshListener;

import org.cyroza.widget.engine.PtrRecyclerAdapterBuilder;

import java.util.ArrayList;
import java.util.List;

public class LocationSelectBottomViewModel extends IncludeViewModel<ImLocationSearchWithMapNewBinding> implements OnBothRefreshListener, OnLocationResultListener{

	private static final int PAGE_SIZE = 10;
	private LocationOnMapRecyclerAdapter adapter;
	private LocationOnMapUseCase mUseCase;
	/**
	 * All rows shown, in order. Page 0 clears this list, and the adapter is refilled from it after
	 * each page.
	 */
	private List<LocationSelectItemViewBean> locations;
	/**
	 * The centre of the nearby search. It stays null until a fix or searchByLatLon supplies one.
	 */
	private LocationSelectItemViewBean firstItem;
	/**
	 * Index of the next page to request.
	 */
	private int pageNum = 0;
	
	@Override
	public void onPullDown() {
		pageNum = 0;
		getAround();
	}

	@Override
	public void onLoadMore() {
		getAround();
	}

	@Override
	protected void onLoadData() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUseCase = LocationProvider.getInstance().getUserCaseManager().obtainUseCase(LocationOnMapUseCase.class);
		adapter = new LocationOnMapRecyclerAdapter(LocationSelectBottomViewModel.this, false);
		locations = new ArrayList<>();
		initPtrRecyclerView();
		// The fix arrives later in onLocationChanged. Until then, getAround() only ends the
		// refresh.
		location();		
	}

	private void initPtrRecyclerView() {
		new PtrRecyclerAdapterBuilder(adapter).setLayoutManager(new LinearLayoutManager(getContext()))
		.setPtrMode(PtrMode.BOTH).setOnBothRefreshListener(this).commit(getDataBinding().rvLocations);
		getDataBinding().rvLocations.autoRefresh(false);
		getDataBinding().rvLocations.onRefreshCompleted();
	}

	private void refreshRecyclerView() {
		// The whole accumulated list is put each time, so appended pages show together with
		// earlier ones.
		adapter.putItems(locations);
		adapter.notifyDataSetChanged();
	}

	private void location() {
		LocationManager.getInstance(getContext()).locationByOnce(this);
	}
	
	private void initFirstItem(LocationSelectItemViewBean firstItem) {
		this.firstItem = firstItem;
		this.firstItem.isSelected = true;
		this.firstItem.isFirst = true;
	}
	
	private void updateLocation(LocationSelectItemViewBean firstItem) {
		if (firstItem == null) {
			return;
		}
		// The map and the stored result are updated before firstItem is flagged and the nearby
		// search starts.
		notifyLocationChanged(firstItem);//通知定位到的位置，更新查询的位置
		initFirstItem(firstItem);
		getAround();//获取附近地址
	}
	
	/**
	 * 通知选中的位置有改变
	 * @param selectItem
	 */
	private void notifyLocationChanged(LocationSelectItemViewBean selectItem) {
		if (getActivity() != null) {
			getActivity().put("searchResult", LocationTranslateUtil.translateSelectItemViewBean2SearchResult(selectItem));
			getViewModel(LocationSelectTopViewModel.class).setMark(selectItem.latitude, selectItem.longitude);
			requestDataReloading();
		}
	}
	
	private void getAround() {
		// With no centre yet, there is nothing to search around. Only the pull indicator is
		// stopped.
		if (firstItem == null) {
			getDataBinding().rvLocations.onRefreshCompleted();
			return;
		}
		LatLonPoint searchPoint = new LatLonPoint(firstItem.latitude, firstItem.longitude);
		mUseCase.searchAroundLocation(this.getContext(), pageNum, PAGE_SIZE, searchPoint, firstItem.cityCode, new ResultSubscriber<List<LocationSelectItemViewBean>>(){

			@Override
			public void onSuccess(List<LocationSelectItemViewBean> results) {
				if (pageNum == 0) {
					locations.clear();
					// A row tap may have cleared firstItem's flag. Rebuilding page 0 selects it
					// again.
					if (!firstItem.isSelected) {
						firstItem.isSelected = true;
					}
					locations.add(firstItem);
				}
				// pageNum goes up on every success, even when the page is empty. For example, two
				// empty load-mores move it from 1 to 3.
				pageNum++;
				locations.addAll(results);
				refreshRecyclerView();
				getDataBinding().rvLocations.onRefreshCompleted();
			}

			@Override
			public void onError(int errCode, String msg) {
				getDataBinding().rvLocations.onRefreshCompleted();
			}

			@Override
			public void onFailure(Throwable e) {
				getDataBinding().rvLocations.onRefreshCompleted();
			}
		});
	}

	@Override
	public void onLocationChanged(LocationBean bean) {
		// A failed fix is ignored, so the list stays empty until a centre is given.
		if (bean.isSuccess) {
			updateLocation(LocationTranslateUtil.translateLocationbean2SelectItem(bean));
		}
	}

	/**
	 * 选择位置
	 * @param locationSelectItemViewBean
	 */
	public void onItemClick(LocationSelectItemViewBean locationSelectItemViewBean) {
		// Every flag is cleared and only the tapped bean, matched by identity, is set, so at most
		// one row is selected. A bean that is not in the list leaves none selected.
		for (LocationSelectItemViewBean bean : locations) {
			if (bean.isSelected) {
				bean.isSelected = false;
			}
			if (locationSelectItemViewBean == bean) {
				locationSelectItemViewBean.isSelected = true;
			}
		}
		adapter.notifyDataSetChanged();
		notifyLocationChanged(locationSelectItemViewBean);
	}
	
	public void searchByLatLon(LocationSelectItemViewBean locationSelectItemViewBean) {
		// The page is reset even if the bean is null and updateLocation returns without searching.
		pageNum = 0;
		updateLocation(locationSelectItemViewBean);
	}
}

/*
 * Supplies a ListView with cashier-desk floors, choosing a layout for each item by its runtime
 * type and, for CMS floors, by its template code. setItems replaces the list and refreshes.
 * getItemViewType classifies each position, and getView inflates a view for that class and passes
 * the item to a matching holder. setTabIndex stores a value that is forwarded only to
 * activity-photo items.
 */
package com.cyroza.ecmall.business.cashierdesk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyroza.ecmall.business.cashierdesk.bean.PaymentActivityBean;
import com.cyroza.ecmall.business.cashierdesk.cms.bean.response.CmsFloorInfo;
import com.cyroza.ecmall.business.cashierdesk.ui.holder.ActivityFloorPhotoViewHolder;
import com.cyroza.ecmall.business.cashierdesk.ui.holder.FloorPhotoViewHolder;
import com.cyroza.ecmall.business.cashierdesk.ui.holder.FloorTitleHolder;
import com.cyroza.ecmall.business.cashierdesk.ui.holder.GomeCoinDoubleThreeGoodsViewHolder;
import com.cyroza.ecmall.business.cashierdesk.ui.holder.RecommendHolderView;
import com.cyroza.ecmall.core.business.R;

import java.util.ArrayList;
import java.util.List;

public class FloorListAdapter extends BaseAdapter{

	private Context context;
	private List<Object> items;
	private LayoutInflater inflater;
	/**
	 * Changing it through setTabIndex does not refresh the list, so the new value reaches only
	 * views built afterwards.
	 */
	private int tabIndex = 0;
	private List<Integer> viewTypeIds=new ArrayList<Integer>();
	public FloorListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list reference as given, then asks the list view to redraw.
	 */
	public void setItems(List<Object> items) {
		this.items = items;
		notifyDataSetChanged();
	}
	public void setTabIndex(int tabIndex){
		this.tabIndex = tabIndex;
	}
	@Override
	public int getCount() {
		// A null list counts as empty.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public int getItemViewType(int position) { 
		// Type codes are titleTemplet 6, img1Templet 0, gcGoodsTemplet 5 and any other template 4;
		// any List is 2, a PaymentActivityBean 7, and anything else 1. The checks run in this
		// order, so a CmsFloorInfo is never classed as a List.
		if(items.get(position) instanceof CmsFloorInfo){
			CmsFloorInfo floorInfo = (CmsFloorInfo)items.get(position);
			if(floorInfo.templetCode.equals("titleTemplet")){
				return 6;
			}else if(floorInfo.templetCode.equals("img1Templet")){
				return 0;
			}else if(floorInfo.templetCode.equals("gcGoodsTemplet")){
				return 5;
			}
			return 4;
		}else if(items.get(position) instanceof List){
			return 2;
		}else if (items.get(position) instanceof PaymentActivityBean) {
			return 7;
		}
		return 1;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates or builds a new view without reusing convertView. Any exception in
		// binding is printed, and convertView is returned as it stands.
		try {
			switch (getItemViewType(position)) {
				case 0:
					CmsFloorInfo floorInfo = ((CmsFloorInfo) items.get(position));
					convertView = inflater.inflate(R.layout.bus_view_holder_floor_photo, parent, false);
					new FloorPhotoViewHolder(context, convertView).bind(floorInfo, position);
					break;
				case 1:
					// Type 1 inflates the recommend layout without binding any data to it.
					convertView = inflater.inflate(R.layout.check_stand_recommend_layout,parent,false);
					break;
				case 2:
					// The holder view is itself the row, and it binds the list found at this
					// position.
					RecommendHolderView holderView = new RecommendHolderView(context);
					holderView.bindViewData(holderView, position, (List)items.get(position));
					convertView = holderView;
					break;
				// Type 4 shows an empty view.
				case 4://其他
					convertView = new View(context);
				
				break;
				case 5://商品楼层
					convertView = inflater.inflate(R.layout.bus_goods_templet_view, parent, false);
					GomeCoinDoubleThreeGoodsViewHolder holder1=new GomeCoinDoubleThreeGoodsViewHolder(context, convertView);
					holder1.bind((CmsFloorInfo)items.get(position));
					break;
				case 6:
					CmsFloorInfo floorTitle = ((CmsFloorInfo) items.get(position));
					convertView = inflater.inflate(R.layout.check_stand_floor_common_title_layout, parent, false);
					new FloorTitleHolder(context, convertView).bind(floorTitle);
					break;
	            case 7:
	                convertView = inflater.inflate(R.layout.checkstand_view_activity_photo_item, parent, false);
	                // tabIndex reaches only this holder type.
	                new ActivityFloorPhotoViewHolder(context, convertView).bind((PaymentActivityBean)items.get(position), position,tabIndex);
	                break;
				default:
                    break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

}

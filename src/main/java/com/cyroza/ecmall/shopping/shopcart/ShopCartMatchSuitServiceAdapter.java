/*
 * RecyclerView adapter listing the selectable value-added services of one ServicesInfos, with at
 * most one row selected. updateServices must be called first, and setServiceType before any click,
 * because its value is copied into new records. A row click toggles the entity's selected flag
 * between "Y" and "N" and keeps servicesInfo.itemSelectId pointing at the chosen row. It also adds
 * or removes a matching ShopcartAddService in the caller's selectedServices list. The suit button
 * opens the suit info dialog.
 */
package com.cyroza.ecmall.shopping.shopcart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.core.util.text.TextConverter;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartModel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopcartAddService;
import com.cyroza.ecmall.shopping.shopcart.suitservicedialog.AfterSuitServiceDialogManager;
import com.cyroza.ecmall.shoppingcart.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ShopCartMatchSuitServiceAdapter extends RecyclerView.Adapter {

	private LayoutInflater inflater;
	private Resources resources;
	/**
	 * Refers to servicesInfo.canSelectServices itself; a null list yields zero items.
	 */
	private List<ShopCartModel.Add_Value_Service_Select> services;
	/**
	 * Owned by the caller and changed in place, so the caller sees selections without a callback.
	 */
	private List<ShopcartAddService> selectedServices;
	private ShopcartAddService selectedService;
	private AfterSuitServiceDialogManager suitDialogManager;
	private ShopCartModel.ServicesInfos servicesInfo;
	private String serviceType = "";
	private String suitType = "";

	public ShopCartMatchSuitServiceAdapter(Context context, List<ShopcartAddService> selectedServices){
		setHasStableIds(false);
		selectedService = new ShopcartAddService();
		this.selectedServices = selectedServices;
		resources = context.getResources();
		inflater = LayoutInflater.from(context);
		suitDialogManager = new AfterSuitServiceDialogManager(context);
	}

	public void setSuitType(String suitType){
		this.suitType = suitType;
	}

	public void setServiceType(String serviceType){
		this.serviceType = serviceType;
	}

	@Override
	public int getItemCount() {
		return services == null ? 0 : services.size();
	}

	/**
	 * servicesInfo must not be null. The list is stored without copying, so selection flags
	 * written here land in the model.
	 */
	public void updateServices(ShopCartModel.ServicesInfos servicesInfo){
		this.servicesInfo = servicesInfo;
		this.services = servicesInfo.canSelectServices;
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
		bindImgViewHolder((ImgViewHolder)holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createImgViewHolder(parent, viewType);
	}

	public ImgViewHolder createImgViewHolder(ViewGroup parent, int viewType) {
		View itemView = inflater.inflate(R.layout.sc_shopcart_match_service_suit_adapter, parent, false);
		ImgViewHolder holder = new ImgViewHolder(itemView);
		holder.yanbaoLy = (RelativeLayout) itemView.findViewById(R.id.shopcartgoods_list_adapter_yanbao_ly);
		holder.rlCheckSuit = (RelativeLayout) itemView.findViewById(R.id.rl_check_suit);
		holder.yanbaoInfo = (TextView) itemView.findViewById(R.id.shopcartgoods_item_yanbao_info);
		holder.yanbaoPrice = (TextView) itemView.findViewById(R.id.shopcartgoods_item_yanbao_price);
		holder.yanbao_discount = (TextView) itemView.findViewById(R.id.shopcartgoods_item_discount);
		return holder;
	}

	/**
	 * The price shows as empty when blank. A selected entity gets the red background and text
	 * colour, and serviceType "1" shows the discount label.
	 */
	public void bindImgViewHolder(ImgViewHolder holder, @SuppressLint("RecyclerView") final int position) {
		final ShopCartModel.Add_Value_Service_Select entity = services.get(position);
		holder.yanbaoInfo.setText(entity.serviceDesc);
		String s = !TextUtils.isEmpty(entity.servicePrice) ? entity.servicePrice : "";
		holder.yanbaoPrice.setText(s);
		if (TextConverter.isAffirmative(entity.selected)) {
			holder.yanbaoLy.setBackgroundResource(R.drawable.sc_match_adapter_item_red_bg);
			holder.yanbaoInfo.setTextColor(resources.getColor(R.color.gtColorF20C59));
			holder.yanbaoPrice.setTextColor(resources.getColor(R.color.gtColorF20C59));
		} else {
			holder.yanbaoLy.setBackgroundResource(R.drawable.sc_match_adapter_item_bg);
			holder.yanbaoInfo.setTextColor(resources.getColor(R.color.color_333333));
			holder.yanbaoPrice.setTextColor(resources.getColor(R.color.color_333333));
		}
		if("1".equals(entity.serviceType)){
			holder.yanbao_discount.setVisibility(View.VISIBLE);
		}else{
			holder.yanbao_discount.setVisibility(View.GONE);
		}

		// The tag carries the entity, so the click reads the row's current data.
		holder.rlCheckSuit.setTag(entity);
		// INVISIBLE rather than GONE keeps the row layout stable when there is no suit info.
		holder.rlCheckSuit.setVisibility(ListUtils.isEmpty(entity.suitInfoList) ? View.INVISIBLE : View.VISIBLE);
		holder.rlCheckSuit.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				ShopCartModel.Add_Value_Service_Select tagData = (ShopCartModel.Add_Value_Service_Select) view.getTag();
				suitDialogManager.show(tagData.suitInfoList);
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// First clears a different selected row. For example, with itemSelectId 2 and a
				// tap on row 0: row 2 becomes "N", its record is removed by SKU match, and
				// itemSelectId drops to -1. Row 0 is then selected below.
				if(servicesInfo.itemSelectId != -1 && servicesInfo.itemSelectId != position) {
					ShopCartModel.Add_Value_Service_Select itemSelect = services.get(servicesInfo.itemSelectId);
					for(ShopcartAddService item : selectedServices) {
						// Removes only the first record with that SKU and then leaves the loop at
						// once, so iteration does not continue over the changed list.
						if(!TextUtils.isEmpty(item.serviceSkuId) && item.serviceSkuId.equals(itemSelect.serviceSkuId)) {
							selectedServices.remove(item);
							break;
						}
					}
					itemSelect.selected = "N";
					servicesInfo.itemSelectId = -1;
				}

				// Tapping the selected row deselects it. Its record is removed only while
				// itemSelectId still points inside the list; otherwise only the flag changes.
				if (TextConverter.isAffirmative(entity.selected)) {
					entity.selected = "N";
					if(servicesInfo.itemSelectId != -1 && servicesInfo.itemSelectId < services.size()) {
						for(ShopcartAddService item : selectedServices) {
							if(!TextUtils.isEmpty(item.serviceSkuId) && item.serviceSkuId.equals(entity.serviceSkuId)) {
								selectedServices.remove(item);
								break;
							}
						}
					}
					servicesInfo.itemSelectId = - 1;
				} else {
					// Each selection builds a new record: IDs from the entity, group and bigType
					// from servicesInfo, type from setServiceType.
					selectedService = new ShopcartAddService();
					selectedService.serviceType = serviceType;
					selectedService.commerceItemId = entity.commerceItemId;
					selectedService.serviceProductId = entity.serviceProductId;;
					selectedService.serviceSkuId = entity.serviceSkuId;;
					selectedService.serviceSkuNo = entity.serviceSkuNo;;
					selectedService.serviceGroupId = servicesInfo.serviceCategoryId;
					selectedService.serviceSkuName = entity.serviceDesc;
					selectedService.bigType = servicesInfo.bigType;
					selectedServices.add(selectedService);
					entity.selected = "Y";
					// position is captured at bind time; notifyDataSetChanged rebinds every row,
					// which refreshes these captured positions.
					servicesInfo.itemSelectId = position;
				}

				notifyDataSetChanged();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * Fields are filled by createImgViewHolder, not by this constructor.
	 */
	public class ImgViewHolder extends RecyclerView.ViewHolder{
		public RelativeLayout yanbaoLy, rlCheckSuit;
		public TextView yanbaoInfo, yanbaoPrice, yanbao_discount;
		public ImgViewHolder(View v){
			super(v);
		}
	}
}

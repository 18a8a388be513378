/*
 * Shows a dialog of value-added services for one cart line and broadcasts the user's choice to the
 * cart. showWarrantyDialog keeps the server list in servicesInfos and gives the adapter a cloned
 * copy with group header entries inserted. OK runs confirmSelection, which stamps each selected
 * service with the main item ID and quantity passed to the constructor. It then broadcasts code
 * 104 with those services, or, when none is selected, code 105; both carry the items flagged
 * selected in the original, uncloned list. The 105 broadcast is sent only if such items exist.
 */
package com.cyroza.ecmall.shopping.shopcart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.cashierdesk.ui.FullyLinearLayoutManager;
import com.cyroza.ecmall.core.util.text.TextConverter;
import com.cyroza.ecmall.core.util.view.DialogUtils;
import com.cyroza.ecmall.shopping.shopcart.broadcast.BroadcastHelper;
import com.cyroza.ecmall.shopping.shopcart.data.bean.CartDel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartModel.Add_Value_Service_Select;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartModel.ServicesInfos;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopcartAddService;
import com.cyroza.ecmall.shoppingcart.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class WarrantyHelper {
	private Dialog dialog;
	private Context context;
	private ShopCartValueAddServiceAdapter adapter;
	private String mainItemId;
	private String serviceQuantity;
	private String shopId;
	/**
	 * Replaced by the list passed to showWarrantyDialog and read again on confirm to collect the
	 * items flagged selected.
	 */
	private List<ServicesInfos> servicesInfos = new ArrayList<ServicesInfos>();

	public WarrantyHelper(Context context, String mainItemId, String serviceQuantity,
			String shopId) {
		this.context = context;
		this.mainItemId = mainItemId;
		this.serviceQuantity = serviceQuantity;
		this.shopId = shopId;
	}

	public void showWarrantyDialog(Activity activity, List<ServicesInfos> response) {
		// Inflates through the application context, while the dialog itself is shown on the
		// activity.
		LayoutInflater factory = LayoutInflater.from(activity.getApplicationContext());
		View view = factory.inflate(R.layout.sc_shop_yanbao_dialogview, null);
		RecyclerView recycView = (RecyclerView) view.findViewById(R.id.lv_data);
		Button tvYbOk = (Button) view.findViewById(R.id.bt_ok);

		tvYbOk.setOnClickListener(new View.OnClickListener() {
			@SensorsDataInstrumented
			@Override
			public void onClick(View view) {
				// Selection is broadcast before the dialog closes. The dialog field is read at
				// click time, so assigning it below still works.
				confirmSelection();
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}

		});
		// 创建dialog
		new DialogCloseOrDissmissListner();
		dialog = DialogUtils.showSimpleViewDialog(activity, view);
		view.findViewById(R.id.iv_dialog_product_voucher_close).setOnClickListener(new View.OnClickListener() {
			@SensorsDataInstrumented
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}

		});
		recycView.setLayoutManager(new FullyLinearLayoutManager(activity,
				LinearLayoutManager.VERTICAL, false));

		// adapter must exist before confirmSelection runs, because confirm reads
		// adapter.selectedServices.
		adapter = new ShopCartValueAddServiceAdapter(activity);
		recycView.setAdapter(adapter);
		//管理服务类型
		this.servicesInfos = response;
		// The adapter gets clones, so inserting headers never changes the list kept in
		// servicesInfos. An empty or null response gives null, and the adapter then receives no
		// list.
		List<ServicesInfos> newList = cloneServices(servicesInfos);
		if (newList !=null) {
			newList = arrangeServiceTypes(newList);
			adapter.setServicesInfos(newList);
		}
	}
	/**
	 * 管理服务类型
	 */
	private List<ServicesInfos> arrangeServiceTypes(List<ServicesInfos> newList){
		// Only the first change of bigType between neighbours is handled. A header goes at that
		// boundary ("3" before a "1" group, "4" before a "2" group), and then a header matching
		// the first element goes at index 0. The boundary insert comes first so its index is not
		// shifted by the prepend. Example: [1,1,2,2] becomes [1,1,4,2,2] and then [3,1,1,4,2,2].
		if(ListUtils.isEmpty(newList) ){
			return newList;
		}
		int index = 0;
		String addType = "";
		for (int i = 0; i < newList.size(); i++) {
			if(i > 0){
				String bigType = newList.get(i).bigType;
				//遇到第一个类型与前一类型不一致时，记录坐标，并退出循环
				if(!TextUtils.isEmpty(bigType) && !bigType.equals(newList.get(i-1).bigType)){
					index = i;
					addType = bigType;
					break;
				}
			}
		}
		if("1".equals(addType)){
			ServicesInfos item = new ServicesInfos();
			item.bigType = "3";
			newList.add(index,item);
		}else if("2".equals(addType)){
			ServicesInfos item = new ServicesInfos();
			item.bigType = "4";
			newList.add(index,item);
		}

		String firstBigType = newList.get(0).bigType;
		if("1".equals(firstBigType)){
			ServicesInfos item = new ServicesInfos();
			item.bigType = "3";
			newList.add(0,item);
		}else if("2".equals(firstBigType)){
			ServicesInfos item = new ServicesInfos();
			item.bigType = "4";
			newList.add(0,item);
		}
		return newList;
	}
	/**
	 * Returns null for null or empty input; otherwise it returns a new list holding clone() of
	 * each element in order.
	 */
	private List<ServicesInfos> cloneServices(List<ServicesInfos> servicesInfos) {
		List<ServicesInfos> newList = null;
		if (servicesInfos != null && servicesInfos.size() > 0) {
			newList = new ArrayList<ServicesInfos>();
			for (ServicesInfos servicesInfos1 : servicesInfos) {
				newList.add((ServicesInfos) servicesInfos1.clone());
			}
		}
		return newList;
	}

	/**
	 * Safe to call before any dialog has been shown.
	 */
	public void dismissDialog() {
		if (dialog != null)
			dialog.dismiss();
	}

	/**
	 * 确认
	 */
	private void confirmSelection() {
		ArrayList<ShopcartAddService> mList = adapter.selectedServices;
		mList = fillServiceInfo(mList);
		// An empty or null selection takes the non-add path.
		if(mList==null||ListUtils.isEmpty(mList)){
			submitServices(mList, false);
		}else {
			submitServices(mList, true);
		}
	}

	/**
	 * 填充购物车ID和数量
	 */
	private ArrayList<ShopcartAddService> fillServiceInfo(
			ArrayList<ShopcartAddService> mList) {
		// Overwrites quantity and main item ID on the adapter's own selected objects, not on
		// copies made here.
		if (mList != null) {
			for (ShopcartAddService shopcartAddservice : mList) {
				shopcartAddservice.serviceQuantity = serviceQuantity;
				shopcartAddservice.mainCommerceItemId = mainItemId;
			}
		}
		return mList;
	}

	/**
	 * onClick dismisses the helper's current dialog rather than the interface it receives, and
	 * onDismiss does nothing.
	 */
	class DialogCloseOrDissmissListner implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {

		@SensorsDataInstrumented
		@Override
		public void onClick(DialogInterface dialogInterface, int which) {
			if (dialog != null)
				dialog.dismiss();
			SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
		}

		@Override
		public void onDismiss(DialogInterface dialog) {

		}

	}

	/**
	 * 提交
	 */
	private void submitServices(ArrayList<ShopcartAddService> servicesList,boolean isAdd) {
		// The add broadcast is sent even if no items are flagged selected; in that case the
		// commerceItemIdArrayList extra is left out.
		if(isAdd){
			ArrayList<CartDel> commerceItemIdArrayList = collectSelectedCartDels(servicesInfos);
			Intent intent = new Intent();
			intent.putExtra("shopcart_request_current_code",104);
			intent.putParcelableArrayListExtra("addValuedService", servicesList);
			intent.putExtra("shopId", shopId);
			if(!ListUtils.isEmpty(commerceItemIdArrayList))
				intent.putExtra("commerceItemIdArrayList", commerceItemIdArrayList);
			BroadcastHelper.sendBroadcast2(this.context,"shoppingcart_action_request_data",intent);
		}else{
			// With nothing newly selected, a 105 broadcast goes out only when the original list
			// has selected items; otherwise nothing is sent.
			ArrayList<CartDel> commerceItemIdArrayList = collectSelectedCartDels(servicesInfos);
			if(commerceItemIdArrayList==null)
				return;

			if(commerceItemIdArrayList.size()<=0)
				return;

			Intent intent = new Intent();
			intent.putExtra("shopcart_request_current_code",105);
			intent.putExtra("commerceItemIdArrayList", commerceItemIdArrayList);
			intent.putExtra("shopId", shopId);
			BroadcastHelper.sendBroadcast2(this.context,"shoppingcart_action_request_data", intent);
		}
	}

	/**
	 * 收集已选中的服务
	 */
	private ArrayList<CartDel> collectSelectedCartDels(List<ServicesInfos> servicesInfoList) {
		// Returns null for a null or empty list, and otherwise a list that may be empty. Each
		// entry takes its commerce item ID from the selected service and its type from the owning
		// group's bigType.
		if (servicesInfoList == null || ListUtils.isEmpty(servicesInfoList)) {
			return null;
		}
		ArrayList<CartDel> cartDels = new ArrayList<CartDel>();
		for (ServicesInfos serviceInfos : servicesInfoList) {
			if(serviceInfos.canSelectServices!=null
					&& !ListUtils.isEmpty(serviceInfos.canSelectServices)) {
				for (Add_Value_Service_Select select : serviceInfos.canSelectServices) {
					if(TextConverter.isAffirmative(select.selected)){
						CartDel del = new CartDel();
						del.commerceItemID = select.commerceItemId;
						del.type = serviceInfos.bigType;
						cartDels.add(del);
					}
				}
			}
		}
		return cartDels;
	}
}

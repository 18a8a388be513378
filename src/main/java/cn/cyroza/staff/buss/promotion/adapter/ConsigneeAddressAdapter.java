/*
 * Binds delivery addresses as rows showing a name, a phone number, the full address text and a
 * checked or unchecked icon. The checked flag lives on each DeliveryAddress in the list passed in,
 * and the adapter keeps that same list reference. After a tap, only the tapped address stays
 * checked.
 */
package cn.cyroza.staff.buss.promotion.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyroza.staff.buss.guidelist.adapter.BaseHolder;
import cn.cyroza.staff.buss.guidelist.adapter.RecycleBaseAdapter;
import cn.cyroza.staff.buss.promotion.bean.DeliveryAddress;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.image.ImageManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ConsigneeAddressAdapter extends RecycleBaseAdapter<DeliveryAddress> {
	private List<DeliveryAddress> addresses;
	private Context context;

	public ConsigneeAddressAdapter(Context context, List<DeliveryAddress> data, int layoutId) {
		super(context, data, layoutId);
		addresses=data;
		this.context =context;
	}

	@Override
	public void bindItem(BaseHolder holder, final DeliveryAddress data, final int position) {

		RelativeLayout rl_itemconsingnee_content= (RelativeLayout) holder.findView(R.id.rl_itemconsingnee_content);//全部
		ImageView iv_consigneeadress_state= (ImageView) holder.findView(R.id.iv_consigneeadress_state);//选中图片


		// The icon is shown through the image loader's placeholder drawable, picked by the item's
		// checked flag.
		if(data.isChecked()){
			ImageManager.getInstance().with(context)
					.placeholder(R.drawable.the_round_check_true)
					.into(iv_consigneeadress_state);

		}else {
			ImageManager.getInstance().with(context)
					.placeholder(R.drawable.the_round_can_check)
					.into(iv_consigneeadress_state);

		}

		((TextView)holder.findView(R.id.tv_itemconsingnee_name)).setText(data.name);
		((TextView)holder.findView(R.id.tv_itemconsingnee_phonenum)).setText(data.mobile);
		((TextView)holder.findView(R.id.tv_itemconsingnee_address)).setText(data.provinceName+data.cityName+data.districtName+data.address);



		rl_itemconsingnee_content.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// position is the value captured at bind time. Every other item is cleared, then
				// the whole list is redrawn because any row may have changed.
				for (int i = 0; i <addresses.size() ; i++) {
					if(i==position){
						addresses.get(i).setChecked(true);
					}else {
						addresses.get(i).setChecked(false);

					}
				}
				notifyDataSetChanged();
				// Reports the click to Sensors Data analytics after the state change.
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}


}

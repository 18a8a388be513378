/*
 * Binds each delivery-type entry to a row that shows its label and is colored by its selected
 * flag. Row clicks are passed, with the bound position, to an optional listener. The adapter never
 * changes selected itself, so a new highlight appears only after the data is changed and the row
 * is bound again.
 */
package cn.cyroza.staff.buss.promotion.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyroza.staff.buss.guidelist.adapter.ItemViewHolder;
import cn.cyroza.staff.buss.guidelist.adapter.LayoutAdapter;
import cn.cyroza.staff.buss.promotion.bean.reponse.GiftListBean;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class DeliveryTypeAdapter extends LayoutAdapter<GiftListBean.DeliveryTypeListEntity> {

	/**
	 * May be null; clicks are then still recorded for analytics but reach no other code.
	 */
	private OnItemClickListener listener;

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public DeliveryTypeAdapter(Context context, List<GiftListBean.DeliveryTypeListEntity> dataList, int itemRes) {
		super(context, dataList, itemRes);
	}

	@Override
	public void bindViewHolder(ItemViewHolder holder, GiftListBean.DeliveryTypeListEntity bean, final int position) {
		//找到条目布局
		RelativeLayout rl_type_content = holder.findView(R.id.rl_type_content);

		//找到配送方式名称
		TextView tv_type_content = holder.findView(R.id.tv_type_content);
		tv_type_content.setText(bean.label);

		// A fresh listener is set on every bind, so a recycled row reports the position it was
		// most recently bound to.
		rl_type_content.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(v, position);
				}
				// Records the click with the Sensors Data analytics SDK after the app listener has
				// run.
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// Only the exact value "Y" counts as selected; "y", "N", empty or null get the plain look.
		// Both branches set the background and the text color, so a recycled row never keeps the
		// previous item's style.
		if (!StringUtils.isEmpty((CharSequence) bean.selected) && "Y".equals(bean.selected)) {
			rl_type_content.setBackgroundResource(R.drawable.sh_bean_checked_bg);
			tv_type_content.setTextColor(Color.parseColor("#0A9C70"));
		} else {
			rl_type_content.setBackgroundResource(R.drawable.sh_deliver_item_shape);
			tv_type_content.setTextColor(Color.parseColor("#262C32"));
		}
	}
}

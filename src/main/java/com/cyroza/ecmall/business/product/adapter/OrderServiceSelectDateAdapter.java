/*
 * Lists reservation dates in a RecyclerView and keeps one of them selected. Selection lives in two
 * places that must agree: the isSelect flag on each OrderReserveTime and the adapter's
 * selectedPosition. A tap or a call to selectFirst clears the old item's flag, sets the new one,
 * reports the item to the listener and redraws every row with notifyDataSetChanged. The list is
 * the caller's own reference, so the isSelect changes are visible to the caller too.
 */
package com.cyroza.ecmall.business.product.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.product.R;
import com.cyroza.ecmall.business.product.bean.OrderReserveTime;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class OrderServiceSelectDateAdapter extends RecyclerView.Adapter {
	private Context context;
	private List<OrderReserveTime> dates;
	private Resources resources;
	private LayoutInflater inflater;
	/**
	 * Index of the item treated as selected; it starts at 0 whatever isSelect flags the list
	 * already holds.
	 */
	private int selectedPosition = 0;

	private ItemOnClickListener listener;

	public interface ItemOnClickListener {
		void onItemOnClick(OrderReserveTime data);
	}

	public void setItemOnClickListener(ItemOnClickListener listener) {
		this.listener = listener;
	}



	public OrderServiceSelectDateAdapter(Context context, List<OrderReserveTime> dates) {
		setHasStableIds(false);
		this.context = context;
		this.dates = dates;
		resources = this.context.getResources();
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemCount() {
		// A null list shows no rows.
		return dates == null ? 0 : dates.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		return createHolder(viewGroup, position);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((ImgViewHolder) holder, position);
	}

	/**
	 * Moves the selection to the first date and reports it to the listener even if it was already
	 * selected; an empty or null list is left alone.
	 */
	public void selectFirst() {
		int size = dates != null ? dates.size() : 0;
		if (size > 0) {
			// The previous item is cleared before index 0 is set, so only one flag is true
			// afterwards; when the previous index is 0 the flag is cleared and then set again.
			OrderReserveTime data = dates.get(selectedPosition);
			data.isSelect = false;
			dates.get(0).isSelect = true;
			selectedPosition = 0;
			dispatchItemClick(dates.get(0));
			notifyDataSetChanged();
		}

	}

	/**
	 * Does nothing until a listener has been set.
	 */
	public void dispatchItemClick(OrderReserveTime data) {
		if (listener != null)
			listener.onItemOnClick(data);
	}

	public ImgViewHolder createHolder(ViewGroup viewGroup, int position) {

		// Inflates against the parent without attaching, as RecyclerView requires.
		final View layout = inflater.inflate(R.layout.bprd_order_service_select_date_adapter_view, viewGroup, false);
		ImgViewHolder viewHolder = new ImgViewHolder(layout);
		viewHolder.selectItemLy = (LinearLayout) layout.findViewById(R.id.order_service_select_date_ly);
		viewHolder.yearDateTx = (TextView) layout.findViewById(R.id.order_service_select_item_date);
		viewHolder.dateWeek = (TextView) layout.findViewById(R.id.pd_match_list_adapter_item_week);

		return viewHolder;
	}

	/**
	 * Colors and background follow the item's isSelect flag, so a redraw after a selection change
	 * restyles every row.
	 */
	public void bindHolder(ImgViewHolder holder, int position) {
		final OrderReserveTime entity = dates.get(position);

		// Empty label or week text is shown as an empty string.
		holder.yearDateTx.setText(TextUtils.isEmpty(entity.label) ? "" : entity.label);
		holder.dateWeek.setText(TextUtils.isEmpty(entity.reserveWeek) ? "" : entity.reserveWeek);

		if (entity.isSelect) {
			holder.selectItemLy.setBackgroundResource(R.drawable.bprd_service_date_itme_select_bg);
			holder.yearDateTx.setTextColor(resources.getColor(R.color.gtColorF20C59));
			holder.dateWeek.setTextColor(resources.getColor(R.color.gtColorF20C59));
		} else {
			holder.selectItemLy.setBackgroundResource(R.drawable.bprd_service_date_itme_default_bg);
			holder.yearDateTx.setTextColor(resources.getColor(R.color.bprd_color_333333));
			holder.dateWeek.setTextColor(resources.getColor(R.color.bprd_color_333333));
		}

		// The listener captures this bind's position and item; notifyDataSetChanged after each
		// change rebinds every row, so captured positions are refreshed.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@SensorsDataInstrumented
			@Override
			public void onClick(View v) {
			 	// The old item is cleared only when a different row is tapped, so tapping the
			 	// selected row keeps it selected.
			 	if (selectedPosition != position)
					dates.get(selectedPosition).isSelect = false;

				// A repeat tap on the selected item neither reports it again nor redraws.
				if (!entity.isSelect) {
					entity.isSelect = true;
					selectedPosition = position;
					dispatchItemClick(entity);
					notifyDataSetChanged();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}

	public class ImgViewHolder extends RecyclerView.ViewHolder {
		public LinearLayout selectItemLy;
		public TextView yearDateTx;
		public TextView dateWeek;

		public ImgViewHolder(View itemView) {
			super(itemView);
		}
	}
}

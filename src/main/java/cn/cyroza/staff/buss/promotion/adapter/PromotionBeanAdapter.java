/*
 * Shows promotion entries as a single-choice list. Every row holder reports through one shared
 * callback, and the adapter keeps selectedPosition in step with the entries' "Y"/"N" flags. Only
 * rows whose flag changed are redrawn. getSelected reads the flags back, and OnBeanSelectListener
 * hears about each toggle.
 */
package cn.cyroza.staff.buss.promotion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.cyroza.staff.buss.guidelist.adapter.BaseRecyclerAdapter;
import cn.cyroza.staff.buss.guidelist.view.RecyclerHolder;
import cn.cyroza.staff.buss.promotion.bean.PromEntity;
import cn.cyroza.staff.buss.promotion.callback.PromotionCallback;
import cn.cyroza.staff.buss.promotion.ui.holder.PromBeanViewHolder;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.ListUtils;

import java.util.List;


public class PromotionBeanAdapter extends BaseRecyclerAdapter<PromEntity> {

	private List<PromEntity> beans;

	/**
	 * -1 means no row has been chosen yet. The field is public, so outside code can read or reset
	 * it.
	 */
	public int selectedPosition = -1;

	public PromotionBeanAdapter(Context context, List<PromEntity> beans) {
		super(context, beans);
		this.beans = beans;
	}

	@Override
	public RecyclerHolder newViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.sh_item_beans_checked_layout, parent, false);
		// All holders get the same callback, so selection state lives only in this adapter.
		RecyclerHolder holder = new PromBeanViewHolder(view, callback);
		return holder;
	}

	private PromotionCallback callback = new PromotionCallback() {
		@Override
		public void onStatusChanged(int position) {
			// Moves the index only; no flag is changed and no row is redrawn.
			selectedPosition = position;
		}

		@Override
		public void onError(int position) {
			// Tapping the selected row toggles its flag but keeps selectedPosition. For example,
			// row 2 goes from "Y" to "N", and tapping it again sets it back to "Y".
			if (position == selectedPosition) {
				String s = "Y".equalsIgnoreCase(beans.get(position).getSelected()) ? "N" : "Y";
				beans.get(position).setSelected(s);
				notifyItemChanged(position);
			} else {
				// The old row is cleared before the new one is set, so at most one row holds "Y"
				// if that was true before.
				if (selectedPosition != -1) {
					beans.get(selectedPosition).setSelected("N");
					notifyItemChanged(selectedPosition);
				}
				beans.get(position).setSelected("Y");
				notifyItemChanged(position);

				selectedPosition = position;
			}
            //选中状态变化回调
            if (listener != null) {
				listener.onBeanSelected();
			}
		}
	};

	/**
	 * Linear scan that returns the first entry flagged "Y", ignoring case. It returns null when
	 * the list is empty or no entry is flagged.
	 */
	public PromEntity getSelected() {
		if (!ListUtils.isEmpty(beans)) {
			for (int i = 0; i < beans.size(); i++) {
				if ("Y".equalsIgnoreCase(beans.get(i).getSelected())) {
					return beans.get(i);
				}
			}

		}
		return null;
	}

	private OnBeanSelectListener listener;

	public void setListener(OnBeanSelectListener listener) {
		this.listener = listener;
	}

	public interface OnBeanSelectListener {
        //选中状态变化回调
        void onBeanSelected();
	}
}

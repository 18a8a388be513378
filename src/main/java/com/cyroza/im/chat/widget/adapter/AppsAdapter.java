/*
 * List adapter that shows app entries as an icon and a name and forwards taps to a listener with
 * the entry's id. A null list at construction leaves the list empty; setApps swaps the list and
 * asks the attached view to redraw. Rows reuse recycled views through a holder stored in each
 * view's tag.
 */
package com.cyroza.im.chat.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.im.chat.widget.bean.AppBean;
import com.cyroza.im.chat.widget.listener.AppClickListener;
import com.cyroza.mim.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class AppsAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Replaced as a whole by setApps, which stores the list it is given as is.
	 */
	private ArrayList<AppBean> apps = new ArrayList<AppBean>();
	private AppClickListener listener;
	
	public AppsAdapter(Context context,ArrayList<AppBean> apps, AppClickListener listener) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.listener = listener;
		if (apps != null) {
			this.apps = apps;
		}
	}
	
	public void setApps(ArrayList<AppBean> apps) {
		this.apps = apps;
		this.notifyDataSetChanged();
	}

	class ViewHolder {
		public ImageView iv_icon;
		public TextView tv_name;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id names a slot, not a particular entry, once setApps
		// changes the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View tempView;

		// A null convertView means no recycled row exists; the new row keeps its holder in its tag
		// so a later reuse skips the view lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			tempView = inflater.inflate(R.layout.im_chat_item_app, null);
			holder.iv_icon = (ImageView) tempView.findViewById(R.id.iv_icon);
			holder.tv_name = (TextView) tempView.findViewById(R.id.tv_name);
			tempView.setTag(holder);
		} else {
			tempView = convertView;
			holder = (ViewHolder) tempView.getTag();
		}
		final AppBean appBean = apps.get(position);
		// Null entries skip binding entirely.
		if (appBean != null) {
			holder.iv_icon.setBackgroundResource(appBean.getIcon());
			holder.tv_name.setText(appBean.getFuncName());
			// A fresh listener is set on every bind so a reused row reports the id of its current
			// entry, not of the entry it was first built for.
			tempView.setOnClickListener(new View.OnClickListener() {
				@SensorsDataInstrumented
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onAppClick(appBean.getId());
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		return tempView;
	}
}

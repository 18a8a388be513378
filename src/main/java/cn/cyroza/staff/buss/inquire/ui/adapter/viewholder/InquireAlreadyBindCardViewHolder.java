/*
 * Holds direct references to the widgets of one list row: a check box and the name, phone,
 * address, notice and out-of-area texts. They are looked up once when the row is created, so an
 * adapter can fill them on each bind without searching the view tree again.
 */
package cn.cyroza.staff.buss.inquire.ui.adapter.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.account.R;

/**
 * 已绑定会员卡的视图holder
 */
public class InquireAlreadyBindCardViewHolder extends RecyclerView.ViewHolder {

	public RelativeLayout addressItem;
	public CheckBox checkBox;
	public TextView nameText;
	public TextView phoneText;
	public TextView addressText;
	public TextView notifyText;
	public TextView noInAreaText;

	public InquireAlreadyBindCardViewHolder(View itemView) {
		super(itemView);

		// Each cast assumes the view with that id has that widget type, or a ClassCastException is
		// thrown; an id missing from the layout leaves its field null.
		addressItem = (RelativeLayout) itemView.findViewById(R.id.rl_ac_address_item);
		checkBox = (CheckBox) itemView.findViewById(R.id.cb_ac_check_address);
		nameText = (TextView) itemView.findViewById(R.id.tv_ac_address_name);
		phoneText = (TextView) itemView.findViewById(R.id.tv_ac_address_phone);
		addressText = (TextView) itemView.findViewById(R.id.tv_ac_address);
		notifyText = (TextView) itemView.findViewById(R.id.tv_ac_address_notify);
		noInAreaText = (TextView) itemView.findViewById(R.id.tv_address_no_in_area);

	}

}

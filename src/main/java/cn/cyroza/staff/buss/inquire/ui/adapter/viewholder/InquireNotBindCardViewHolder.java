/*
 * Caches the views of one member card row. These are the icon, VIP and check-status images, and
 * texts for name, card number, status, creation time, the sub values, the money detail and the two
 * memberMeidou fields. The constructor resolves every id once from the inflated row, so an
 * adapter's bind step only writes to these public fields.
 */
package cn.cyroza.staff.buss.inquire.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.account.R;

/**
 * 未绑定会员卡的视图holder
 */
public class InquireNotBindCardViewHolder extends RecyclerView.ViewHolder {

	public TextView memberMeidouText;
	public RelativeLayout memberCardParent;
	public ImageView icon;
	public TextView memberNameText;
	public TextView meidouNumText;
	public TextView cardNumText;
	public ImageView vipIcon;
	public TextView statusText;
	public TextView createTimeText;
	public ImageView checkStatusIcon;
	public TextView subNumText;
	public TextView subText;
	public TextView moneyDetailText;

	public InquireNotBindCardViewHolder(View itemView) {
		super(itemView);
		// Lookups search only itemView, so every id must exist in the layout inflated for this row
		// type. A missing one leaves its field null, and the first write to it throws a
		// NullPointerException.
		memberMeidouText = (TextView) itemView.findViewById(R.id.tv_ac_member_meidou);
		memberCardParent = (RelativeLayout) itemView.findViewById(R.id.rl_ac_member_card_parent);
		icon = (ImageView) itemView.findViewById(R.id.iv_ac_icon);
		memberNameText = (TextView) itemView.findViewById(R.id.tv_ac_member_name);
		meidouNumText = (TextView) itemView.findViewById(R.id.tv_ac_member_meidou_num);
		cardNumText = (TextView) itemView.findViewById(R.id.tv_ac_member_card_num);
		vipIcon = (ImageView) itemView.findViewById(R.id.iv_icon_vip);
		statusText = (TextView) itemView.findViewById(R.id.tv_ac_member_status);
		createTimeText = (TextView) itemView.findViewById(R.id.tv_ac_create_time);
		checkStatusIcon = (ImageView) itemView.findViewById(R.id.iv_ac_check_status);
		subNumText = (TextView) itemView.findViewById(R.id.tv_ac_member_sub_num);
		subText = (TextView) itemView.findViewById(R.id.tv_ac_member_sub);
		moneyDetailText = (TextView) itemView.findViewById(R.id.tv_ac_money_detail);

	}

}

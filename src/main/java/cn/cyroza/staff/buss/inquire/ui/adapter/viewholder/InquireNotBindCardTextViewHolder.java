/*
 * Holds the single text view of a row that shows an upgrade message, found once at creation so
 * each bind only sets its text.
 */
package cn.cyroza.staff.buss.inquire.ui.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.account.R;

/**
 * 未绑定会员卡的升级提示文字holder
 */
public class InquireNotBindCardTextViewHolder extends RecyclerView.ViewHolder {

	public TextView upgradeMsgText;
	public InquireNotBindCardTextViewHolder(View itemView) {
		super(itemView);

		upgradeMsgText = (TextView) itemView.findViewById(R.id.tv_ac_upgrade_msg);

	}

}

/*
 * Renders group search results. Each row shows the group icon, the group name with its matched
 * text coloured, an optional line of matching members, and a check mark. The constructor fixes one
 * theme-based colour for the name highlight. setShowCheck turns the check mark on or off for every
 * row and redraws. buildMemberText turns a group's matched member units into a "包含: " line in
 * which only the matched part of each member's text is coloured.
 */
package com.cyroza.im.business.search.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.fxbim.ui.adapter.UIBaseAdapter;
import com.cyroza.im.business.search.bean.GroupForSearchBean;
import com.cyroza.im.business.search.support.model.PinyinSearchUnit;
import com.cyroza.im.config.theme.ThemeManager;
import com.cyroza.mim.R;

import java.util.List;

import org.cyroza.widget.CheckableImageView;

/**
 * 全局搜索
 * 群组搜索
 */
public class GroupSearchAdapter extends UIBaseAdapter<GroupForSearchBean> {
	private Context context;
	private final ForegroundColorSpan highlightSpan;
	/**
	 * Shared by all rows; it changes only through setShowCheck, which also refreshes the list.
	 */
	private boolean showCheck = false;

	public GroupSearchAdapter(Context context, List<GroupForSearchBean> list) {
		super(context, list);
		this.context = context;
		// A theme colour value of zero falls back to the fixed highlight colour. One span
		// instance is built here and reused for every row's group-name highlight.
		int cl = ThemeManager.getInstance().getCenterColor();
		if (cl == 0)
			cl = 0xffB20FD3;
		highlightSpan = new ForegroundColorSpan(cl);
	}

	public void setShowCheck(boolean show) {
		showCheck = show;
		notifyDataSetChanged();
	}

	@Override
	public int getItemLayoutId() {
		return R.layout.im_search_item_user_list;
	}

	@Override
	public View getItemView(final int position, View convertView, GroupForSearchBean item) {
		SimpleDraweeView icon = (SimpleDraweeView) UIBaseAdapter.ViewHolder.<View> get(convertView,
				R.id.user_icon);
		TextView name = (TextView) UIBaseAdapter.ViewHolder.<View> get(convertView, R.id.user_name);
		CheckableImageView uSearchCb = (CheckableImageView) UIBaseAdapter.ViewHolder.<View> get(convertView,
				R.id.uSearchCb);
		TextView ns = (TextView) UIBaseAdapter.ViewHolder.<View> get(convertView, R.id.nick_name);
		
		// The member line is hidden only when the list is null; an empty list still shows the line
		// with just the "包含: " prefix.
		if(item.getMatch_members() == null){//成员符合
			ns.setVisibility(View.GONE);
		}else{
			ns.setVisibility(View.VISIBLE);
		}
		if (item.getMatch_members() != null) {
			ns.setText(buildMemberText(item.getMatch_members()));
		}

		ImageLoader2.loadImage(context, icon, item.getGroupIcon());
		if (!TextUtils.isEmpty(item.getMatch_name())) {
			// indexOf finds only the first occurrence. For group name "abab" with match "ab", only
			// characters 0–2 are coloured. A match that is not found gives the plain name.
			int index = item.getGroupName().indexOf(item.getMatch_name());
			if (TextUtils.isEmpty(item.getMatch_name()) || index < 0) {
				name.setText(item.getGroupName());
			} else {
				SpannableStringBuilder sb = new SpannableStringBuilder(item.getGroupName());
				sb.setSpan(highlightSpan, index, index + item.getMatch_name().length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				name.setText(sb);
			}
		} else {
			name.setText(item.getGroupName());
		}

		// Visibility and checked state are both set on every bind, so a recycled row never keeps
		// the previous item's check state.
		uSearchCb.setVisibility(showCheck ? View.VISIBLE : View.GONE);
		uSearchCb.setChecked(item.isSelected());
		return convertView;
	}

	/**
	 * Each unit's highlight runs from getStart_index for getLen characters, counted from where the
	 * unit's own text starts in the builder. With the 4-character prefix, a type-1 unit "Tom" with
	 * start 0 and length 2 colours characters 4–6. Units after the first in a run sharing a
	 * non-empty uid are skipped.
	 */
	public SpannableStringBuilder buildMemberText(List<PinyinSearchUnit> members) {
		String uidPre = "";

		String match = "包含: ";
		int offset = match.length();
		SpannableStringBuilder sb = new SpannableStringBuilder(match);
		for (PinyinSearchUnit unit : members) {
			int len = sb.length();
			// A fresh span is made for each unit, because reusing one span object in the same
			// builder would move it and leave only the last range coloured.
			final ForegroundColorSpan highlightSpan = new ForegroundColorSpan(0xffB20FD3);

			if (TextUtils.isEmpty(unit.getUid()) || !uidPre.equals(unit.getUid())) {
				if (unit.getType() == 1) {
					sb.append(unit.getBaseData()).setSpan(highlightSpan, len + unit.getStart_index(),
							len + unit.getLen() + unit.getStart_index(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					if (!TextUtils.isEmpty(unit.getOri_name()))
						sb.append(unit.getOri_name()).append("(");

					// len is taken again after "ori_name(" is appended, so start_index counts from
					// the start of the base text rather than from the original name.
					len = sb.length();
					sb.append(unit.getBaseData()).setSpan(highlightSpan, len + unit.getStart_index(),
							len + unit.getLen() + unit.getStart_index(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					if (!TextUtils.isEmpty(unit.getOri_name()))
						sb.append(")");
				}

			}

			// uidPre is updated even for skipped units, so only consecutive units sharing a uid
			// are collapsed.
			uidPre = unit.getUid();
		}
		return sb;
	}
}

/*
 * Lists groups in an ArrayAdapter, with a type heading on the first row of each group type. Rows
 * flagged as create entries show only a create button. When entered from the start-topic page, the
 * preselected group is ticked. Searching runs over groups, a separate copy; results are not put
 * into the rows but handed to OnSearchGroupResultListener, and the caller decides what to show.
 * refresh and replaceGroups copy a list into the rows, and clicks go to OnGroupItemClickListener.
 */
package com.cyroza.social.circle.legacy.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.model.bean.GroupListDataEntity;
import com.cyroza.social.circle.legacy.model.bean.MyGroupListEnterType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class MyGroupListAdapter extends ArrayAdapter<GroupListDataEntity> {

	private final Activity activity;
	private final LayoutInflater inflater;
	/**
	 * Source for filtering and refresh. It is a copy, so later changes to the caller's list do not
	 * reach it.
	 */
	public List<GroupListDataEntity> groups;
	private GroupFilter groupFilter;
	private final MyGroupListEnterType enterType;
	public OnSearchGroupResultListener searchResultListener;
	public OnGroupItemClickListener itemClickListener;

	public MyGroupListAdapter(Activity activity,
			MyGroupListEnterType enterType, List<GroupListDataEntity> groups) {
		// Resource id 0 is passed because getView inflates its own layout.
		super(activity, 0, groups);

		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.enterType = enterType;
		this.groups = new ArrayList<GroupListDataEntity>(groups);
	}

	/**
	 * Updates only the filter source, not the rows; call refresh afterwards. A new copy is always
	 * made, so a filter already running keeps the list it started with.
	 */
	public void setGroups(List<GroupListDataEntity> groups) {
		this.groups = new ArrayList<GroupListDataEntity>(groups);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_group_info, null);
		}

		// No holder is stored in the tag, so every view is looked up again on each call.
		SimpleDraweeView ivFace = (SimpleDraweeView) convertView
				.findViewById(R.id.iv_group_face);
		RelativeLayout rlitem = (RelativeLayout) convertView
				.findViewById(R.id.rl_group_item);
		RelativeLayout rlgroupcreate = (RelativeLayout) convertView
				.findViewById(R.id.rl_group_create);
		TextView tvName = (TextView) convertView
				.findViewById(R.id.tv_group_name);
		TextView tvMember = (TextView) convertView
				.findViewById(R.id.tv_group_member);

		TextView tvTopic = (TextView) convertView
				.findViewById(R.id.tv_group_topic_number);

		TextView tvtypeHeader = (TextView) convertView
				.findViewById(R.id.tv_group_type_header);

		ImageView ivselectedgroup = (ImageView) convertView
				.findViewById(R.id.iv_select_group);

		final GroupListDataEntity groupListDataEntity = getItem(position);

		// A heading shows only on the first row of its type, found by scanning from the top. For
		// types 1, 1, 2, rows 0 and 2 get headings. For types 1, 2, 1, row 2 gets none, because
		// row 0 is already the first of type 1.
		if (position == findFirstPositionOfType(getGroupTypeAt(position))) {
			tvtypeHeader.setVisibility(View.VISIBLE);
			tvtypeHeader.setText(groupListDataEntity
					.getHeader(groupListDataEntity.getGroupType()));
		} else {
			tvtypeHeader.setVisibility(View.GONE);
		}

		// Create entries hide the group body, so avatar, counts and the row click are skipped for
		// them. The create button's listener is set on every row.
		rlitem.setVisibility(groupListDataEntity.isCreateEnter() ? View.GONE
				: View.VISIBLE);

		if (rlitem.getVisibility() == View.VISIBLE) {
			// Outside the start-topic entry, the tick's visibility is not touched here.
			if ("action_for_select_from_start_topic_page"
					.equals(enterType.getFromStartTopicPage())) {
				if (groupListDataEntity.getId().equals(
						enterType.getSelectGroupId())) {
					ivselectedgroup.setVisibility(View.VISIBLE);
				} else {
					ivselectedgroup.setVisibility(View.GONE);
				}
			}
			ImageLoader2
					.loadImageByRatio(activity, ivFace,
							groupListDataEntity.getIcon(), ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);
			tvName.setText(groupListDataEntity.getName());
			// Appending "" passes a string; setText with a bare int would treat the number as a
			// resource id.
			tvMember.setText(groupListDataEntity.getMemberQuantity() + "");
			tvTopic.setText(groupListDataEntity.getTopicQuantity() + "");
			rlitem.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener
								.groupItemClick(groupListDataEntity);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}

		rlgroupcreate.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.groupCreateClick();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		return convertView;
	}

	@Override
	public Filter getFilter() {
		// Made once and reused, so every caller shares one filter.
		if (groupFilter == null)
			groupFilter = new GroupFilter();
		return groupFilter;
	}

	private class GroupFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			// Matches names without regard to case, comparing lowercase with lowercase and
			// uppercase with uppercase. For example, "ab" matches "Cab". An empty constraint
			// returns the groups list itself.
			if (constraint != null && constraint.length() > 0) {
				List<GroupListDataEntity> filterList = new ArrayList<GroupListDataEntity>();
				for (GroupListDataEntity m : groups) {
					if ((m.getName().toLowerCase().contains(constraint
							.toString().toLowerCase()))
							|| (m.getName().toUpperCase()
									.contains(constraint.toString()
											.toUpperCase()))) {
						filterList.add(m);
					}
				}

				results.values = filterList;
				results.count = filterList.size();
			} else {
				results.values = groups;
				results.count = groups.size();
			}

			return results;

		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// Both filtering branches store an ArrayList, so the cast holds. Any exception from
			// the cast or the listener is printed and dropped.
			try {
				if (searchResultListener != null) {
					searchResultListener
							.searchGroupResult((ArrayList<GroupListDataEntity>) results.values);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public interface OnSearchGroupResultListener {
		void searchGroupResult(List<GroupListDataEntity> members);
	}

	public void refresh() {
		// Copies the current filter source into the rows.
		replaceGroups(groups);
	}

	public void replaceGroups(List<GroupListDataEntity> groups) {
		// Copies first, so clearing the rows cannot empty the passed list even when it is the same
		// object the adapter holds.
		List<GroupListDataEntity> copy = new ArrayList<GroupListDataEntity>(groups);
		notifyDataSetInvalidated();
		super.clear();
		super.addAll(copy);
		notifyDataSetChanged();
	}

	public int getGroupTypeAt(int position) {
		return getItem(position).getGroupType();
	}

	public int findFirstPositionOfType(int type) {
		// Returns -1 when no row has the type.
		for (int i = 0; i < getCount(); i++) {
			if (getItem(i).getGroupType() == type)
				return i;
		}
		return -1;
	}

	public void setSearchResultListener(
			OnSearchGroupResultListener searchResultListener) {
		this.searchResultListener = searchResultListener;
	}

	public void setItemClickListener(OnGroupItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public interface OnGroupItemClickListener {
		void groupItemClick(GroupListDataEntity groupListDataEntity);

		void groupCreateClick();
	}

}

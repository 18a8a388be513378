/*
 * Backs a checkbox list of group members for picking people to invite. It keeps three lists: a
 * sorted master list, a filtered copy that the rows actually show, and the ids chosen so far. Rows
 * whose id is in the existing-id list get a fixed icon and no check listener, so only other rows
 * can change the selection. Ticks made on a row, or through selectById and deselectById, are
 * passed on to the hosting screen when the context is a GroupMemberListActivity; selectMember and
 * deselectMember only update the ids and redraw. With headers on, a row shows its trimmed header
 * only when it differs from the previous row's.
 */
package com.cyroza.social.circle.legacy.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.view.ui.activity.GroupMemberListActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InviteCircleMemberAdapter extends BaseAdapter {

	private final Context context;
	private final boolean showHeader;
	private List<NewGroupMember> members;
	/**
	 * Rows that getCount and getView read. It stays null when the constructor gets null members,
	 * so the adapter reports zero rows and replaceFilteredMembers does nothing.
	 */
	private List<NewGroupMember> filteredMembers;
	private boolean enabled;
	
	/**
	 * Ids ticked in this adapter. getSelectedIds hands out this same list object, so callers see
	 * later changes to it.
	 */
	private final List<String> selectedIds = new ArrayList<String>();
	/**
	 * Ids of people already in the group; their rows cannot be toggled. A null list means there
	 * are none.
	 */
	private List<String> existingIds;

	public InviteCircleMemberAdapter(Context context,
									 List<NewGroupMember> members, List<String> existingIds, boolean showHeader) {
		super();
		this.context = context;
		if (members != null) {
			// Sorts the caller's list in place by NewGroupMember's natural order, so equal headers
			// sit next to each other for the heading rule in getView. members keeps the caller's
			// list object, while filteredMembers is a separate copy.
			Collections.sort(members);
			this.members = members;			
			filteredMembers = new ArrayList<NewGroupMember>();
			filteredMembers.addAll(members);
		}
		this.existingIds = existingIds;
		this.showHeader = showHeader;
		this.enabled = true;
	}
	
	/**
	 * Redraws so that rows whose ids became existing drop their check listener and switch to the
	 * fixed icon.
	 */
	public void setExistingIds(List<String> existingIds){
	    this.existingIds = existingIds;
	    notifyDataSetChanged();
	}
	


	public boolean getEnabled() {
		return enabled;
	}

	@Override
	public int getCount() {
		return filteredMembers == null ? 0 : filteredMembers.size();
	}

	@Override
	public Object getItem(int position) {
		return getMember(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public NewGroupMember getMember(int position) {
		return filteredMembers.get(position);
	}

	public List<String> getSelectedIds() {
		return selectedIds;
	}

	public void selectById(String id) {
		// A repeated id does nothing, so the activity is not told twice. The lookup runs over the
		// full members list, so an id hidden by a filter still reaches the activity.
		if (!selectedIds.contains(id)) {
			selectedIds.add(id);
			notifyDataSetChanged();			
			if(context instanceof GroupMemberListActivity){
				for(NewGroupMember b : members){
					if(b.getId().equals(id)){
						((GroupMemberListActivity) context).addMember(b);
					}
				}
			}
			
		}
	}

	public void deselectById(String id) {
		// Mirror of selectById: it only acts when the id is present, then tells the activity about
		// every member with that id.
		if (selectedIds.contains(id)) {
			selectedIds.remove(id);
			notifyDataSetChanged();
			if(context instanceof GroupMemberListActivity){
				for(NewGroupMember b : members){
					if(b.getId().equals(id)){
						((GroupMemberListActivity) context).deleteMember(b);
					}
				}
			}
		}
	}

	/**
	 * Changes only the ids and redraws, without telling the hosting activity. A null member is
	 * ignored.
	 */
	public void selectMember(NewGroupMember member) {
		if (member != null && !selectedIds.contains(member.getId())) {
			selectedIds.add(member.getId());
			notifyDataSetChanged();
		}
	}

	public void deselectMember(NewGroupMember member) {
		if (member != null && selectedIds.contains(member.getId())) {
			selectedIds.remove(member.getId());
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView != null) {
			holder = (Holder) convertView.getTag();
		} else {
			convertView = View.inflate(context,
					R.layout.social_circle_add_member, null);
			holder = new Holder();
			convertView.setTag(holder);
			holder.ll_header_container = (LinearLayout) convertView
					.findViewById(R.id.ll_header_container);
			holder.cb_select_contact = (CheckBox) convertView
					.findViewById(R.id.cb_select_contact);
			holder.avatar = (SimpleDraweeView) convertView
					.findViewById(R.id.img_avatar);
			holder.tvHeader = (TextView) convertView
					.findViewById(R.id.header);
			holder.tv_username = (TextView) convertView
					.findViewById(R.id.tv_username);
		}
		final NewGroupMember user = getMember(position);

		// Clears the listener before setting the checked state, so a recycled row's old listener
		// does not fire for a different member on this programmatic change.
		holder.cb_select_contact.setOnCheckedChangeListener(null);
		holder.cb_select_contact.setChecked(selectedIds.contains(user.getId()));

		// Existing members keep no listener, so tapping them changes nothing here; their tick
		// still reflects selectedIds.
		if(existingIds != null && existingIds.contains(user.getId())){
		    holder.cb_select_contact.setOnCheckedChangeListener(null);
		    holder.cb_select_contact.setButtonDrawable(R.drawable.pick_contact_for_group_exist_icon);
		}else{
		    holder.cb_select_contact.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		        @Override
		        @SensorsDataInstrumented
		        public void onCheckedChanged(CompoundButton buttonView,
		                boolean isChecked) {
		            // A check adds the id directly. An uncheck removes it only if present. In both
		            // cases the activity is told about this row's member.
		            if (isChecked) {
		                selectedIds.add(user.getId());
		                if(context instanceof GroupMemberListActivity){
		                    ((GroupMemberListActivity) context).addMember(user);
		                }
		            } else if (selectedIds.contains(user.getId())) {
		                selectedIds.remove(user.getId());
		                if(context instanceof GroupMemberListActivity){
		                    ((GroupMemberListActivity) context).deleteMember(user);
		                }
		            }
		            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
		        }
		    });
		    holder.cb_select_contact.setButtonDrawable(R.drawable.plus_checkbox_bg_selector);
		}

		// header
		if (showHeader) {
			// A row shows its heading only when its header differs from the previous filtered
			// row's. For example, headers A, A, B show headings at rows 0 and 2. Row 0 compares
			// against an empty string, so it shows its header unless that header is empty. Any
			// exception while reading headers is printed and leaves the container as the recycled
			// view had it.
			String header = user.getHeader().trim();
			try {
				String previousHeader = position > 0 ? getMember(position - 1)
						.getHeader().trim() : "";
				if (header == null || header.equals(previousHeader)) {
					holder.ll_header_container.setVisibility(View.GONE);
				} else {
					if ("".equals(header)) {
						holder.ll_header_container.setVisibility(View.GONE);
					} else {
						holder.ll_header_container.setVisibility(View.VISIBLE);
						holder.tvHeader.setText(header);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			holder.ll_header_container.setVisibility(View.GONE);
		}

		// Falls back to the user name only when the remark is null, so an empty remark is still
		// shown as is.
		holder.tv_username.setText(user.getRemarkName() == null ? user.getUserName() : user.getRemarkName());
		ImageLoader2.loadImage(context, holder.avatar, user.getUserPic());

		// enabled is set true in the constructor and nothing shown here changes it.
		if (getEnabled()) {
			holder.cb_select_contact.setEnabled(true);
			holder.cb_select_contact.setClickable(true);
		} else {
			holder.cb_select_contact.setEnabled(false);
			holder.cb_select_contact.setClickable(false);
		}

		return convertView;
	}

	/**
	 * 定位到指定联系人
	 */
	public int indexOfId(String id) {
		// Searches the full members list, so during filtering the index may not match a row
		// position. It returns 0 when no member has the id, which looks the same as a match at the
		// first row.
		for (int i = 0; i < members.size(); i++) {
			if (members.get(i).getId().equals(id)) {
				return i;
			}
		}
		return 0;
	}

	private class Holder {
		public SimpleDraweeView avatar;
		public TextView tvHeader;
		public TextView tv_username;
		public CheckBox cb_select_contact;
		public LinearLayout ll_header_container;
	}

	private void replaceFilteredMembers(List<NewGroupMember> results) {

		// Refills the shared filtered list in place and redraws; null results clear the rows.
		if (filteredMembers != null) {
			filteredMembers.clear();
			if (results != null) {
				filteredMembers.addAll(results);
			}
			notifyDataSetChanged();
		}
	}

	@SuppressWarnings("unused")
	private class MemberFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			// A member matches when its lowercased name contains the constraint as typed, or its
			// uppercased name does. For "Anna", "an" matches through the lowercase form and "AN"
			// through the uppercase form. An empty constraint restores the whole members list.
			if (constraint != null && constraint.length() > 0
					&& members != null && members.size() > 0) {
				List<NewGroupMember> filterList = new ArrayList<NewGroupMember>();
				for (NewGroupMember m : members) {
					if (m.getUserName() != null
							&& (m.getUserName().toLowerCase()
									.contains(constraint)
									|| m.getUserName().toUpperCase()
											.contains(constraint.toString()))) {
						filterList.add(m);
					}
				}
				results.values = filterList;
				results.count = filterList.size();
			} else {
				results.values = members;
				results.count = members.size();
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			replaceFilteredMembers((List<NewGroupMember>) results.values);
			// The toast runs after the rows are replaced, and only when the result list is null or
			// empty.
			if (results == null || results.values == null
					|| ((List<NewGroupMember>) results.values).size() == 0) {
				ToastUtils.showToast("没有找到结果");
			}
		}
	}
}

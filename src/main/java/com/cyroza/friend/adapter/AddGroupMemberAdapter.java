/*
 * Backs a selectable, searchable member list for building a group. Each row shows an avatar, a
 * name, a checkbox and an optional letter header. The full sorted list stays in members, while
 * filteredMembers holds the rows shown. MemberFilter searches members by remark name or user name,
 * and publishResults refills filteredMembers and toggles the host activity's empty view. Checkbox
 * listeners in getView add and remove ids in selectedIds, which is keyed by id and so keeps picks
 * across filter changes. Ids in existingIds get a separate icon and never enter selectedIds
 * through the checkbox.
 */
package com.cyroza.friend.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.cyroza.friend.ui.SearchMemberWithFilterActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cyroza.common.R;

public class AddGroupMemberAdapter extends BaseAdapter {

    private Context context;
    private List<NewGroupMember> members;   // 用来填充筛选过滤器中
    private List<NewGroupMember> filteredMembers;   // 填充最后显示的adapter中
    /**
     * Ids of members already in the group; may be null, in which case no row gets the
     * existing-member icon.
     */
    private List<String> existingIds;
    /**
     * Ids the user has ticked; filled by setSelectedIds and by the checkbox listeners, and read by
     * getView to set each checkbox's state.
     */
    private List<String> selectedIds = new ArrayList<String>();
    private MemberFilter filter;
    private boolean showHeader;
    /**
     * When false, getView disables every checkbox, so the selection can be seen but not changed.
     */
    private boolean enabled;

    @Override
    public Object getItem(int position) {
        return getMember(position);
    }

    /**
     * Sorts the caller's list in place, so the header logic in getView can rely on members with
     * the same header sitting next to each other. A null list leaves both lists null: getCount
     * then returns 0 and filter results are never stored.
     */
    public AddGroupMemberAdapter(Context context, List<NewGroupMember> members, List<String> existingIds, boolean showHeader) {
        this.context = context;
        if (members != null) {
            Collections.sort(members);
            this.members = members;
            this.filteredMembers = new ArrayList<NewGroupMember>();
            this.filteredMembers.addAll(members);
        }
        this.existingIds = existingIds;
        this.showHeader = showHeader;
        this.enabled = true;
    }


    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int getCount() {
        return filteredMembers == null ? 0 : filteredMembers.size();
    }

    public NewGroupMember getMember(int position) {
        return filteredMembers.get(position);
    }

    /**
     * A null or empty list is ignored rather than clearing the current selection, so this call
     * cannot deselect everyone.
     */
    public void setSelectedIds(List<String> seletedIds) {
        if (seletedIds == null || seletedIds.size() == 0) {
            return;
        }
        this.selectedIds.clear();
        this.selectedIds.addAll(seletedIds);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView != null) {
            holder = (Holder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item_add_group_member, null);
            holder = new Holder();
            convertView.setTag(holder);

            holder.ll_header_container = (LinearLayout) convertView.findViewById(R.id.ll_header_container);
            holder.cb_select_contact = (CheckBox) convertView.findViewById(R.id.cb_select_contact);
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.img_avatar);
            holder.tvHeader = (TextView) convertView.findViewById(R.id.header);
            holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);

        }

        NewGroupMember user = getMember(position);

        // The listener is removed before setChecked because a recycled row still carries the
        // listener of the member it showed before, which would otherwise add or remove that
        // member's id.
        holder.cb_select_contact.setOnCheckedChangeListener(null);
        if (selectedIds.contains(user.getId())) {
            holder.cb_select_contact.setChecked(true);
        } else {
            holder.cb_select_contact.setChecked(false);
        }

        // Members already in the group get no listener, so ticking their box changes nothing in
        // selectedIds.
        if (existingIds != null && existingIds.contains(user.getId())) {
            holder.cb_select_contact.setOnCheckedChangeListener(null);
            holder.cb_select_contact.setButtonDrawable(R.drawable.pick_contact_for_group_exist_icon);
        } else {
            holder.cb_select_contact.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selectedIds.add(user.getId());
                    } else {
                        if (selectedIds.contains(user.getId())) {
                            selectedIds.remove(user.getId());
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                }
            });
            holder.cb_select_contact.setButtonDrawable(R.drawable.plus_checkbox_bg_selector);
        }
        if (showHeader) {
            // 根据position获取上一个header的字符是不是与当前指定position处的内容一样，若一样，不显示，反之，显示(上一个header：指的是当前mPosition上面的一个header)
            // 拿到当前字符
            String header = user.getHeader().trim();

            try {
                String previousHeader = "";
                // The previous row is taken from filteredMembers, so headers are compared with the
                // row shown above, and the constructor's sort keeps equal headers together. With
                // headers "A", "A", "B": row 0 compares with "" and shows A, row 1 matches row 0
                // and hides, and row 2 shows B.
                if (position > 0) {
                    // 拿到上一个字符
                    previousHeader = getMember(position - 1).getHeader()
                            .trim();
                }

                if (header != null && !header.equals(previousHeader)) {
                    if ("".equals(header)) {
                        // 当前字符为空，则隐藏
                        holder.ll_header_container.setVisibility(View.GONE);
                    } else {
                        // 反之显示当前字符。
                        holder.ll_header_container.setVisibility(View.VISIBLE);
                        holder.tvHeader.setText(header);
                    }
                } else {
                    // 与上一个字符一样，隐藏
                    holder.ll_header_container.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.ll_header_container.setVisibility(View.GONE);
        }

        // The remark name wins over the user name whenever it is non-empty.
        if (!TextUtils.isEmpty(user.getRemarkName())) {
            holder.tv_username.setText(user.getRemarkName());
        } else {
            holder.tv_username.setText(user.getUserName());
        }

        ImageLoader2.loadImage(context, holder.avatar, user.getUserPic());

        // Applied on every bind, so setEnabled only affects rows when they are next drawn, for
        // example after notifyDataSetChanged.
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
     * Created once and reused, so every search goes through the same MemberFilter instance.
     */
    public Filter getFilter() {
        if (filter == null) {
            filter = new MemberFilter();
        }
        return filter;
    }

    /**
     * Refills the existing filteredMembers list instead of replacing it, so members is never
     * changed by filtering. While filteredMembers is null nothing happens and no refresh is sent.
     */
    private void setFilteredMembers(List<NewGroupMember> filteredMembers) {
        if (this.filteredMembers != null) {
            this.filteredMembers.clear();
            if (filteredMembers != null) {
                this.filteredMembers.addAll(filteredMembers);
            }
            notifyDataSetChanged();
        }
    }

    // 加一个内部类，用来存储暂时的状态
    private class Holder {
        public SimpleDraweeView avatar;
        public CheckBox cb_select_contact;
        public TextView tvHeader;
        public TextView tv_username;
        public LinearLayout ll_header_container;
    }

    private class MemberFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            if (constraint != null && constraint.length() > 0 && members != null && members.size() > 0) {
                List<NewGroupMember> filters = new ArrayList<NewGroupMember>();
                for (NewGroupMember member : members) {
                    if (!TextUtils.isEmpty(member.getRemarkName())) {
                        String name = member.getRemarkName();
                        // The lower-cased name is searched for the lower-cased query, then the
                        // upper-cased name for the query as typed. So "li", "LI" and "Li" all
                        // match "Li Lei".
                        if (name.toLowerCase().contains(constraint.toString().toLowerCase()) ||
                                name.toUpperCase().contains(constraint.toString())) {
                            filters.add(member);
                            continue;
                        }
                    }
                    if (!TextUtils.isEmpty(member.getUserName())) {
                        String name = member.getUserName();
                        if (name.toLowerCase().contains(constraint.toString().toLowerCase()) ||
                                name.toUpperCase().contains(constraint.toString())) {
                            filters.add(member);
                            continue;
                        }
                    }
                }
                results.values = filters;
                results.count = filters.size();
            } else {
                results.values = members;
                results.count = members == null ? 0 : members.size();
            }
            return results;

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread. The context must be a SearchMemberWithFilterActivity because
            // of the cast below, which shows the empty view when the result is null or empty.
            setFilteredMembers((List<NewGroupMember>) results.values);
            if (results != null && results.values != null && ((List<NewGroupMember>) results.values).size() != 0) {
                ((SearchMemberWithFilterActivity) context).setEmptyViewVisibility(View.GONE);
            } else {
                ((SearchMemberWithFilterActivity) context).setEmptyViewVisibility(View.VISIBLE);
            }
        }
    }

}

/*
 * Backs the search list of group members: each row shows an avatar and a display name, and a
 * MemberFilter narrows the list as the user types. members keeps the full list in caller order,
 * and filteredMembers holds the rows shown. publishResults refills filteredMembers and tells
 * SearchMemberActivity whether to show its empty view. The name shown comes first from
 * FriendRepository's remark for the member's id, then the group nickname, then the user name. The
 * search instead matches the member's own remark name, group nickname and user name.
 */
package com.cyroza.friend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.friend.ui.SearchMemberActivity;
import com.cyroza.im.business.friend.FriendRepository;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.common.R;

public class SearchGroupMemberAdapter extends BaseAdapter {

    private Context context;
    private List<NewGroupMember> members;   // 用来填充筛选过滤器中
    private List<NewGroupMember> filteredMembers;   // 填充最后显示的adapter中
    private MemberFilter filter;
    /**
     * Refers to this adapter; the filter's publishResults uses it to refresh the list.
     */
    private SearchGroupMemberAdapter self;

    @Override
    public Object getItem(int position) {
        return getMember(position);
    }

    /**
     * The caller's list keeps its given order and is copied into filteredMembers. A null list
     * leaves both null, so getCount returns 0 and filter results are dropped.
     */
    public SearchGroupMemberAdapter(Context context, List<NewGroupMember> members) {
        this.context = context;
        if (members != null) {
            this.members = members;
            this.filteredMembers = new ArrayList<NewGroupMember>();
            this.filteredMembers.addAll(members);
        }
        self = this;
    }

    @Override
    public int getCount() {
        return filteredMembers == null ? 0 : filteredMembers.size();
    }

    public NewGroupMember getMember(int position) {
        return filteredMembers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView != null) {
            mHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item_del_group_member, null);
            mHolder = new ViewHolder();
            convertView.setTag(mHolder);
            mHolder.iv_del_tag = (ImageView) convertView.findViewById(R.id.iv_del_tag);
            mHolder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.img_avatar);
            mHolder.tvHeader = (TextView) convertView.findViewById(R.id.header);
            mHolder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
        }

        NewGroupMember user = getMember(position);
        // The remark is looked up by member id on every bind and takes priority. A member with no
        // remark but a group nickname shows that nickname; otherwise the user name is shown.
        String tempNickName = FriendRepository.getInstance().getRemark(user.getId());
        if (!TextUtils.isEmpty(tempNickName)) {
            mHolder.tv_username.setText(tempNickName);
        } else {
            if (!TextUtils.isEmpty(user.getGroupNickName())) {
                mHolder.tv_username.setText(user.getGroupNickName());
            } else {
                mHolder.tv_username.setText(user.getUserName());
            }
        }

        // Letter headers are never shown in this list.
        mHolder.tvHeader.setVisibility(View.GONE);
        ImageLoader2.loadImage(context, mHolder.avatar, user.getUserPic());
        return convertView;
    }

    /**
     * Clears and refills the same list object, so the adapter keeps a single instance. Does
     * nothing while filteredMembers is null.
     */
    public void setFilteredMembers(List<NewGroupMember> filteredMembers) {
        if (this.filteredMembers != null) {
            this.filteredMembers.clear();
            if (filteredMembers != null) {
                this.filteredMembers.addAll(filteredMembers);
            }
            notifyDataSetChanged();
        }
    }

    public Filter getFilter() {
        if (filter == null) {
            filter = new MemberFilter();
        }
        return filter;
    }

    // 加一个内部类，用来存储暂时的状态
    private class ViewHolder {
        public SimpleDraweeView avatar;
        public ImageView iv_del_tag;
        public TextView tvHeader;
        public TextView tv_username;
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
                        // Same case rule as elsewhere: the lower-cased query in the lower-cased
                        // name, or the query as typed in the upper-cased name.
                        if (name.toLowerCase().contains(constraint.toString().toLowerCase()) ||
                                name.toUpperCase().contains(constraint.toString())) {
                            filters.add(member);
                            continue;
                        }
                    }
                    if (!TextUtils.isEmpty(member.getGroupNickName())) {
                        String name = member.getGroupNickName();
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
            // Runs on the UI thread. The context must be a SearchMemberActivity because of the
            // cast below, which shows the empty view when the result is null or empty.
            self.setFilteredMembers((List<NewGroupMember>) results.values);
            if (results != null && results.values != null && ((List<NewGroupMember>) results.values).size() != 0) {
                ((SearchMemberActivity) context).setEmptyViewVisibility(View.GONE);
            } else {
                ((SearchMemberActivity) context).setEmptyViewVisibility(View.VISIBLE);
            }
        }
    }
}

/*
 * Adapter for the group member list with letter sections. setMembers sorts the list by
 * NewGroupMember's natural order and refreshes the view. getView shows a section header only where
 * a row's header differs from the previous row's, and picks a display name. findPositionForLetter
 * maps a letter to the first row whose header starts with it.
 */
package com.cyroza.im.business.group.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageUrlBuilder;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.im.business.friend.FriendRepository;
import com.cyroza.mim.R;

import java.util.Collections;
import java.util.List;

/**
 * 群成员列表
 */

public class GMembersAdapter extends BaseAdapter {
    private List<NewGroupMember> members;
    @Override
    public Object getItem(int i) {
        return getMember(i);
    }

    /**
     * Sorts the caller's list in place, so the list passed in is reordered and must be non-null.
     * The sort is what makes equal headers adjacent for getView's section logic.
     */
    public void setMembers(List<NewGroupMember> members) {
        this.members = members;
        Collections.sort(this.members);
        notifyDataSetChanged();
    }

    public List<NewGroupMember> getMembers() {
        return members;
    }

    @Override
    public int getCount() {
        return members == null ? 0 : members.size();
    }

    public NewGroupMember getMember(int position) {
        return members.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GMemberHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_list, parent, false);
            holder = new GMemberHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GMemberHolder) convertView.getTag();
        }

        NewGroupMember memberBean = getMember(position);
        if (null != memberBean) {
            String header = memberBean.getHeader().trim();
            // Row 0 compares against "", so its header always shows unless it is empty. Headers
            // "A", "A", "B" show a header on rows 0 and 2 and hide it on row 1.
            String preHeader = position > 0 ? getMember(position - 1).getHeader().trim() : "";
            if (header.equals(preHeader)) {
                holder.headerContainer.setVisibility(View.GONE);
            } else {
                // An empty header never shows a header bar, even when it differs from the previous
                // row's.
                if ("".equals(header)) {
                    holder.headerContainer.setVisibility(View.GONE);
                } else {
                    holder.headerContainer.setVisibility(View.VISIBLE);
                    holder.tvHeader.setText(header);
                }
            }
            // Name priority: the member's own remark, then the friend remark from
            // FriendRepository, then the group nickname, then the user name.
            String remarkName = memberBean.getRemarkName();
            if(TextUtils.isEmpty(remarkName)){
                remarkName = FriendRepository.getInstance().getRemark(memberBean.getId());
            }
            if(!TextUtils.isEmpty(remarkName)){
                holder.tvUserName.setText(remarkName);
            }else if(!TextUtils.isEmpty(memberBean.getGroupNickName())){
                holder.tvUserName.setText(memberBean.getGroupNickName());
            }else{
                holder.tvUserName.setText(memberBean.getUserName());
            }
            ImageUrlBuilder.loadImage(parent.getContext(),holder.avatar,memberBean.getUserPic(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
        }
        return convertView;
    }

    /**
     * A linear scan returning the first row whose header's upper-cased first char equals the given
     * code, or -1 if none does. With headers "a" and "b", a call with 'B' (66) returns 1.
     */
    public int findPositionForLetter(int character) {
        for (int i = 0; i < getCount(); i++) {
            if (members.get(i).getHeader().toUpperCase().charAt(0) == character) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever the list is re-sorted.
        return i;
    }

    private class GMemberHolder extends RecyclerView.ViewHolder{
        LinearLayout headerContainer;
        SimpleDraweeView avatar;
        TextView tvHeader;
        TextView tvUserName;

        GMemberHolder(View itemView) {
            super(itemView);
            headerContainer = (LinearLayout) itemView.findViewById(R.id.ll_header_container);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.img_avatar);
            tvHeader = (TextView) itemView.findViewById(R.id.header);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_username);
        }
    }
}

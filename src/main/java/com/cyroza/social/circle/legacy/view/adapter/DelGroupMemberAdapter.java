/*
 * Lists a circle's members for removal, each row showing the member's name and avatar in the
 * layout resource passed in. The adapter keeps the caller's list by reference, and setMembers
 * replaces it. getCount reads a null list as empty. getPositionForSection scans the same list for
 * the first row, outside status 0, whose header starts with a given character.
 */
package com.cyroza.social.circle.legacy.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.social.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The members that a circle's creator may remove, in the row layout it is given: avatar and name.
 */
public class DelGroupMemberAdapter extends BaseAdapter {
    private final Context context;
    private final int layoutResId;
    private List<NewGroupMember> members;

    public DelGroupMemberAdapter(Context context, int layoutResId, List<NewGroupMember> members) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.members = members;
    }

    /**
     * Only the reference changes, so the list redraws only after the caller calls
     * notifyDataSetChanged.
     */
    public void setMembers(List<NewGroupMember> members) {
        this.members = members;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the adapter can be attached before the members arrive.
        return members == null ? 0 : members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The first row whose member (not the creator, status 0) has the given initial, or -1. */
    public int getPositionForSection(char section) {
        for (int i = 0; i < getCount(); i++) {
            NewGroupMember member = members.get(i);
            String header = member.getHeader();
            // Status 0 rows and null or empty headers never match. E.g. headers "A" (status 0),
            // "A" (status 1) and "B" with section 'A' give 1.
            if (member.getStatus() != 0 && header != null && header.length() > 0 && header.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as it is; only a null one is inflated, with no parent.
        if (convertView == null) {
            convertView = View.inflate(context, layoutResId, null);
        }
        NewGroupMember member = members.get(position);
        // The header view is hidden on every bind, new or recycled, so no row shows it.
        convertView.findViewById(R.id.header).setVisibility(View.GONE);
        ((TextView) convertView.findViewById(R.id.tv_username)).setText(member.getUserName());
        ImageLoader2.loadImage(context, (SimpleDraweeView) convertView.findViewById(R.id.img_avatar), member.getUserPic());
        return convertView;
    }
}

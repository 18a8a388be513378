/*
 * Shows selected group members' avatars in a RecyclerView. Members are added and removed by id,
 * and a parallel id list blocks duplicates. Each change refreshes the whole list. Tapping an
 * avatar passes that member to the hosting GroupMemberListActivity for deletion, so the context
 * given to the constructor decides whether taps do anything.
 */
package com.cyroza.social.circle.view.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageUrlBuilder;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.view.ui.activity.GroupMemberListActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class PreViewMemberAdapter extends RecyclerView.Adapter {

    private final List<NewGroupMember> members = new ArrayList<>();

    /**
     * Holds the ids of the entries in members, kept in step with that list so addMember and
     * removeMember can test membership by id without scanning member objects.
     */
    private final List<String> userIds = new ArrayList<>();

    private final Context context;

    public PreViewMemberAdapter(Context context) {
        this.context = context;
    }

    public void addMember(NewGroupMember member) {
        if (member == null) {
            return;
        }

        // A member whose id is already present is ignored, so adding the same person twice still
        // shows one avatar.
        if (userIds.contains(member.getId())) {
            return;
        }

        userIds.add(member.getId());
        members.add(member);
        notifyDataSetChanged();
    }

    public void removeMember(NewGroupMember member) {
        if (member == null) {
            return;
        }

        if (!userIds.contains(member.getId())) {
            return;
        }

        userIds.remove(member.getId());

        // Removes the first member with a matching id. The break right after the removal ends the
        // for-each loop before its iterator touches the modified list.
        for (NewGroupMember m: members) {
            if (m.getId().equals(member.getId())) {
                members.remove(m);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public ViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated with no parent, so the layout params on the item's root in XML are
        // not applied against the RecyclerView.
        View convertView = View.inflate(context, R.layout.item_preview_member, null);
        ViewHolder holder = new ViewHolder(convertView);
        holder.ivAvatar = (SimpleDraweeView) convertView.findViewById(R.id.img_avatar);
        return holder;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final NewGroupMember member = members.get(position);
        String path = member.getUserPic();
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only a GroupMemberListActivity context receives the delete request. With any
                // other context the tap is only tracked.
                if (context instanceof GroupMemberListActivity) {
                    ((GroupMemberListActivity)context).deleteMember(member);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ImageUrlBuilder.loadImage(context, viewHolder.ivAvatar, path,  ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
    }

    public int getItemCount() {
        return members.size();
    }

    public long getItemId(int position) {
        return 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        SimpleDraweeView ivAvatar;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

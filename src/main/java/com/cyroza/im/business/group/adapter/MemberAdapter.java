/*
 * Feeds a list or grid of group members, followed by an "add" tile and, when the viewer can manage
 * the group, a "delete" tile. setMembers swaps in the member list and redraws, and setSelectInfo
 * stores the title and limit that the add tile passes to the friend picker. getView looks up each
 * member's UserRealm in the Realm instance opened by the constructor to choose the avatar and
 * display name, so closeRealm belongs after the last bind. Tapping any tile opens another screen
 * and finishes the hosting GroupMemberActivity.
 */
package com.cyroza.im.business.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.cyroza.dalmevan.utils.CommonConstants;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.config.CommonConfig;
import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.ecmall.business.bridge.im.friend.FriendLauncher;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.ecmall.frame.image.imageload.ImageUrlBuilder;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.im.business.group.GroupMemberActivity;
import com.cyroza.im.business.group.view.activity.GroupMemberAddActivity;
import com.cyroza.im.business.group.view.activity.GroupMemberDelActivity;
import com.cyroza.im.chat.chat.utils.ChatNavigator;
import com.cyroza.im.config.proxy.ConfigProxy;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.mim.R;
import com.mx.pelrivio.remark.RemarkManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapter extends BaseAdapter {
    /**
     * The three type values are 0, 1 and 2, which keeps them inside the range 0 to
     * getViewTypeCount() - 1 that BaseAdapter requires for view recycling.
     */
    private static int ITEM_TYPE_ADD = 0x1;

    private static int ITEM_TYPE_MEMBER = 0x0;

    private static int ITEM_TYPE_DELETE = 0x2;

    private final Context context;

    /**
     * Starts empty so getCount works before setMembers; setMembers then keeps a reference to the
     * caller's list rather than a copy.
     */
    private List<GroupMemberRealm> members = new ArrayList<>();

    private long groupId;

    /**
     * Fixed at construction; it decides whether a delete tile follows the add tile, so it changes
     * both getCount and getItemViewType.
     */
    private boolean canManage;

    /**
     * Passed to the friend picker when the add tile is tapped; until setSelectInfo runs it stays
     * null, and selectLimit stays 0.
     */
    private String selectTitle;

    private int selectLimit;

    private String groupCode;

    /**
     * Opened once in the constructor, queried on every member bind, and released by closeRealm.
     */
    private Realm  realm;

    public MemberAdapter(Context context, long groupId, String groupCode, boolean canManage) {
        this.context = context;
        this.groupId = groupId;
        this.canManage = canManage;
        this.groupCode = groupCode;
        realm = CommonRealmProvider.getRealm();
    }

    /**
     * The list must not be null, since getCount calls size() on it.
     */
    public void setMembers(List<GroupMemberRealm> members) {
        this.members = members;
        notifyDataSetChanged();

    }

    public void setSelectInfo(String title,int selectLimit) {
        selectTitle = title;
        this.selectLimit = selectLimit;
    }

    @Override
    public int getCount() {
        // members plus the trailing "add" cell, and a "delete" cell when the group can be managed
        return canManage ? members.size() + 2 : members.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return getMember(position);
    }

    /**
     * Returns null for the add and delete tile positions, which lie past the end of the member
     * list.
     */
    public GroupMemberRealm getMember(int position) {
        if (position < members.size()) {
            return members.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * With 5 members and canManage, getCount is 7: positions 0 to 4 are members, 5 is add and 6 is
     * delete. Without canManage the count is 6 and position 5 is add. Both branches rely on the
     * tiles following every member.
     */
    @Override
    public int getItemViewType(int position) {
        if (canManage) {
            if (position == getCount() - 2) {
                return ITEM_TYPE_ADD;
            } else if (position == getCount() - 1) {
                return ITEM_TYPE_DELETE;
            } else {
                return ITEM_TYPE_MEMBER;
            }
        } else {
            if (position == getCount() - 1) {
                return ITEM_TYPE_ADD;
            } else {
                return ITEM_TYPE_MEMBER;
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // One layout and holder serve all three row types, so a recycled view may come from a
        // different type and is rebound below rather than rebuilt.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_group_chat_member, null);
            holder = new ViewHolder();
            holder.ivHeader = convertView.findViewById(R.id.iv_avatar);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.shadowView = convertView.findViewById(R.id.im_chat_member_shadow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (ITEM_TYPE_MEMBER == getItemViewType(position)) {
            final GroupMemberRealm member = members.get(position);
            // A null result means no stored profile, and the else branch then only sets the group
            // nickname, when there is one.
            UserRealm userRealm =  realm.where(UserRealm.class).equalTo("userId",member.getUserId()).findFirst();
            if(userRealm != null){
                holder.tvName.setVisibility(View.VISIBLE);
                ImageUrlBuilder.loadImage(context,holder.ivHeader,userRealm.getUserPic(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
                // Name priority is a non-empty remark, then a non-empty group nickname, then the
                // profile nickname; with no remark and an empty group nickname, the profile
                // nickname is shown.
                String remark = RemarkManager.getInstance().getRemarkAsync(Long.valueOf(member.getUserId()));
                if(TextUtils.isEmpty(remark)){
                    if(!TextUtils.isEmpty(member.getGroupNickname())){
                        holder.tvName.setText(member.getGroupNickname());
                    }else{
                        holder.tvName.setText(userRealm.getNickname());
                    }
                }else{
                    holder.tvName.setText(remark);
                }
                // The shadow is shown or hidden explicitly so that a recycled row does not keep
                // another member's state.
                if(CommonConfig.isEitherMatch(member.getUserId(),member.getImUserId(),""+groupId)){
                    holder.shadowView.setVisibility(View.VISIBLE);
                }else{
                    holder.shadowView.setVisibility(View.GONE);
                }
            }else{
                if(!TextUtils.isEmpty(member.getGroupNickname())){
                    holder.tvName.setVisibility(View.VISIBLE);
                    holder.tvName.setText(member.getGroupNickname());
                }else{
                    holder.tvName.setVisibility(View.VISIBLE);
                }
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The second argument is true only when the member's user type equals 1.
                    ChatNavigator.openUserCenter(context, member.getUserType() == 1, member.getUserId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        } else if (ITEM_TYPE_ADD == getItemViewType(position)) {
            // The name row names the tile (its picture is a placeholder).
            holder.tvName.setVisibility(View.VISIBLE);
            holder.tvName.setText(R.string.im_group_member_add);
            ImageLoader2.loadResourceImage(context, holder.ivHeader, R.drawable.im_add_member);
            // The tap handler casts the context to GroupMemberActivity, so this adapter must be
            // built with that activity, or the tap throws ClassCastException.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // When enabled, the friend picker receives selectTitle, groupCode and
                    // selectLimit; otherwise GroupMemberAddActivity opens in add mode. In both
                    // cases the host screen is finished afterwards.
                    if(ConfigProxy.getInstance().isEnabled()){
                        FriendLauncher.openAddGroupFromFriendsByType(context,selectTitle,groupCode,selectLimit,1001, 3);
                    }else{
                        GroupMemberAddActivity.start(context, CommonConstants.SelectMode.add.getMode(), groupCode,40);
                    }
                    ((GroupMemberActivity) context).finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (ITEM_TYPE_DELETE == getItemViewType(position)) {
            holder.tvName.setVisibility(View.VISIBLE);
            holder.tvName.setText(R.string.im_group_member_remove);
            ImageLoader2.loadResourceImage(context, holder.ivHeader, R.drawable.im_delete_member);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Opens the removal screen for this group code, after which the host, which
                    // again must be a GroupMemberActivity, is finished.
                    GroupMemberDelActivity.start(context,groupCode);
                    ((GroupMemberActivity) context).finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        return convertView;
    }

    /**
     * Call this only once no more member rows will be bound, because getView queries this Realm
     * instance.
     */
    public void closeRealm(){
        if(realm != null){
            realm.close();
        }
    }

    /**
     * Holds the three views that are looked up once per inflated row, so rebinding skips
     * findViewById.
     */
    private class ViewHolder {
        public TextView tvName;

        public SimpleDraweeView ivHeader;

        public TextView shadowView;

    }
}

/*
 * Feeds an animated expandable list used to choose who may see a new post. Each group is a
 * SendDynamicPermissionType, and its type string keys labelsByType, whose CircleFriendLabel lists
 * are the group's children. Group rows show a title, a detail, an indicator picked from mStatus,
 * and a selection mark whose icon depends on whether the type is "unfriendly". getRealChildType
 * decides the child layout: the last label of a group is drawn as a plain label with an icon and
 * names, and the others as checkable rows whose modify button reports the label to
 * OnFriendLabelModifyClicked. Both collections belong to the caller and are read on every bind.
 */
package com.cyroza.ecmall.friendcircle.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.ecmall.core.widget.utils.DensityUtils2;
import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.model.bean.CircleFriendLabel;
import com.cyroza.ecmall.friendcircle.model.bean.SendDynamicPermissionType;
import com.cyroza.ecmall.friendcircle.utils.FriendCircleTextUtils;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.mx.pelrivio.friends.FriendInfoBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.cyroza.widget.AnimatedExpandableListView;

public class SendDynamicPermissionAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    /**
     * Replaced by the constructor's argument; getGroupCount and getGroup treat a null list as zero
     * groups.
     */
    private List<SendDynamicPermissionType> permissionTypes = new ArrayList<>();
    private Context context;
    /**
     * Keyed by each group's type string; a missing key gives that group no children in
     * getRealChildrenCount.
     */
    private Map<String, List<CircleFriendLabel>> labelsByType = new HashMap<>();
    /**
     * Optional; while it is null, taps on a row's modify icon do nothing.
     */
    private OnFriendLabelModifyClicked modifyListener;
    private static final String TAG = "SendDynamicPermissionAdapter";

    public SendDynamicPermissionAdapter(Context context,
            List<SendDynamicPermissionType> permissionTypes,
            Map<String, List<CircleFriendLabel>> labelsByType) {
        this.context = context;
        this.permissionTypes = permissionTypes;
        this.labelsByType = labelsByType;
    }

    public void setModifyListener(OnFriendLabelModifyClicked modifyListener) {
        this.modifyListener = modifyListener;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        String type = permissionTypes.get(groupPosition).type;
        // Returns zero when the map or this type's list is absent; for example, a type with 4
        // labels gives 4 children.
        return (labelsByType != null && labelsByType.get(type) != null) ? labelsByType.get(type).size() : 0;
    }

    @Override
    public int getGroupCount() {
        return (permissionTypes == null) ? 0 : permissionTypes.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Out-of-range positions give null instead of throwing.
        return (permissionTypes == null || groupPosition >= permissionTypes.size()) ? null : permissionTypes.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String type = permissionTypes.get(groupPosition).type;
        // Assumes the type has a list in the map, since getRealChildrenCount only counts children
        // when it does.
        return labelsByType.get(type).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are child positions within the group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = View.inflate(context, R.layout.item_friend_circle_send_dynamic_permission, null);
            holder.mPermissionSelected = (ImageView) convertView.findViewById(R.id.tv_selected_icon);
            holder.mPermissionItem = (RelativeLayout) convertView.findViewById(R.id.rl_permission_item);
            holder.mPermissionType = (TextView) convertView.findViewById(R.id.tv_permission_type);
            holder.mPermissionDetail = (TextView) convertView.findViewById(R.id.tv_permission_detail);
            holder.mPermissionExpandable = (ImageView) convertView.findViewById(R.id.cb_permission_indicator);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        SendDynamicPermissionType type = permissionTypes.get(groupPosition);
        holder.mPermissionType.setText(type.title);
        holder.mPermissionDetail.setText(type.detail);

        // mStatus 0 and 1 pick the collapse and expand arrows, and 2 clears the image; any other
        // value leaves the image the recycled row already had.
        switch (type.mStatus) {
            case 0:
                holder.mPermissionExpandable.setImageResource(R.drawable.send_dynamic_permission_collapsable);
                break;
            case 1:
                holder.mPermissionExpandable.setImageResource(R.drawable.send_dynamic_permission_expandable);
                break;
            case 2:
                holder.mPermissionExpandable.setImageResource(0);
                break;
            default:
                break;
        }
        // The mark's icon follows the group's type, and the mark is shown only for selected
        // groups. INVISIBLE keeps its space so the text does not shift.
        if ("unfriendly".equals(type.type)) {
            holder.mPermissionSelected.setImageResource(R.drawable.send_dynamic_permission_unfriendly_selected);
        } else {
            holder.mPermissionSelected.setImageResource(R.drawable.send_dynamic_permission_protected_selected);
        }
        if (this.permissionTypes.get(groupPosition).isSelected) {
            holder.mPermissionSelected.setVisibility(View.VISIBLE);
        } else {
            holder.mPermissionSelected.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Both child kinds inflate the same layout but bind it differently, so recycled views must
        // come back with the same type.
        int childType = getRealChildType(groupPosition, childPosition);
        String type = permissionTypes.get(groupPosition).type;
        final CircleFriendLabel friendLabel = labelsByType.get(type).get(childPosition);
        // Type 1, the group's last label: no holder is kept, and the views are looked up on every
        // bind.
        if (childType == 1) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_friend_circle_send_dynamic_permission_child, null);
            }
            CheckBox permissionLabelSelected = (CheckBox) convertView.findViewById(R.id.cb_permission_tag_selected);
            LinearLayout permissionType = (LinearLayout) convertView.findViewById(R.id.ll_permission_type);
            TextView tagName = (TextView) convertView.findViewById(R.id.tv_permission_tag_name);
            TextView permissionDetail = (TextView) convertView.findViewById(R.id.tv_permission_detail);
            ImageView permissionTagModify = (ImageView) convertView.findViewById(R.id.iv_permission_tag_modify);
            // This style has no padding, no checkbox and no modify icon, only the name in the
            // confirm color.
            permissionType.setPadding(0, 0, 0, 0);
            permissionLabelSelected.setVisibility(View.GONE);
            permissionTagModify.setVisibility(View.GONE);
            tagName.setText(friendLabel.getName());
            tagName.setTextColor(context.getResources().getColor(R.color.btn_confirm_color));
            List<FriendInfoBean> friends = friendLabel.getFriends();
            if (friends != null && friends.size() > 0) {
                permissionDetail.setVisibility(View.VISIBLE);
                // This text is replaced further down by getFriendNames, so the displayed names end
                // up joined with the full-width comma.
                final String friendNames = FriendCircleTextUtils.joinFriendNames(friends);
                permissionDetail.setText(friendNames);
                Drawable permissionIcon;
                if ("unfriendly".equals(permissionTypes.get(groupPosition).type)) {
                    permissionIcon = context.getResources().getDrawable(R.drawable.send_dynamic_permission_unfriendly_selected);
                } else {
                    permissionIcon = context.getResources().getDrawable(R.drawable.send_dynamic_permission_protected_selected);
                }
                // The icon is 11 dp tall and 1.3 times as wide; for example, an iconSize of 22 px
                // gives bounds of 28 by 22 px after truncating 28.6.
                int iconSize = DensityUtils2.dip2px(context, 11.0F);
                permissionIcon.setBounds(0, 0, (int) (iconSize * 1.3), iconSize);
                // With names present, the label wraps its height so the line of names fits beneath
                // it.
                tagName.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                permissionDetail.setVisibility(View.VISIBLE);
                permissionDetail.setCompoundDrawables(permissionIcon, null, null, null);
                permissionDetail.setTextColor(context.getResources().getColor(R.color.green));
                permissionDetail.setText(getFriendNames(friendLabel));
            } else {
                // Without friends, the line of names is gone and the label takes the full height.
                tagName.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                permissionDetail.setVisibility(View.GONE);
            }
        } else {
            // Type 2: the recycled view must carry a ChildHolder, which only this branch sets as
            // the tag.
            ChildHolder holder;
            if (convertView == null) {
                holder = new ChildHolder();
                convertView = View.inflate(context, R.layout.item_friend_circle_send_dynamic_permission_child, null);
                holder.mPermissionItem = (RelativeLayout) convertView.findViewById(R.id.rl_permission_child_item);
                holder.mPermissionLabelSelected = (CheckBox) convertView.findViewById(R.id.cb_permission_tag_selected);
                holder.mPermissionType = (TextView) convertView.findViewById(R.id.tv_permission_tag_name);
                holder.mPermissionDetail = (TextView) convertView.findViewById(R.id.tv_permission_detail);
                holder.mPermissionTagModify = (ImageView) convertView.findViewById(R.id.iv_permission_tag_modify);
                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }
            Log.d(TAG, "type = " + type);
            // The modify icon and the checkbox drawable follow the group's type, the same split as
            // the group marks.
            if ("unfriendly".equals(type)) {
                holder.mPermissionTagModify.setImageResource(R.drawable.dynamic_permision_unfriendly_tag_modify);
                holder.mPermissionLabelSelected.setButtonDrawable(R.drawable.friend_circle_label_unfriendly_checkbox_bg);
            } else {
                holder.mPermissionTagModify.setImageResource(R.drawable.dynamic_permission_protected_tag_modify);
                holder.mPermissionLabelSelected.setButtonDrawable(R.drawable.friend_circle_label_protected_checkbox_bg);
            }

            // The checkbox mirrors the label's isSelected flag on every bind, overwriting whatever
            // a recycled row showed.
            if (friendLabel.isSelected()) {
                holder.mPermissionLabelSelected.setChecked(true);
            } else {
                holder.mPermissionLabelSelected.setChecked(false);
            }
            holder.mPermissionType.setText(friendLabel.getName());
            bindFriendNames(friendLabel, holder.mPermissionDetail);
            Log.d("getChild", "insert to content with data = " + labelsByType.get(type).get(childPosition));
            // A new listener is set on each bind, so the click reports the label bound now, not
            // the one the recycled row held before.
            holder.mPermissionTagModify.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (modifyListener != null) {
                        modifyListener.onClicked(friendLabel);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        return convertView;
    }

    @Override
    public int getRealChildTypeCount() {
        // getRealChildType only returns 1 or 2, and both are below this count.
        return 3;
    }

    @Override
    public int getRealChildType(int groupPosition, int childPosition) {
        String type = permissionTypes.get(groupPosition).type;
        // With no map, or an empty map, every child is treated with the last-label style.
        if (labelsByType == null || labelsByType.size() == 0) return 1;
        // Example: a group with 4 labels gives type 2 for children 0 to 2 and type 1 for child 3.
        if (childPosition == labelsByType.get(type).size() - 1) {
            return 1;
        }
        return 2;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Joins display names with a full-width comma, and a null name contributes an empty string
     * while keeping its separator. For example, a remark "Ann" followed by a friend with only the
     * nick "Bo" gives "Ann，Bo". An empty or null list yields an empty string.
     */
    private String getFriendNames(CircleFriendLabel label) {
        List<FriendInfoBean> friends = label.getFriends();
        if (friends == null || friends.size() == 0) return "";
        StringBuffer sb = new StringBuffer();
        Iterator<FriendInfoBean> iterator = friends.iterator();
        String name = getDisplayName(iterator.next());
        sb.append(name == null ? "" : name);
        while (iterator.hasNext()) {
            name = getDisplayName(iterator.next());
            sb.append("，").append(name == null ? "" : name);
        }
        return sb.toString();
    }

    private void bindFriendNames(CircleFriendLabel label, TextView textView) {
        // Preference for each friend: the local FriendInfoRealm remark, then the local UserRealm
        // nickname, then the bean's remark, then its nick. Without a local friend row, only the
        // bean's remark and nick are tried. A friend with none of these adds nothing.
        List<FriendInfoBean> fList = label.getFriends();
        if (fList != null && fList.size() > 0) {
            StringBuilder names = new StringBuilder();
            Realm realm = CommonRealmProvider.getRealm();
            for (FriendInfoBean friendInfoBean : fList) {
                FriendInfoRealm friendRealm = realm.where(FriendInfoRealm.class)
                        .equalTo("userId", friendInfoBean.getUserId() + "").findFirst();
                if (friendRealm != null) {
                    if (!TextUtils.isEmpty(friendRealm.getRemark())) {
                        String remark = friendRealm.getRemark() + ",";
                        names.append(remark);
                    } else {
                        UserRealm user = realm.where(UserRealm.class)
                                .equalTo("userId", friendInfoBean.getUserId() + "").findFirst();
                        if (user != null && !TextUtils.isEmpty(user.getNickname())) {
                            String nickName = user.getNickname() + ",";
                            names.append(nickName);
                        } else if (!TextUtils.isEmpty(friendInfoBean.getRemark())) {
                            String remark = friendInfoBean.getRemark() + ",";
                            names.append(remark);
                        } else if (!TextUtils.isEmpty(friendInfoBean.getNick())) {
                            String nick = friendInfoBean.getNick() + ",";
                            names.append(nick);
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(friendInfoBean.getRemark())) {
                        String remark = friendInfoBean.getRemark() + ",";
                        names.append(remark);
                    } else if (!TextUtils.isEmpty(friendInfoBean.getNick())) {
                        String nick = friendInfoBean.getNick() + ",";
                        names.append(nick);
                    } else {
                        names.append("");
                    }
                }
            }
            String resultNames = names.toString();
            // Names are appended with trailing commas, so only the last one is removed; for
            // example, "Ann,Bo," becomes "Ann,Bo".
            if (resultNames.endsWith(",")) {
                resultNames = resultNames.substring(0, (resultNames.length() - 1));
            }
            textView.setText(resultNames);
        } else {
            textView.setText("");
        }
    }

    private String getNickName(FriendInfoBean info) {
        String nickName = info.getNick();
        return nickName;
    }


    private String getRemarkName(FriendInfoBean info) {
        String remarkName = info.getRemark();
        return remarkName;
    }

    /**
     * 获得好友显示名称：有备注用备注，否则用昵称
     */
    public String getDisplayName(final FriendInfoBean friendBean) {
        String displayName;
        // An empty check covers both null and zero length, so such a remark falls back to the
        // nick, which may itself be null.
        displayName = TextUtils.isEmpty(getRemarkName(friendBean)) ?
                getNickName(friendBean) : getRemarkName(friendBean);
        return displayName;
    }


    /**
     * The views of a group row, cached as the row's tag.
     */
    static class GroupHolder {
        RelativeLayout mPermissionItem;
        TextView mPermissionType;
        TextView mPermissionDetail;
        ImageView mPermissionExpandable;
        ImageView mPermissionSelected;
    }

    /**
     * The views of a type-2 child row, cached as its tag.
     */
    static class ChildHolder {
        RelativeLayout mPermissionItem;
        CheckBox mPermissionLabelSelected;
        TextView mPermissionType;
        TextView mPermissionDetail;
        ImageView mPermissionTagModify;
    }

    /**
     * Receives the label whose modify icon was tapped in a type-2 row.
     */
    public interface OnFriendLabelModifyClicked {
        void onClicked(CircleFriendLabel label);
    }

}

/*
 * Renders the recent-contact list for forwarding, where each row is a single chat or a group chat,
 * with a checkbox shown only in select mode. Single-chat rows read the user from the local Realm
 * table and fall back to loadUserInfo when no row is found; group rows always go through
 * GroupInfoHelper.loadGroupInfo. Both asynchronous paths may write into a recycled row, so
 * getItemView stamps the name view's tag with the conversation's group id before starting them and
 * the callbacks compare against it. The icon view's tag holds the URL last loaded, so rebinding
 * with the same URL skips the reload. Rendering also writes the resolved name and icon back into
 * the LatelyContactBean.
 */
package com.cyroza.im.chat.forward.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.ecmall.frame.image.imageload.ImageUrlBuilder;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.user.UserInfoRepository;
import com.cyroza.im.chat.forward.bean.LatelyContactBean;
import com.cyroza.im.chat.forward.bean.MultiFwdBean;
import com.cyroza.im.dao.GroupInfoHelper;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.user.bean.UserEntity;
import com.cyroza.im.util.ChatUnreadHelper;
import com.cyroza.mim.R;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.frame.util.ListUtils;
import com.mx.pelrivio.remark.RemarkManager;

import java.util.List;

import org.cyroza.widget.CheckableImageView;

public class LatelyContactAdapter extends SelectableListAdapter<LatelyContactBean> {

    public LatelyContactAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        LatelyInnerHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lately_contact_fragment, parent, false);
            vh = new LatelyInnerHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (LatelyInnerHolder) convertView.getTag();
        }

        final LatelyInnerHolder finalViewHolder = vh;
        final LatelyContactBean conversation = getItem(position);

        if (conversation != null) {
            final String groupId = conversation.getGroupId();
            // Stamps the row with the conversation it now shows; the asynchronous callbacks read
            // this tag to drop results that arrive after the row was rebound to another
            // conversation.
            finalViewHolder.tvGroupName.setTag(groupId);
            // Checkbox visibility follows the adapter-wide select mode, and its state follows the
            // bean's own select flag, which updateSelection keeps in step with the chosen targets.
            finalViewHolder.checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            finalViewHolder.checkBox.setChecked(conversation.isSelect());
            // Type 1 takes the single-chat path (see loadUserInfo) and type 2 the group path; any
            // other type only updates the tag and checkbox and leaves the row's name and icon as
            // they were.
            if (conversation.getGroupType() == 1) {
                // The peer's user id is derived from the conversation's group id and used both as
                // the Realm lookup key, as a string, and for the remark lookup.
                final long userId = ChatUnreadHelper.getInstance().parseGroupKey(conversation.getGroupId());
                // Member count is shown only for groups.
                finalViewHolder.tvGroupMemberNum.setVisibility(View.GONE);

                //从db的 user表 获取用户数据
                UserRealm userDB = CommonRealmProvider.getInstance().query(UserRealm.class)
                        .equalTo("userId", String.valueOf(userId))
                        .findFirst();

                // No Realm row means the user is not stored locally, so the data is fetched
                // remotely instead.
                if (userDB != null) {

                    //头像url
                    String url = userDB.getUserPic();
                    if (!TextUtils.isEmpty(url)) {
                        // The icon tag remembers the URL last loaded into this view: a null tag
                        // (fresh row or placeholder) or a different URL triggers a load, while the
                        // same URL is left alone so scrolling back does not reload it.
                        if (finalViewHolder.ivGroupIcon.getTag() == null) {
                            conversation.setIcon(url);
                            finalViewHolder.ivGroupIcon.setTag(url);

                            //自定义封装加载方式
                            ImageUrlBuilder.loadImage(context,
                                    finalViewHolder.ivGroupIcon,
                                    url,
                                    ImageWidth.IMAGE_WIDTH_1_8,
                                    AspectRatio.RATIO_1_1
                            );
                        } else {
                            if (!url.equals(finalViewHolder.ivGroupIcon.getTag())) {
                                conversation.setIcon(url);
                                finalViewHolder.ivGroupIcon.setTag(url);

                                //自定义封装加载方式
                                ImageUrlBuilder.loadImage(context,
                                        finalViewHolder.ivGroupIcon,
                                        url,
                                        ImageWidth.IMAGE_WIDTH_1_8,
                                        AspectRatio.RATIO_1_1
                                );
                            }
                        }
                    } else {
                        // No picture: show the placeholder and clear the tag so a later real URL
                        // is loaded.
                        finalViewHolder.ivGroupIcon.setImageResource(R.drawable.common_no_user_hint);
                        finalViewHolder.ivGroupIcon.setTag(null);
                    }

                    // 获取用户名(如果有备注名,显示备注名)
                    String localName = RemarkManager.getInstance().getRemarkAsync(userId);
                    // A non-empty remark name wins over the stored nickname.
                    if (TextUtils.isEmpty(localName)) {
                        localName = userDB.getNickname();
                    }

                    finalViewHolder.tvGroupName.setText(localName);
                    // Name and user id are copied back into the bean, so later readers of the bean
                    // see what the row shows.
                    conversation.setGroupName(localName);
                    conversation.setUserId(userDB.getUserId());
                } else {
                    // Remote fetch for users missing from the local table; the group id lets the
                    // callback check that the row was not rebound meanwhile.
                    loadUserInfo(conversation, finalViewHolder, userId, groupId);
                }
            } else if (conversation.getGroupType() == 2) {
                finalViewHolder.tvGroupMemberNum.setVisibility(View.VISIBLE);
                // Group info arrives in a callback, possibly after this row has been reused; name
                // and icon are filled only there.
                GroupInfoHelper.getInstance().loadGroupInfo(conversation.getGroupId(), new ResultSubscriber<GroupInfoBody>() {
                    @Override
                    public void onSuccess(GroupInfoBody groupInfoBody) {
                        // Drops the result when the row now belongs to another conversation. A
                        // null groupId skips this check and always writes.
                        if (groupId != null && !groupId.equals(finalViewHolder.tvGroupName.getTag())) {
                            return;
                        }
                        String groupName;
                        // Name fallback order: groupName, then groupChatName, then the name
                        // IMRealmHelper derives from the same body.
                        if (TextUtils.isEmpty(groupInfoBody.groupName)) {
                            groupName = groupInfoBody.groupChatName;
                        } else {
                            groupName = groupInfoBody.groupName;
                        }

                        if (TextUtils.isEmpty(groupName)) {
                            groupName = IMRealmHelper.getInstance().getGroupName(groupInfoBody);
                        }

                        // The separate count view is emptied and the member count is appended to
                        // the name instead, e.g. name "Team" with memberQuantity 5 becomes
                        // "Team(5)"; the bean stores the suffixed string too.
                        finalViewHolder.tvGroupMemberNum.setText("");
                        groupName += "(" + groupInfoBody.memberQuantity + ")";
                        conversation.setGroupName(groupName);
                        finalViewHolder.tvGroupName.setText(groupName);

                        String groupIcon = groupInfoBody.groupIcon;
                        if (!TextUtils.isEmpty(groupIcon)) {
                            // Same URL-tag check as the single-chat icon, but loaded through
                            // ImageLoader2 without width or ratio arguments.
                            if (finalViewHolder.ivGroupIcon.getTag() == null) {
                                conversation.setIcon(groupIcon);
                                finalViewHolder.ivGroupIcon.setTag(groupIcon);
                                ImageLoader2.loadImage(context, finalViewHolder.ivGroupIcon, groupIcon);
                            } else if (!groupIcon.equals(finalViewHolder.ivGroupIcon.getTag())) {
                                conversation.setIcon(groupIcon);
                                finalViewHolder.ivGroupIcon.setTag(groupIcon);
                                ImageLoader2.loadImage(context, finalViewHolder.ivGroupIcon, groupIcon);
                            }
                        } else {
                            // An empty group icon shows the placeholder and clears the tag.
                            finalViewHolder.ivGroupIcon.setImageResource(R.drawable.common_no_user_hint);
                            finalViewHolder.ivGroupIcon.setTag(null);
                        }
                    }

                    // Errors and failures leave the row as last rendered.
                    @Override
                    public void onError(int errorNo, String errorMessage) {

                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });

            }
        }

        return convertView;
    }

    /**
     * 加载单聊用户信息,部分用户没有存到表里，需要获取一下
     */
    private void loadUserInfo(final LatelyContactBean conversation,
                              final LatelyInnerHolder finalViewHolder,
                              final long userId,
                              final String groupId) {

        // The row is written only when the returned entity is non-null and the group-id guard
        // below passes.
        UserInfoRepository.getInstance().fetchUserEntity(userId, new ResultSubscriber<UserEntity>() {
            @Override
            public void onSuccess(UserEntity userEntity) {
                if (userEntity != null) {

                    // Writes only if the row still shows this conversation. A null groupId never
                    // writes. The icon tag follows the URL loaded here.
                    if (groupId != null && groupId.equals(finalViewHolder.tvGroupName.getTag())) {
                        finalViewHolder.tvGroupName.setText(userEntity.getNickname());
                        // Unlike the Realm path, this writes neither the name nor the user id into
                        // the bean, only the icon URL, and it sets the URL tag and loads without
                        // comparing against the previous tag.
                        if (!TextUtils.isEmpty(userEntity.getFacePicUrl())) {
                            conversation.setIcon(userEntity.getFacePicUrl());
                            finalViewHolder.ivGroupIcon.setTag(userEntity.getFacePicUrl());
                            //自定义封装加载方式
                            ImageUrlBuilder.loadImage(
                                    context,
                                    finalViewHolder.ivGroupIcon,
                                    userEntity.getFacePicUrl(),
                                    ImageWidth.IMAGE_WIDTH_1_8,
                                    AspectRatio.RATIO_1_1
                            );

                        } else {
                            finalViewHolder.ivGroupIcon.setImageResource(R.drawable.common_no_user_hint);
                            finalViewHolder.ivGroupIcon.setTag(null);
                        }
                    }
                }
            }

            // Error and failure callbacks leave the row unchanged.
            @Override
            public void onError(int errorNo, String errorMessage) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });

    }

    /**
     * Syncs each item's select flag with the chosen forward targets by group id, then redraws.
     * Outside select mode, or with no targets, every item is cleared. Example: items g1, g2, g3
     * with targets g2, g3 end with only g2 and g3 selected.
     */
    public void updateSelection(List<MultiFwdBean> selected) {
        if (selectMode && !ListUtils.isEmpty(selected)) {
            for (LatelyContactBean latelyContactBean : getItems()) {
                // Each item is reset first so that targets removed since the last call get
                // deselected.
                latelyContactBean.setSelect(false);
                for (MultiFwdBean multiFwdBean : selected) {
                    // The isSelect check keeps an item already matched by an earlier target from
                    // being set again; the loop still visits every target, so the work is items
                    // times targets.
                    if (multiFwdBean.getGroupId().equals(latelyContactBean.getGroupId())
                            && !latelyContactBean.isSelect()) {
                        latelyContactBean.setSelect(true);
                    }
                }
            }
        } else {
            for (LatelyContactBean latelyContactBean : getItems()) {
                latelyContactBean.setSelect(false);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Holds the row's child views so they are looked up once per inflated row rather than on every
     * bind.
     */
    private static class LatelyInnerHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView ivGroupIcon;
        private CheckableImageView checkBox;
        private TextView tvGroupName;
        private TextView tvGroupMemberNum;

        LatelyInnerHolder(View itemView) {
            super(itemView);
            ivGroupIcon = itemView.findViewById(R.id.img_avatar);
            tvGroupName = itemView.findViewById(R.id.tv_group_name);
            tvGroupMemberNum = itemView.findViewById(R.id.tv_member_num);
            checkBox = itemView.findViewById(R.id.fwdCheckBox);
        }
    }
}

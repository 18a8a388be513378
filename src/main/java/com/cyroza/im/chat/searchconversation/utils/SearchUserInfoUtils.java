/*
 * Fills a search result row's name and avatar from the sender's user data. bindUserInfo asks
 * loadUserInfo for a UserRealm, which first tries the group-member record. On error or failure it
 * falls back to the GMemberTask's own translation, then to UserInfoRepository. The result, or null
 * on error, goes to applyUserInfo, which picks the display name by priority and loads the avatar.
 */
package com.cyroza.im.chat.searchconversation.utils;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.im.business.friend.FriendRepository;
import com.cyroza.im.business.user.UserInfoRepository;
import com.cyroza.im.chat.searchconversation.model.SearchTextOrFileBaseItemBean;
import com.cyroza.im.common.utils.ImImageLoadUtils;
import com.cyroza.im.dao.GMemberTask;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.mobile.core.callback.ResultSubscriber;

/**
 * 搜索界面 用户相关展示工具类
 */
public class SearchUserInfoUtils {
    public static void bindUserInfo(final TextView tvUserName, final ImageView ivUserHeadIcon, final SearchTextOrFileBaseItemBean textOrFileBaseItemBean) {
        loadUserInfo(textOrFileBaseItemBean.getGroupId(), textOrFileBaseItemBean.getUserId(), new ResultSubscriber<UserRealm>() {
            @Override
            public void onSuccess(UserRealm userRealm) {
                applyUserInfo(tvUserName, ivUserHeadIcon, textOrFileBaseItemBean, userRealm);
            }

            @Override
            public void onError(int code, String error) {
                // On error the row is still filled, falling back to the name stored in the bean
                // and an empty avatar path.
                applyUserInfo(tvUserName, ivUserHeadIcon, textOrFileBaseItemBean, null);
            }

            @Override
            public void onFailure(Throwable e) {
                applyUserInfo(tvUserName, ivUserHeadIcon, textOrFileBaseItemBean, null);
            }
        });
    }

    private static void loadUserInfo(String groupId, final long imId, final ResultSubscriber<UserRealm> subscriberResult) {
        // A fresh, uncached task is built for each lookup and handed to the fallback, so the same
        // instance answers translateToUser.
        final GMemberTask GMemberTask = new GMemberTask(null, groupId);
        GMemberTask.loadGroupMemberInfo(groupId, imId, new ResultSubscriber<GroupMemberRealm>() {
            @Override
            public void onSuccess(GroupMemberRealm groupMemberRealm) {
                // Only the picture and nickname are copied from the member record into the new
                // UserRealm.
                UserRealm user = new UserRealm();
                user.setUserPic(groupMemberRealm.getUserPic());
                user.setNickname(groupMemberRealm.getNickname());
                subscriberResult.onSuccess(user);
            }

            @Override
            public void onError(int i, String s) {
                loadUserFromTask(GMemberTask, imId, subscriberResult);
            }

            @Override
            public void onFailure(Throwable throwable) {
                loadUserFromTask(GMemberTask, imId, subscriberResult);
            }
        });
    }

    private static void loadUserFromTask(GMemberTask GMemberTask, long imId, ResultSubscriber<UserRealm> subscriber) {
        // The id is turned into its decimal string; a null result falls through to the repository
        // lookup with the same subscriber.
        UserRealm user = GMemberTask.translateToUser(imId + "");
        if (user != null) {
            subscriber.onSuccess(user);
        } else {
            UserInfoRepository.getInstance().loadUserRealm(imId, subscriber);
        }
    }

    private static void applyUserInfo(TextView tvUserName, ImageView ivUserHeadIcon, SearchTextOrFileBaseItemBean textOrFileBaseItemBean, UserRealm userRealm) {
        // 群id
        String groupId = textOrFileBaseItemBean.getGroupId();
        // 消息中的用户名
        String realmName=textOrFileBaseItemBean.getUsername();
        // 用户昵称
        String localTimeName=userRealm==null?"":userRealm.getNickname();
        // 用户id
        String userId=textOrFileBaseItemBean.getUserId()+"";
        // 用户头像
        String userPic=userRealm==null?"":userRealm.getUserPic();
        // 备注
        final String remark = FriendRepository.getInstance().getRemark(userId);
        // Name priority is friend remark, then group nickname from the cached task, then the
        // loaded nickname, then the bean's username; e.g. with no remark, no group nickname and a
        // null userRealm, the bean's username is shown.
        if (TextUtils.isEmpty(remark)) {
            // The nickname key is groupId#userId, e.g. group g1 and user 42 give "g1#42", unlike
            // the cache's selfId#groupId key.
            final String groupNickName = GroupMemberTaskCache.getGroupMemberTask(groupId).getGroupNickName(groupId + "#" + userId);
            if (TextUtils.isEmpty(groupNickName)) {
                if (!TextUtils.isEmpty(localTimeName)) {
                    tvUserName.setText(localTimeName);
                } else {
                    tvUserName.setText(realmName);
                }
            }else{
                tvUserName.setText(groupNickName);
            }
        }else{
            tvUserName.setText(remark);
        }
        // The avatar load runs even when userPic is empty, which happens whenever userRealm is
        // null.
        ImImageLoadUtils.INSTANCE.display(ivUserHeadIcon,userPic);
    }
}

/*
 * Resolves the profile of the other party in a chat into a UserInfo. loadUserInfo branches on the
 * chat type. A common single chat parses the group id into a user key and loads a UserRealm. A
 * client chat sends a customer-service request with the group and customer ids. Both branches copy
 * the result into UserInfo and forward errors and failures unchanged. Any other chat type returns
 * without calling the subscriber.
 */
package com.cyroza.im.customerservice.chat.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyroza.im.business.user.UserInfoRepository;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.customerservice.db.bean.CustomerServiceUserInfoDb;
import com.cyroza.im.customerservice.list.bean.CustomerServiceUserInfoRequest;
import com.cyroza.im.customerservice.list.model.CustomerServiceInfoModel;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.util.ChatUnreadHelper;
import com.cyroza.mobile.core.callback.ResultSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoModel {
    private static UserInfoModel instance;

    /**
     * Double-checked locking on a field that is not volatile.
     */
    public static UserInfoModel getInstance() {
        if (instance == null) {
            synchronized (UserInfoModel.class) {
                if (instance == null) {
                    instance = new UserInfoModel();
                }
            }
        }
        return instance;
    }

    public void loadUserInfo(String groupId, final long customerId, int chatType, final ResultSubscriber<UserInfo> subscriberResult) {
        if (chatType == Constant.GroupChatType.COMMON_SINGLE.getGroupChatType()) {
            // In single chats the user key comes from the group id alone, and customerId is not
            // used.
            long parseGroupKey = ChatUnreadHelper.getInstance().parseGroupKey(groupId);
            UserInfoRepository.getInstance().loadUserRealm(parseGroupKey, new ResultSubscriber<UserRealm>() {
                @Override
                public void onSuccess(UserRealm result) {
                    UserInfo userInfo = new UserInfo();
                    // Only userId, userName and userPic are filled here. storeid, staffid,
                    // viplabel and guideDetailUrl stay null for single chats.
                    userInfo.userId = result.getUserId();
                    userInfo.userName = result.getNickname();
                    userInfo.userPic = result.getUserPic();
                    subscriberResult.onSuccess(userInfo);
                }

                @Override
                public void onError(int errorCode, String messgae) {
                    subscriberResult.onError(errorCode, messgae);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    subscriberResult.onFailure(throwable);
                }
            });

        } else if (chatType == Constant.GroupChatType.CLIENT.getGroupChatType()) {
            // The client branch identifies the user by both groupId and customerId.
            CustomerServiceUserInfoRequest request=new CustomerServiceUserInfoRequest();
            request.groupId=groupId;
            request.customerId=customerId;
            CustomerServiceInfoModel.getInstance().getCustomerServiceUserInfo(request, new ResultSubscriber<CustomerServiceUserInfoDb>() {
                @Override
                public void onSuccess(CustomerServiceUserInfoDb result) {
                    // The customer-service record maps to all seven UserInfo fields: uid becomes
                    // userId and avatar becomes userPic.
                    UserInfo info = new UserInfo();
                    info.userId = result.getUid();
                    info.userName = result.getUserName();
                    info.userPic = result.getAvatar();
                    info.guideDetailUrl = result.getGuideDetailUrl();
                    info.staffid = result.getStaffid();
                    info.storeid = result.getStoreid();
                    info.viplabel=result.getViplabel();
                    subscriberResult.onSuccess(info);
                }

                @Override
                public void onError(int errorCode, String messgae) {
                    subscriberResult.onError(errorCode, messgae);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    subscriberResult.onFailure(throwable);
                }
            });
        }
    }

    /**
     * A plain holder of string fields. Which fields are set depends on the loadUserInfo branch
     * that produced it.
     */
    public static class UserInfo {
        public String userId;
        public String storeid;
        public String staffid;
        public String userName;
        public String userPic;
        public String viplabel;
        public String guideDetailUrl;

    }

    /**
     * Null or empty input returns null. Text that JSONObject cannot parse is caught, logged and
     * also returns null. Valid JSON is re-serialized and mapped by Gson.
     */
    private UserInfoExtra getExtra(String extra) {
        UserInfoExtra userInfoExtra = null;
        if (!TextUtils.isEmpty(extra)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(extra);
                Gson gson = new Gson();
                userInfoExtra = gson.fromJson(jsonObject.toString(), UserInfoExtra.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return userInfoExtra;
    }

    /**
     * The Gson target for getExtra. Only a viplabel key is read from the JSON.
     */
    public static class UserInfoExtra {
        public String viplabel;

    }
}

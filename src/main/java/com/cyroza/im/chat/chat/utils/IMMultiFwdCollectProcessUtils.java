/*
 * Decides which of the messages chosen in multi-select forwarding can be saved to collections, and
 * builds the collection request for them. canCollect judges one message, and getCollectType folds
 * those verdicts into a ResultCode for the whole selection. buildCollectionRequest wraps the
 * messages in a MultiFwdMsgExtra from ChatRecordUtils, then builds a single-chat or group request.
 * Both kinds carry that extra as JSON together with a per-sender preview list.
 */
package com.cyroza.im.chat.chat.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.ecmall.business.bridge.im.param.MultiFwdMsgExtra;
import com.cyroza.im.business.collection.http.bean.AddCollectionRequest;
import com.cyroza.im.business.friend.FriendRepository;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.CustomExpressionViewBean;
import com.cyroza.im.chat.chat.viewbean.EmotionViewBean;
import com.cyroza.im.chat.chat.viewbean.RedEnvelopeNoticeViewBean;
import com.cyroza.im.chat.chat.viewbean.RedEnvelopeViewBean;
import com.cyroza.im.chat.chat.viewbean.VideoChatViewBean;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.util.ChatUnreadHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * im多选转发收藏处理类
 */
public class IMMultiFwdCollectProcessUtils {


    /**
     * 判断一个消息是否可以收藏
     */
    public static boolean canCollect(BaseViewBean baseViewBean) {
        // Burn-after-read is checked first, so such a message is refused whatever its type.
        if (baseViewBean.getMsgFuncTag() == BaseViewBean.MsgFuncTag.burnAfterRead) {
            return false;
        } else if (baseViewBean instanceof EmotionViewBean) {
            //表情消息不支持收藏
            return false;
        } else if (baseViewBean instanceof CustomExpressionViewBean) {
            //自定义表情不支持收藏
            return false;
        } else if (baseViewBean instanceof RedEnvelopeViewBean){
            //红包消息不支持收藏
            return false;
        } else if(baseViewBean instanceof RedEnvelopeNoticeViewBean){
            return false;
        } else if(baseViewBean instanceof VideoChatViewBean){
            //视频通话消息不支持收藏
            return false;
        }
        // Any type not listed above can be collected.
        return true;
    }


    /**
     * 根据本次多选转发消息的收藏返回结果
     *
     * 1-全部是可以收藏的， 2：全部是不可以收藏的, 3:部分可以收藏，部分不可收藏
     */
    public static int getCollectType(Map<String, BaseViewBean> allMultiFwdViewMsgs) {
        // The two flags record whether the selection holds collectable and non-collectable
        // messages. An empty map sets neither flag and so returns ALL_CAN_COLLECT.
        boolean hasUnCanCollectMsg = false;
        boolean hasCanCollectMsg = false;
        for (String key: allMultiFwdViewMsgs.keySet()) {
            // Once both kinds have been seen, the result is already 3, so the loop stops early.
            if (hasUnCanCollectMsg && hasCanCollectMsg) {
                //两个结果都找到了，无需再循环
                break;
            }

            BaseViewBean baseViewBean = allMultiFwdViewMsgs.get(key);
            if (canCollect(baseViewBean)) {
                hasCanCollectMsg = true;
            } else {
                hasUnCanCollectMsg = true;
            }
        }

        // For example, one emotion message plus one text message sets both flags and returns
        // COLLECT_SOME_NO_DETAIL (3); only emotion messages return 2.
        if (hasUnCanCollectMsg) {
            if (hasCanCollectMsg) {
                return ResultCode.COLLECT_SOME_NO_DETAIL;
            } else {
                return ResultCode.ALL_NOT_ALLOW_COLLCET;
            }
        } else {
            return ResultCode.ALL_CAN_COLLECT;
        }
    }


    /**
     * 根据多选转发的信息构建收藏请求信息Builder
     */
    public static AddCollectionRequest buildCollectionRequest(Context context, int proxyFwdType, String proxyId, String proxyName, Map<String, BaseViewBean> allMultiFwdViewMsgs) {
        // The extra is built once and shared by the request's JSON and the preview list.
        MultiFwdMsgExtra multiFwdMsgExtra = ChatRecordUtils.createMultiForwardExtra(context, proxyFwdType, proxyName, proxyId, allMultiFwdViewMsgs);
        //多选转发的收藏信息只能是：群和单聊
        AddCollectionRequest request = null;
        // proxyFwdType 1 builds a single-chat request and 2 builds a group request; any other
        // value returns null. Both branches set source type 1.
        if (proxyFwdType == 1) {
            // For a single chat the proxy id is a group key, which is parsed back into the other
            // user's id.
            long userId = ChatUnreadHelper.getInstance().parseGroupKey(proxyId);
            request =  buildSingleRequest(context, userId, multiFwdMsgExtra, allMultiFwdViewMsgs);
            request.setSourceType(1);
        } else if (proxyFwdType == 2){
            request =  buildGroupRequest(context, proxyId, proxyName, multiFwdMsgExtra, allMultiFwdViewMsgs);
            request.setSourceType(1);
        }

        return request;
    }

    /**
     * 根据msgExtra构建合并内容列表
     */
    private static List<AddCollectionRequest.DetailBean.MergerBean.MergerConentListBean> buildMergerContentList(Context context, MultiFwdMsgExtra multiFwdMsgExtra, Map<String, BaseViewBean> allMultiFwdViewMsgs) {
        List<AddCollectionRequest.DetailBean.MergerBean.MergerConentListBean> mergerConentList = new ArrayList<>();
        // A null or empty map yields an empty list.
        if (allMultiFwdViewMsgs != null && allMultiFwdViewMsgs.size() > 0) {
            Map<String, String> showNameList = multiFwdMsgExtra.getShowNameList();
            for (String msgKey: allMultiFwdViewMsgs.keySet()) {
                BaseViewBean baseViewBean = allMultiFwdViewMsgs.get(msgKey);
                // Sender names come from the extra's showNameList, keyed by sender id as a string.
                // Messages without a name are skipped, so the list can be shorter than the map.
                String senderName = showNameList.get(baseViewBean.getSenderId() + "");
                if (TextUtils.isEmpty(senderName)) {
                    //发送者名称为空，不添加进简要信息内
                    continue;
                }
                // Each entry holds the sender name and the text preview from ChatRecordUtils.
                String msgContentPreview = ChatRecordUtils.getMessagePreview(context, baseViewBean);

                AddCollectionRequest.DetailBean.MergerBean.MergerConentListBean mergerConentListBean =
                        new AddCollectionRequest.DetailBean.MergerBean.MergerConentListBean();
                mergerConentListBean.setContent(msgContentPreview);
                mergerConentListBean.setNickName(senderName);

                mergerConentList.add(mergerConentListBean);
            }

            return mergerConentList;
        } else {
            return mergerConentList;
        }


    }

    /**
     * 构建群聊的收藏请求信息
     */
    private static AddCollectionRequest buildGroupRequest(Context context, String groupId, String groupName, MultiFwdMsgExtra multiFwdMsgExtra, Map<String, BaseViewBean> allMultiFwdViewMsgs) {
        AddCollectionRequest request = new AddCollectionRequest();
        AddCollectionRequest.DetailBean detail = new AddCollectionRequest.DetailBean();
        // Uses the same content type as single-chat requests; the two kinds differ in chatType and
        // in the group name and id here, versus user info there.
        detail.setContentType(7);

        AddCollectionRequest.DetailBean.ImExtraBean imExtraBean = new AddCollectionRequest.DetailBean.ImExtraBean();
        // The whole forward extra is serialised with Gson into the IM extra field.
        imExtraBean.setExtra(new Gson().toJson(multiFwdMsgExtra));
        // chatType 2 marks a group source; buildSingleRequest uses 1.
        imExtraBean.setChatType(2);
        imExtraBean.setGroupName(groupName);
        imExtraBean.setGroupId(groupId);

        detail.setImExtraBean(imExtraBean);

        AddCollectionRequest.DetailBean.MergerBean mergerBean = new AddCollectionRequest.DetailBean.MergerBean();
        mergerBean.setMergerConentList(buildMergerContentList(context,multiFwdMsgExtra, allMultiFwdViewMsgs));

        detail.setMergerBean(mergerBean);
        request.setDetail(detail);

        return request;
    }

    /**
     * 构建单聊的收藏请求信息
     */
    private static AddCollectionRequest buildSingleRequest(Context context, long userId,  MultiFwdMsgExtra multiFwdMsgExtra, Map<String, BaseViewBean> allMultiFwdViewMsgs) {
        AddCollectionRequest request = new AddCollectionRequest();
        AddCollectionRequest.DetailBean detail = new AddCollectionRequest.DetailBean();
        detail.setContentType(7);

        AddCollectionRequest.DetailBean.ImExtraBean imExtraBean = new AddCollectionRequest.DetailBean.ImExtraBean();
        imExtraBean.setExtra(new Gson().toJson(multiFwdMsgExtra));
        imExtraBean.setChatType(1);
        detail.setImExtraBean(imExtraBean);

        // 对方信息
        AddCollectionRequest.UserInfoBean userInfoBean = buildUserInfo(userId);
        request.setUserInfo(userInfoBean);

        AddCollectionRequest.DetailBean.MergerBean mergerBean = new AddCollectionRequest.DetailBean.MergerBean();
        mergerBean.setMergerConentList(buildMergerContentList(context,multiFwdMsgExtra, allMultiFwdViewMsgs));

        detail.setMergerBean(mergerBean);

        request.setDetail(detail);

        return request;
    }

    /**
     * builder用户信息
     */
    private static AddCollectionRequest.UserInfoBean buildUserInfo(long userId) {
        // The remark takes priority as the nickname; the Realm nickname is used only when the
        // remark is empty. Both the picture and the fallback need a Realm record, so without one
        // only the remark and the id are set.
        AddCollectionRequest.UserInfoBean userInfoBean = new AddCollectionRequest.UserInfoBean();
        String remark = FriendRepository.getInstance().getRemark(userId + "");
        // 设置头像信息
        UserRealm originalUserRealm = CommonRealmProvider.getRealm().where(UserRealm.class).equalTo("userId", userId + "").findFirst();
        if (originalUserRealm != null) {
            userInfoBean.setFacePicUrl(originalUserRealm.getUserPic());
            if (TextUtils.isEmpty(remark)) {
                remark = originalUserRealm.getNickname();
            }
        }
        userInfoBean.setNickname(remark);
        userInfoBean.setId(userId + "");

        return userInfoBean;
    }

    /**
     * Codes returned by getCollectType for a multi-select forward selection.
     */
    public interface ResultCode {
        //所有的消息都能收藏
        int ALL_CAN_COLLECT = 1;

        //所有的消息都不能收藏
        int ALL_NOT_ALLOW_COLLCET = 2;

        //部分消息可以收藏，但是列表不提供转发详情（只能采用列表模式）
        int COLLECT_SOME_NO_DETAIL = 3;
    }
}

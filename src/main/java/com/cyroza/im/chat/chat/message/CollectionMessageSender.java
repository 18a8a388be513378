/*
 * Sends a saved collection item into a conversation by rebuilding a message from the
 * ContentCollectionBean sub-bean that matches a collection type code. sendCollection covers codes
 * 1 to 8. Text, chat-record and card messages go through IMSDKManager.sendMessage, and image,
 * voice, video, file and location go through forwardMsg. forwardCollection covers only text,
 * image, video and card, building them with the shared message factories and sending them through
 * ChatMessageManager.sendMessage2. For types a path does not support, sendUnsupportedNotice sends
 * a text notice.
 */
package com.cyroza.im.chat.chat.message;

import android.text.TextUtils;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.business.shareV2.entity.ImShareBase;
import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.im.chat.manager.ChatMessageManager;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.common.utils.MapUtils;
import com.google.gson.Gson;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 消息收藏发送消息
 */
public class CollectionMessageSender {

    /**
     * Shared base for every branch: a new send message of msgType, addressed to groupId and
     * groupType, with the sender name from CommonConfig.getToken(); callers fill in the body,
     * attachment fields and extra.
     */
    private static XMessage createCollectionMessage(int msgType, String groupId, int groupType) {
        XMessage newTextMsg = XMessage.createSendMessage(msgType);
        newTextMsg.setGroupId(groupId);
        newTextMsg.setGroupType(groupType);
        newTextMsg.setSenderName(CommonConfig.getToken());
        return newTextMsg;
    }

    /**
     * Builds the extra JSON. chatType=chatgroup is added only when the local conversation exists,
     * its group type is 2 and its stored GroupInfoRealm has type 0. withoutUserInfo=true leaves
     * out imUserIcon and imNickName: text and notice messages pass true, media pass false. If both
     * parts are skipped, the result is the JSON of an empty map.
     */
    private static String buildCollectionExtra(String groupId, boolean withoutUserInfo) {
        //增加extra信息处理
        Map<String,Object> mappedExtra = new HashMap<String, Object>();
        // Returns null when no local conversation exists for groupId, and the null check then
        // skips the Realm lookup.
        Conversation conversation = IMSDKManager.getInstance().getConversation(groupId);
        if (conversation != null && conversation.getGroupType() == 2) {
            // findFirst gives null when no group row matches, which the next condition handles.
            GroupInfoRealm groupInfo = IMDBHelper.getIMRealmInstance()
                    .where(GroupInfoRealm.class)
                    .equalTo("groupId", conversation.getGroupId()).findFirst();
            if (groupInfo != null && groupInfo.getType() == 0) {
                mappedExtra.put("chatType", "chatgroup");
            }
        }
        if (!withoutUserInfo) {
            mappedExtra.put("imUserIcon", CommonConfig.getSessionId());
            mappedExtra.put("imNickName", CommonConfig.getToken());
        }

        return MapUtils.toJson(mappedExtra);
    }

    /**
     * Collection type codes differ from message type codes. For example, collection 2 (image)
     * becomes message type 3, 3 (voice) becomes 2, 5 (file) becomes 6 and 6 (location) becomes 5.
     * Each branch dereferences the sub-bean for its type, and most also dereference
     * getImExtraBean(), so cc must carry those beans or a NullPointerException is thrown.
     */
    public static void sendCollection(String groupId, int groupType, int type, ContentCollectionBean cc) {
        if (type == 1) {
            XMessage newTextMsg = createCollectionMessage(1, groupId, groupType);
            newTextMsg.setMsgBody(cc.getTextBean().getContent());
            newTextMsg.setExtra(buildCollectionExtra(groupId, true));
            IMSDKManager.getInstance().sendMessage(newTextMsg);
        } else if (type == 2) {
            XMessage pic = createCollectionMessage(3, groupId, groupType);
            ContentCollectionBean.ImageBean ib = cc.getImageBean();
            ContentCollectionBean.ImExtraBean imExtraBean = cc.getImExtraBean();
            // The attach id is the current millisecond count with a kind suffix, for example
            // 12345image, so two sends within the same millisecond get the same id.
            pic.setAttachId(System.currentTimeMillis() + "image");
            pic.setAttachType(3);
            // The URL comes from ImExtraBean.getImSourceId(); the ImageBean supplies only the
            // dimensions.
            pic.setAttachUrl(imExtraBean.getImSourceId());
            pic.setAttachHeight(ib.getAttachHeight());
            pic.setAttachWidth(ib.getAttachWidth());
            pic.setAttachUploadTime(System.currentTimeMillis());
            pic.setAttachStatus(2);
            pic.setExtra(buildCollectionExtra(groupId, false));
            IMSDKManager.getInstance().forwardMsg(pic);
        } else if (type == 3) {
            XMessage vmsg = createCollectionMessage(2, groupId, groupType);
            ContentCollectionBean.VoiceBean vb = cc.getVoiceBean();
            ContentCollectionBean.ImExtraBean imExtraBean = cc.getImExtraBean();
            vmsg.setAttachId(System.currentTimeMillis() + "voice");
            vmsg.setAttachType(2);
            vmsg.setAttachUrl(imExtraBean.getImSourceId());
            // The play time is cast to int, dropping any fraction.
            vmsg.setAttachPlayTime((int) vb.getVoicePlayTime());
            vmsg.setMsgBody("[语音]");
            vmsg.setExtra(buildCollectionExtra(groupId, false));
            IMSDKManager.getInstance().forwardMsg(vmsg);
        } else if (type == 4) {
            XMessage vmsg = createCollectionMessage(4, groupId, groupType);
            ContentCollectionBean.VideoBean vb = cc.getVideoBean();
            ContentCollectionBean.ImExtraBean imExtraBean = cc.getImExtraBean();
            vmsg.setAttachId(System.currentTimeMillis() + "video");
            vmsg.setAttachType(4);
            vmsg.setAttachUrl(imExtraBean.getImSourceId());
            // Both the size and the play time are narrowed to int.
            vmsg.setAttachSize((int) vb.getVideoSize());
            vmsg.setAttachPlayTime((int) vb.getVideoPlayTime());
            vmsg.setMsgBody("[小视频]");
            vmsg.setExtra(buildCollectionExtra(groupId, false));
            IMSDKManager.getInstance().forwardMsg(vmsg);
        } else if (type == 5) {
            XMessage fmsg = createCollectionMessage(6, groupId, groupType);
            ContentCollectionBean.FileBean fb = cc.getFileBean();
            fmsg.setAttachId(fb.getAttachId());
            fmsg.setAttachType(6);
            // File messages get an empty URL and are identified by the stored attach id, name and
            // size, with the status set to the SUCCESS ordinal.
            fmsg.setAttachUrl("");
            fmsg.setAttachName(fb.getName());
            fmsg.setAttachSize(fb.getFileSize());
            fmsg.setAttachStatus(ProgressState.SUCCESS.ordinal());
            fmsg.setExtra(buildCollectionExtra(groupId, false));
            IMSDKManager.getInstance().forwardMsg(fmsg);
        } else if (type == 6) {
            XMessage lmsg = createCollectionMessage(5, groupId, groupType);
            ContentCollectionBean.LocationBean lb = cc.getLocationBean();
            ContentCollectionBean.ImExtraBean imExtraBean = cc.getImExtraBean();
            lmsg.setAttachLatitude(lb.getLatitude());
            lmsg.setAttachLongitude(lb.getLongitude());
            lmsg.setAttachContent(lb.getLocationTitle());
            lmsg.setAttachDescribe(lb.getLocationDescribe());
            lmsg.setAttachType(5);
            lmsg.setAttachUrl(imExtraBean.getImSourceId());
            // A fixed 300×300 preview size, the same as in LocationMessageBuilder.
            lmsg.setAttachWidth(300);
            lmsg.setAttachHeight(300);
            lmsg.setAttachOrigiImg(true);
            lmsg.setAttachUploadTime(System.currentTimeMillis());
            lmsg.setAttachStatus(2);
            lmsg.setExtra(buildCollectionExtra(groupId, false));
            lmsg.setMsgBody("[位置]");
            IMSDKManager.getInstance().forwardMsg(lmsg);
        } else if (type == 7) {
            // The stored extra string is reused as is, so no chatType or user fields are added,
            // and the message goes out through sendMessage like text.
            XMessage mix = createCollectionMessage(9, groupId, groupType);
            ContentCollectionBean.ImExtraBean imExtraBean = cc.getImExtraBean();

            mix.setMsgBody("聊天记录");
            mix.setExtra(imExtraBean.getExtra());

            IMSDKManager.getInstance().sendMessage(mix);
        } else if (type == 8) {
            XMessage mix = createCollectionMessage(96, groupId, groupType);
            ContentCollectionBean.ImExtraBean imExtraBean = cc.getImExtraBean();
            Gson gson = new Gson();
            // The extra is parsed only to compose the body; the raw string is what is sent as
            // extra.
            ImShareBase mShareBean = gson.fromJson(imExtraBean.getExtra(), ImShareBase.class);

            mix.setExtra(imExtraBean.getExtra());
            // The body is "[" + source content (or "链接" when empty) + "] " + title. For example,
            // source "商品" with title "T" gives "[商品] T", and both empty give "[链接] ".
            String title = TextUtils.isEmpty(mShareBean.getTitle()) ? "" : mShareBean.getTitle();
            mix.setMsgBody("[" + (TextUtils.isEmpty(mShareBean.getSourceContent()) ? "链接" :
                    mShareBean.getSourceContent()) + "] " + title);

            IMSDKManager.getInstance().sendMessage(mix);
        } else {
            // Type codes outside 1 to 8 still produce a message: the notice text.
            sendUnsupportedNotice(groupId,groupType);
        }
    }


    /**
     * Sends a type 1 text message with a fixed body asking the user to upgrade; its extra is built
     * without user info.
     */
    public static void sendUnsupportedNotice(String groupId, int groupType) {
        XMessage newTextMsg = createCollectionMessage(1, groupId, groupType);
        newTextMsg.setMsgBody("[不支持的消息，可升级后查看]");
        newTextMsg.setExtra(buildCollectionExtra(groupId, true));
        IMSDKManager.getInstance().sendMessage(newTextMsg);
    }

    /**
     * Only types 1, 2, 4 and 8 are rebuilt; voice, file, location, chat record and unknown types
     * get the notice. For 1, 2 and 4, a null sub-bean means nothing is sent, not even the notice.
     */
    public static void forwardCollection(String groupId, int groupType, int type, ContentCollectionBean cc) {
        if (type == 1) {
            //文本消息直接转发
            ContentCollectionBean.TextBean textBean = cc.getTextBean();
            if (textBean != null) {
                XMessage txtMsg = TextMessageFactory.createTextMessage(textBean.getContent(), groupId, groupType);
                ChatMessageManager.getInstance().sendMessage2(txtMsg);
            }
        } else if (type == 2) {
            //图片消息直接转发
            ContentCollectionBean.ImageBean imageBean = cc.getImageBean();
            if (imageBean != null) {
                // isOriginalImage is passed as false. PicMessageBuilder measures the file at this
                // path, so a non-local URL gives size 0.
                XMessage picMessage = PicMessageBuilder.createPicMessage(groupId, groupType, imageBean.getImageUrl(), false);
                ChatMessageManager.getInstance().sendMessage2(picMessage);
            }
        } else if (type == 4) {
            //小视频消息直接转发
            ContentCollectionBean.VideoBean videoBean = cc.getVideoBean();
            if (videoBean != null) {
                // The video play time is narrowed to int before it is passed on.
                XMessage videoMessage = VideoMessageFactory.createVideoMessage(groupId, groupType, videoBean.getVideoUrl(), "", videoBean.getImageUrl(), (int) videoBean.getVideoPlayTime());
                ChatMessageManager.getInstance().sendMessage2(videoMessage);
            }
        } else if (type == 8) {
            forwardCardMessage(groupId,groupType,cc);
        } else {
            sendUnsupportedNotice(groupId,groupType);
        }
    }

    /**
     * Only cards (type 8) are forwarded; every other type sends the notice.
     */
    public static void forwardCollectionOrNotice(String groupId, int groupType, int type, ContentCollectionBean cc) {
       if (type == 8) {
            forwardCardMessage(groupId,groupType,cc);
        } else {
            sendUnsupportedNotice(groupId,groupType);
        }
    }

    /**
     * Copies only the non-empty card fields into a new ImShareBase: title, image URL as shareImg,
     * card URL as shareUrl, and description as shareContent. Empty fields keep the ImShareBase
     * defaults, and cardBean must be non-null.
     */
    private static void forwardCardMessage(String groupId, int groupType, ContentCollectionBean cc) {
        ContentCollectionBean.CardBean cardBean = cc.getCardBean();
        ImShareBase mImShareBean = new ImShareBase();
        if (!TextUtils.isEmpty(cardBean.getTitle())) {
            mImShareBean.setTitle(cardBean.getTitle());
        }
        if (!TextUtils.isEmpty(cardBean.getImageUrl())) {
            mImShareBean.setShareImg(cardBean.getImageUrl());
        }
        if (!TextUtils.isEmpty(cardBean.getCardUrl())) {
            mImShareBean.setShareUrl(cardBean.getCardUrl());
        }
        if (!TextUtils.isEmpty(cardBean.getDescription())) {
            mImShareBean.setShareContent(cardBean.getDescription());
        }
        XMessage cardMessage = ShareMessageFactory.createShareMessage(groupId, groupType, mImShareBean);
        ChatMessageManager.getInstance().sendMessage2(cardMessage);
    }

}

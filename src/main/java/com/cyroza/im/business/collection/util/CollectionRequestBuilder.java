/*
 * Turns one chat message, held in a BaseViewBean, into an AddCollectionRequest for saving it as a
 * collected item. The constructor does all the work at once. It attaches a DetailBean to the
 * request, fills in sender info and IM extras for every message, then adds one content bean chosen
 * by contentType. getRequest only hands back the result. Sender names are looked up in this order:
 * the current user's own profile, the group member nickname, the friend remark, the cached user
 * record, and last the name on the message.
 */
package com.cyroza.im.business.collection.util;

import android.text.TextUtils;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.ecmall.business.shareV2.entity.ImShareBase;
import com.cyroza.im.business.collection.http.bean.AddCollectionRequest;
import com.cyroza.im.business.friend.FriendRepository;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.IMShareViewBean;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.manager.ImManager;

public class CollectionRequestBuilder {
    private AddCollectionRequest request;
    private BaseViewBean viewBean;
    /**
     * Every build method writes into this one DetailBean. It is attached to the request before it
     * is filled, so later setters still reach the request through the same object.
     */
    AddCollectionRequest.DetailBean detail;

    public CollectionRequestBuilder(int contentType, String bgroupName, BaseViewBean viewBean){
        this.viewBean = viewBean;
        request = new AddCollectionRequest();
        request.setSourceType(1);
        detail = new AddCollectionRequest.DetailBean();
        detail.setContentType(contentType);
        request.setDetail(detail);
        // User info and IM extras are filled for every content type, and always before the
        // type-specific bean.
        buildUserInfo();
        buildImExtraBean(bgroupName);
        // Each case fills one sub-bean of detail; any value without a case leaves the request with
        // only user info and IM extras.
        switch (contentType){
            case 1:
                buildTextBean();
                break;
            case 2:
                buildImageBean();
                break;
            case 3:
                buildVoiceBean();
                break;
            case 4:
                buildVideoBean();
                break;
            case 5:
                buildFileBean();
                break;
            case 6:
                buildLocationBean();
                break;
            case 8://分享
                buildCardBean();
                break;
            default:
                break;
        }
    }

    /**
     * Cover, title and link come from the share payload only when the message is an
     * IMShareViewBean; for any other bean an empty CardBean is still attached.
     */
    private void buildCardBean() {
        AddCollectionRequest.DetailBean.CardBean cardBean = new AddCollectionRequest.DetailBean.CardBean();
        if(viewBean instanceof  IMShareViewBean){
            ImShareBase base = ((IMShareViewBean) viewBean).getBase();
            cardBean.setCoverImage(base.getShareImg());
            cardBean.setTitle(base.getTitle());
            cardBean.setUrl(base.getOriginShareUrl());
        }
        detail.setCardBean(cardBean);
    }

    private void buildLocationBean() {
        AddCollectionRequest.DetailBean.LocationBean locationBean = new AddCollectionRequest.DetailBean.LocationBean();
        locationBean.setDesc(viewBean.getXMessage().getAttachDescribe());
        locationBean.setTitle(viewBean.getXMessage().getAttachContent());
        locationBean.setLatitude(viewBean.getXMessage().getAttachLatitude());
        locationBean.setLongitude(viewBean.getXMessage().getAttachLongitude());
        detail.setLocationBean(locationBean);
    }

    private void buildFileBean() {
        AddCollectionRequest.DetailBean.FileBean fileBean = new AddCollectionRequest.DetailBean.FileBean();
        fileBean.setAttachId(viewBean.getAttachId());
        fileBean.setFileName(viewBean.getXMessage().getAttachName());
        fileBean.setSourceSize(viewBean.getXMessage().getAttachSize());
        detail.setFileBean(fileBean);
    }

    private void buildVideoBean() {
        AddCollectionRequest.DetailBean.VideoBean videoBean = new AddCollectionRequest.DetailBean.VideoBean();
        // Cover and video URL come from the same ImManager lookup and differ only in its second
        // argument.
        videoBean.setCoverImage(ImManager.getInstance().getVideoUrl(viewBean.getXMessage(),1));//封面图
        videoBean.setVoideUrl(ImManager.getInstance().getVideoUrl(viewBean.getXMessage(),2));
        videoBean.setSourceSize(viewBean.getXMessage().getAttachSize());
        videoBean.setVideoPlayTime(viewBean.getXMessage().getAttachPlayTime());
        detail.setVideoBean(videoBean);
    }

    private void buildVoiceBean() {
        AddCollectionRequest.DetailBean.VoiceBean voiceBean = new AddCollectionRequest.DetailBean.VoiceBean();
        voiceBean.setSourcePlayTime(viewBean.getXMessage().getAttachPlayTime());
        voiceBean.setVoiceSize(viewBean.getXMessage().getAttachSize());
        // The voice URL is the full attachment URL built by ImManager, not the raw attachment
        // field of the message.
        voiceBean.setVoiceUrl(ImManager.getInstance().getFullAttachUrl(viewBean.getXMessage()));
        detail.setVoiceBean(voiceBean);
    }

    private void buildImageBean() {
        AddCollectionRequest.DetailBean.ImageBean imageBean = new AddCollectionRequest.DetailBean.ImageBean();
        // Only the image URL is stored here; attachment dimensions, when the message type calls
        // for them, are set in buildImExtraBean.
        imageBean.setImageUrl(ImManager.getInstance().getImageUrl(viewBean.getXMessage(), 1));
        detail.setImageBean(imageBean);
    }

    private void buildTextBean() {
        AddCollectionRequest.DetailBean.TextBean textBean = new AddCollectionRequest.DetailBean.TextBean();
        textBean.setText(viewBean.getXMessage().getMsgBody());
        detail.setTextBean(textBean);
    }

    private void buildImExtraBean(String groupName) {
        AddCollectionRequest.DetailBean.ImExtraBean imExtraBean = new AddCollectionRequest.DetailBean.ImExtraBean();
        // Chat type and the raw message extra are copied for every message, whatever its content
        // type.
        imExtraBean.setChatType(viewBean.getChatType());
        imExtraBean.setExtra(viewBean.getXMessage().getExtra());
        // The group id and the bgroupName argument are stored only for chat type 2; otherwise the
        // name passed in is ignored.
        if(viewBean.getChatType() == 2){//群聊
            imExtraBean.setGroupId(viewBean.getGroupId());
            imExtraBean.setGroupName(groupName);
        }
        if(viewBean.getXMessage().getMsgType() ==  3
                || viewBean.getXMessage().getMsgType() ==  5
                || viewBean.getXMessage().getMsgType() ==  2
                || viewBean.getXMessage().getMsgType() ==  4){//带附件的消息要附件id和尺寸
            // The attachment URL is stored as the IM source id, together with the attachment
            // height and width.
            imExtraBean.setImSourceId(viewBean.getXMessage().getAttachUrl());
            imExtraBean.setAttachHeight(viewBean.getXMessage().getAttachHeight());
            imExtraBean.setAttachWidth(viewBean.getXMessage().getAttachWidth());
        }
        detail.setImExtraBean(imExtraBean);
    }
    private void buildUserInfo(){
        // Without a view bean, no UserInfoBean is set on the request.
        if(viewBean == null)return;
        AddCollectionRequest.UserInfoBean userInfoBean = new AddCollectionRequest.UserInfoBean();
        String facePicUrl = "";
        String nickName = "";
        long senderId = viewBean.getSenderId();
        // CommonConfig keeps the user id as a String, so the numeric sender id is compared as
        // text; a match uses the local profile and skips every lookup.
        if(TextUtils.equals(CommonConfig.getUserId(), senderId + "")){//自己
            nickName = CommonConfig.getNickname();
            facePicUrl = CommonConfig.getUserPic();
        }else{
            if(viewBean.getChatType() == 2){//群聊
                nickName = resolveGroupNickname(senderId, viewBean.getGroupId());
            }
            // The group nickname wins; the friend remark is consulted only when it is empty, which
            // includes one-to-one chats, where no group lookup is made.
            if (TextUtils.isEmpty(nickName)) {
                nickName = resolveFriendName(senderId);
            }
            // The user table is keyed by the id as a string and read from CommonRealmProvider's
            // realm, not the IM realm used for group members.
            UserRealm userRealm = CommonRealmProvider.getRealm().where(UserRealm.class)
                    .equalTo("userId", senderId + "")
                    .findFirst();
            // When a cached user record exists, its picture is used, and its nickname is used only
            // when no name was found earlier.
            if(userRealm != null){
                facePicUrl = userRealm.getUserPic();
                if(TextUtils.isEmpty(nickName)){
                    nickName = userRealm.getNickname();
                }
            }
            // Last fallback is the sender name carried on the message view bean.
            if(TextUtils.isEmpty(nickName)){
                nickName = viewBean.getSenderName();
            }
        }

        userInfoBean.setFacePicUrl(facePicUrl);
        // The id is always the sender id as text, whichever source supplied the name.
        userInfoBean.setId(senderId + "");
        userInfoBean.setNickname(nickName);
        request.setUserInfo(userInfoBean);
    }
    public AddCollectionRequest getRequest() {
        return request;
    }

    private String resolveFriendName(long senderId) {
        // Friend remarks are keyed by the sender id as a string.
        return FriendRepository.getInstance().getRemark(senderId + "");
    }

    private String resolveGroupNickname(long senderId, String mGroupId) {
        // Group members are stored under a compound key of group id, "#" and user id; for group g1
        // and sender 42 the key is g1#42.
        GroupMemberRealm groupMemberRealm =  IMDBHelper.getIMRealmInstance()
                .where(GroupMemberRealm.class)
                .equalTo("groupIdWithUserId", mGroupId+"#"+senderId)
                .findFirst();
        // A missing member yields an empty string, so buildUserInfo falls through to the next name
        // source.
        return  groupMemberRealm == null ? "" : groupMemberRealm.getGroupNickname();
    }
}

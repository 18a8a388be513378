/*
 * Connects the IM layer's ImModel types to the GMeetingManager video-call SDK. Calls from the IM
 * side are turned into SDK models (GoodsInfo, CardInfo, RTCMessage, GMVideoUserInfo) and passed to
 * the manager singleton. Each set...Callback method wraps an IM callback in an SDK callback that
 * turns SDK models back into ImModel objects. The settings are copied from VideoChatInfo in the
 * constructor but reach the SDK only when init is called, together with the Context stored at
 * construction. Call state lives in GMeetingManager and is read back through isBusyLine,
 * isMeetingUIInit, getVideoStatus and mStarter, while two private helpers convert cards, with
 * their nested shop cart and goods list, in both directions.
 */
package com.cyroza.im.plugin.videochat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyroza.im.plugin.videochat.callback.IMMeetingCallback;
import com.cyroza.im.plugin.videochat.callback.IMVirtualToUserCallback;
import com.cyroza.im.plugin.videochat.callback.ImCardCallback;
import com.cyroza.im.plugin.videochat.callback.ImProductCardCallback;
import com.cyroza.im.plugin.videochat.callback.ImSendMsgCallback;
import com.cyroza.rtc.GMeetingManager;
import com.cyroza.rtc.model.CardInfo;
import com.cyroza.rtc.model.GMVideoUserInfo;
import com.cyroza.rtc.model.GoodsInfo;
import com.cyroza.rtc.model.PromotionTagData;
import com.cyroza.rtc.model.RTCMessage;
import com.cyroza.rtc.model.ShopCart;
import com.cyroza.rtc.ui.GMeetingVideoCallActivity;
import com.cyroza.rtc.ui.callback.CardCallback;
import com.cyroza.rtc.ui.callback.ChangePersonServiceCallback;
import com.cyroza.rtc.ui.callback.GIMCallback;
import com.cyroza.rtc.ui.callback.GMeetingCallback;
import com.cyroza.rtc.ui.callback.GoodsCardCallback;

import java.util.ArrayList;
import java.util.List;

public class ImVideoChatPluginImpl implements ImVideoChatPlugin {
    /**
     * Plain holder for the SDK settings. The constructor reads its values once, so changing an
     * instance afterwards has no effect on a plugin that is already built.
     */
    public static class VideoChatInfo {
        public int tencentAppId;
        public int videoAppId;
        public String videoSDKurl;
        public boolean isShowButton;
        public boolean isPRD;
    }
    /**
     * Context given at construction. Only init uses it; every other method that needs a context
     * takes its own as a parameter.
     */
    private Context context;
    private int tencentAppId;
    private int videoAppId;
    private String videoSDKurl;
    private boolean isShowButton;
    private boolean isPRD;

    /**
     * Copies each setting field by field rather than keeping the VideoChatInfo; a null
     * videoChatInfo throws NullPointerException here.
     */
    public  ImVideoChatPluginImpl(Context context, VideoChatInfo videoChatInfo){
        this.context = context;
        this.tencentAppId = videoChatInfo.tencentAppId;
        this.videoAppId = videoChatInfo.videoAppId;
        this.videoSDKurl = videoChatInfo.videoSDKurl;
        this.isShowButton = videoChatInfo.isShowButton;
        this.isPRD = videoChatInfo.isPRD;

    }

    @Override
    public void setDebug(boolean isDebug) {
        GMeetingManager.getInstance().setDebug(isDebug);
    }

    @Override
    public void init() {
        // Hands the settings held since construction to the SDK, using the context stored by the
        // constructor. Until this runs, the manager has none of the app ids, the SDK url or the
        // button and production flags.
        GMeetingManager.getInstance().init(context,tencentAppId,
                videoAppId,videoSDKurl,isShowButton,isPRD);
    }

    @Override
    public void setSelfUserInfo(Context context, String userId, ImModel.UserInfo userInfo) {
        // The IM user id goes through Long.valueOf before it is set as the uid, and workTypeDesc
        // becomes the SDK job title. The separate userId parameter is passed to the manager next
        // to the built info, not taken from it.
        GMVideoUserInfo info = GMVideoUserInfo.buildUser().setUid(Long.valueOf(userInfo.userId)).setUserName(userInfo.userName)
                .setAvatarUrl(userInfo.userAvatar).setJobTitle(userInfo.workTypeDesc).setWorkType(userInfo.workType);
        GMeetingManager.getInstance().setSelfUserInfo(context,userId,info);

    }

    @Override
    public void extraOpt(Context context, String json, boolean isShowHead) {
        GMeetingManager.getInstance().extraOpt(context,json,isShowHead);
    }

    @Override
    public void onMaxToSmallByOut(Context context) {
        GMeetingManager.getInstance().onMaxToSmallByOut(context);
    }

    @Override
    public void onMaximize(Context context) {
        GMeetingManager.getInstance().onMaximize(context);
    }

    @Override
    public boolean isBusyLine() {
        return GMeetingManager.getInstance().isBusyLine();
    }

    @Override
    public boolean isMeetingUIInit() {
        // Reads the manager's public isMeetingUIInit field directly instead of calling a method.
        return GMeetingManager.getInstance().isMeetingUIInit;
    }

    @Override
    public boolean getVideoStatus() {
        return GMeetingManager.getInstance().getVideoStatus();
    }

    @Override
    public void release(Context context) {
        GMeetingManager.getInstance().release(context);
    }

    @Override
    public void onLineCheckMeeting(Context context, boolean isReLogin) {
        GMeetingManager.getInstance().onLineCheckMeeting(context,isReLogin);
    }

    @Override
    public void sendGoodsCard(String recordId, ImModel.ProductExtra
            productExtra) {
        // Builds the SDK goods model from the product fields one by one; schemeUrl is not among
        // the copied fields in this direction.
        GoodsInfo goodsInfo = new GoodsInfo();
        goodsInfo.setContent(productExtra.content);
        goodsInfo.setTitle(productExtra.title);
        goodsInfo.setImageUrl(productExtra.imageUrl);
        goodsInfo.setSkuNo(productExtra.skuNo);
        goodsInfo.setAppraiseNum(productExtra.appraiseNum);
        goodsInfo.setRankText(productExtra.rankText);
        goodsInfo.setRankLabel(productExtra.rankLabel);
        // Labels are converted only when the list is non-null and non-empty; otherwise
        // setPromotionLabels is never called and the GoodsInfo keeps whatever labels it starts
        // with. For example, two ImModel.Lable entries yield a two-element PromotionTagData list
        // in the same order, each carrying its code, name and colour.
        if(productExtra.promotionLabels!=null && productExtra.promotionLabels.size()>0){
            List <PromotionTagData> goodList = new ArrayList <PromotionTagData>();
            for (ImModel.Lable lable : productExtra.promotionLabels) {
                PromotionTagData promotionTagData = new PromotionTagData();
                promotionTagData.setLabelCode(lable.labelCode);
                promotionTagData.setLabelName(lable.labelName);
                promotionTagData.setLabelColor(lable.labelColor);
                goodList.add(promotionTagData);
            }
            goodsInfo.setPromotionLabels(goodList);
        }
        goodsInfo.setExtra(productExtra.extra);
        GMeetingManager.getInstance().sendGoodsCard(recordId, goodsInfo);
    }

    @Override
    public void sendCard(String json, ImModel.CardInfo cardInfo) {
        // The card is converted by getSdkCardInfo and then passed to the manager's sendGoodsCard
        // overload that takes a CardInfo, with the json string as the first argument.
        GMeetingManager.getInstance().sendGoodsCard(json,getSdkCardInfo(cardInfo));
    }

    /**
     * 处理信息
     */
    @Override
    public void receiveRtcMessage(ImModel.Msg msg) {
        // Field-by-field copy of the IM message into the SDK message; the IM field sendName maps
        // to senderName, and every other field keeps its name.
        RTCMessage rtcMessage = new RTCMessage();
        rtcMessage.setMsgId(msg.msgId);
        rtcMessage.setMsgType(msg.msgType);
        rtcMessage.setGroupId(msg.groupId);
        rtcMessage.setGroupType(msg.groupType);
        rtcMessage.setMsgSeqId(msg.msgSeqId);
        rtcMessage.setStatus(msg.status);
        rtcMessage.setMsgStatus(msg.msgStatus);
        rtcMessage.setSenderId(msg.senderId);
        rtcMessage.setSenderName(msg.sendName);
        rtcMessage.setMsgBody(msg.msgBody);
        rtcMessage.setSendTime(msg.sendTime);
        rtcMessage.setWhetherHide(msg.whetherHide);
        rtcMessage.setExtra(msg.extra);
        GMeetingManager.getInstance().receiveRtcMessage(rtcMessage);
    }

    @Override
    public void startGroupCalling(Context context, List<ImModel.UserInfo> infos, String tag, int isEnter) {
        // Each IM user is rebuilt as a GMVideoUserInfo in the same order. An empty list reaches
        // the manager as an empty list, while a null list throws NullPointerException when the
        // loop starts.
        List<GMVideoUserInfo> userInfos = new ArrayList<>();
        for (ImModel.UserInfo info : infos) {
            userInfos.add(GMVideoUserInfo.buildUser().setUid(info.userId).setUserName(info.userName).setJobTitle(info.workTypeDesc).setWorkType(info.workType).setAvatarUrl(info.userAvatar));
        }
        GMeetingManager.getInstance().startGroupCalling(context,userInfos,tag,isEnter);
    }

    @Override
    public void reportChangedStoreId(String loginId, String storeId) {
        // This plugin always passes null as the third argument of reportChangedStoreId.
        GMeetingManager.getInstance().reportChangedStoreId(loginId,storeId,null);
    }

    @Override
    public void setSendMsgCallback(ImSendMsgCallback callback) {
        // The anonymous GIMCallback turns each outgoing SDK message back into an ImModel.Msg
        // before calling the IM callback. Only groupId, groupType, msgBody and senderName are
        // copied, so the other Msg fields keep their defaults. The callback is captured as passed,
        // so a null one fails only when the first message is sent, not here.
        GMeetingManager.getInstance().setIMCallback(new GIMCallback(){
            @Override
            public void sendRtcMessage(RTCMessage rtcMessage) {
                ImModel.Msg msg = new ImModel.Msg();
                msg.groupId = rtcMessage.getGroupId();
                msg.groupType = rtcMessage.getGroupType();
                msg.msgBody = rtcMessage.getMsgBody();
                msg.sendName = rtcMessage.getSenderName();
                callback.sendRtcMessage(msg);

            }
        });
    }

    @Override
    public void setGoodsCardCallback(ImProductCardCallback goodsCardCallback) {
        // Goods events are relayed to the IM callback. The three card-style events
        // (goodsCardClick, clickShopCart, goodsRankClick) each rebuild the same six ProductExtra
        // fields from the GoodsInfo, while icon clicks and the meeting-over event pass their
        // arguments through unchanged. A change to the copied fields has to be made in all three
        // places to keep them alike.
        GMeetingManager.getInstance().setGoodsCardCallback(new GoodsCardCallback() {
            @Override
            public void goodsIconClick(Context context, String goodsId, int type) {
                goodsCardCallback.goodsIconClick(context,goodsId,type);
            }

            @Override
            public void goodsCardClick(Context context, String goodsId, int type, GoodsInfo goodsInfo) {
                ImModel.ProductExtra productExtra = new ImModel.ProductExtra();
                productExtra.content = goodsInfo.getContent();
                productExtra.title = goodsInfo.getTitle();
                productExtra.imageUrl = goodsInfo.getImageUrl();
                productExtra.skuNo = goodsInfo.getSkuNo();
                productExtra.schemeUrl = goodsInfo.getSchemeUrl();
                productExtra.extra = goodsInfo.getExtra();
                goodsCardCallback.goodsCardClick(context,goodsId,type,productExtra);
            }

            @Override
            public void clickShopCart(Context context, String goodsId, int type, GoodsInfo goodsInfo) {
                ImModel.ProductExtra productExtra = new ImModel.ProductExtra();
                productExtra.content = goodsInfo.getContent();
                productExtra.title = goodsInfo.getTitle();
                productExtra.imageUrl = goodsInfo.getImageUrl();
                productExtra.skuNo = goodsInfo.getSkuNo();
                productExtra.schemeUrl = goodsInfo.getSchemeUrl();
                productExtra.extra = goodsInfo.getExtra();
                goodsCardCallback.clickShopCart(context,goodsId,type,productExtra);
            }

            @Override
            public void videoMeetingOver(Context context, String tag, int friendState) {
                goodsCardCallback.videoMeetingOver(context,tag,friendState);
            }

            @Override
            public void goodsRankClick(Context context, String goodsId, int type, GoodsInfo goodsInfo) {
                ImModel.ProductExtra productExtra = new ImModel.ProductExtra();
                productExtra.content = goodsInfo.getContent();
                productExtra.title = goodsInfo.getTitle();
                productExtra.imageUrl = goodsInfo.getImageUrl();
                productExtra.skuNo = goodsInfo.getSkuNo();
                productExtra.schemeUrl = goodsInfo.getSchemeUrl();
                productExtra.extra = goodsInfo.getExtra();
                goodsCardCallback.goodsRankClick(context,goodsId,type,productExtra);
            }
        });
    }

    @Override
    public void setCardCallback(ImCardCallback cardCallback) {
        GMeetingManager.getInstance().setCardCallback(new CardCallback() {
            @Override
            public void CardClickEvent(Context context, String cardId, int friendState, CardInfo cardInfo) {
                // The SDK's CardClickEvent is forwarded to the IM callback's cardClickEvent, with
                // the card converted by getCardInfo and the id and friend state unchanged.
                cardCallback.cardClickEvent(context,cardId,friendState,getCardInfo(cardInfo));
            }
        });
    }

    @Override
    public void setVideoCallback(IMMeetingCallback callback) {
        GMeetingManager.getInstance().setVideoCallback(new GMeetingCallback() {
            @Override
            public void invite(List<GMVideoUserInfo> list, String tag, int state) {

                // A null or empty invite list is dropped: callback.invite is not called at all in
                // that case.
                if (list != null && list.size() > 0) {
                    List<ImModel.UserInfo> imUserInfos = new ArrayList<>();
                    for (GMVideoUserInfo videoUserInfo : list) {
                        ImModel.UserInfo imUserInfo = new ImModel.UserInfo();
                        imUserInfo.workType = videoUserInfo.getWorkType();
                        // Long.parseLong throws NumberFormatException when the SDK user id is null
                        // or not a decimal number. That stops the whole invite, so no user in the
                        // list reaches the callback.
                        imUserInfo.userId = Long.parseLong(videoUserInfo.getUserId());
                        imUserInfo.userName = videoUserInfo.getUserName();
                        imUserInfo.userAvatar = videoUserInfo.getAvatarUrl();
                        imUserInfos.add(imUserInfo);
                    }
                    callback.invite(imUserInfos,tag,state);
                }
            }
        });
    }

    /**
     * Turns an SDK card into the IM model. The shop cart is copied only when present, and its
     * goods list only when non-null and non-empty, so an empty SDK list leaves shopCart.goodsList
     * at its default. Each goods entry copies nine fields, among them price, skuId, storeId and
     * goodsNum, which the goods-card callbacks above do not copy.
     */
    private ImModel.CardInfo getCardInfo(CardInfo cardInfo){
        ImModel.CardInfo imCardInfo = new ImModel.CardInfo();
        imCardInfo.actionType = cardInfo.getActionType();
        imCardInfo.cardType = cardInfo.getCardType();
        imCardInfo.extra = cardInfo.getExtra();
        if(cardInfo.getShopCart()!=null){
            ImModel.ProductListInfo shopCart = new ImModel.ProductListInfo();
            shopCart.index = cardInfo.getShopCart().getIndex();
            shopCart.customerName = cardInfo.getShopCart().getCustomerName();
            shopCart.goodsTotalNum = cardInfo.getShopCart().getGoodsTotalNum();
            shopCart.guideName = cardInfo.getShopCart().getGuideName();
            shopCart.guideRole = cardInfo.getShopCart().getGuideRole();
            shopCart.reducedPrice = cardInfo.getShopCart().getReducedPrice();
            shopCart.totalPrice = cardInfo.getShopCart().getTotalPrice();
            if(cardInfo.getShopCart().getGoodsList()!=null && cardInfo.getShopCart().getGoodsList().size()>0){
                List<ImModel.ProductExtra> goodsList = new ArrayList<>();
                for(GoodsInfo goodsInfo:cardInfo.getShopCart().getGoodsList()){
                    ImModel.ProductExtra productExtra = new ImModel.ProductExtra();
                    productExtra.title = goodsInfo.getTitle();
                    productExtra.price = goodsInfo.getPrice();
                    productExtra.imageUrl = goodsInfo.getImageUrl();
                    productExtra.skuId = goodsInfo.getSkuId();
                    productExtra.skuNo = goodsInfo.getSkuNo();
                    productExtra.storeId = goodsInfo.getStoreId();
                    productExtra.goodsNum = goodsInfo.getGoodsNum();
                    productExtra.schemeUrl = goodsInfo.getSchemeUrl();
                    productExtra.extra = goodsInfo.getExtra();
                    goodsList.add(productExtra);
                }
                shopCart.goodsList = goodsList;
            }
            imCardInfo.shopCart = shopCart;
        }
        return imCardInfo;
    }

    /**
     * Turns an outgoing IM card into the SDK model, with the same null and empty rules for the
     * cart and its goods list as getCardInfo. The cart's index is not among the fields copied in
     * this direction.
     */
    private CardInfo getSdkCardInfo(ImModel.CardInfo cardInfo){
        CardInfo sdkCardInfo = new CardInfo();
        sdkCardInfo.setCardType(cardInfo.cardType);
        sdkCardInfo.setExtra(cardInfo.extra);
        sdkCardInfo.setActionType(cardInfo.actionType);

        if(cardInfo.shopCart!=null){
            ShopCart shopCart = new ShopCart();
            shopCart.setGuideName(cardInfo.shopCart.guideName);
            shopCart.setGuideRole(cardInfo.shopCart.guideRole);
            shopCart.setCustomerName(cardInfo.shopCart.customerName);
            shopCart.setTotalPrice(cardInfo.shopCart.totalPrice);
            shopCart.setReducedPrice(cardInfo.shopCart.reducedPrice);
            shopCart.setGoodsTotalNum(cardInfo.shopCart.goodsTotalNum);
            if(cardInfo.shopCart.goodsList!=null&&cardInfo.shopCart.goodsList.size()>0){
                List<GoodsInfo> goodsList =new ArrayList<>();
                for (ImModel.ProductExtra product:cardInfo.shopCart.goodsList) {
                    GoodsInfo goodsInfo =new GoodsInfo();
                    goodsInfo.setTitle(product.title);
                    goodsInfo.setPrice(product.price);
                    goodsInfo.setImageUrl(product.imageUrl);
                    goodsInfo.setSkuId(product.skuId);
                    goodsInfo.setSkuNo(product.skuNo);
                    goodsInfo.setStoreId(product.storeId);
                    goodsInfo.setGoodsNum(product.goodsNum);
                    goodsInfo.setSchemeUrl(product.schemeUrl);
                    goodsInfo.setExtra(product.extra);
                    goodsList.add(goodsInfo);
                }
                shopCart.setGoodsList(goodsList);
            }
            sdkCardInfo.setShopCart(shopCart);
        }
        return sdkCardInfo;
    }

    @Override
    public void launchMeetingActivity(Activity context) {
        // Started from the passed Activity, so the intent needs no FLAG_ACTIVITY_NEW_TASK. The call
        // screen that is up (a single call's or the meeting's) is the one that started it.
        Intent starter = GMeetingManager.getInstance().mStarter;
        // The Intent(Intent) constructor makes a copy, so adding the flag below leaves the Intent
        // held in the manager's mStarter unchanged. With no stored starter, the call screen
        // activity is opened directly from the given Activity.
        Intent sendMessageIntent = starter != null ? new Intent(starter) : new Intent(context, GMeetingVideoCallActivity.class);
        sendMessageIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        context.startActivity(sendMessageIntent);
    }

    @Override
    public void setChangePersonServiceCallback(IMVirtualToUserCallback serviceCallback) {
        // Wraps the IM callback so that the SDK's change-person-service click is relayed with its
        // context, vup, tag and friendState unchanged.
        GMeetingManager.getInstance().setChangePersonServiceCallback(new ChangePersonServiceCallback() {
            @Override
            public void changePersonServiceClick(Context context, String vup,String tag, int friendState) {
                serviceCallback.changePersonServiceClick(context,vup,tag,friendState);

            }
        });
    }
}

/*
 * Turns stored chat messages (XMessage) into the view beans a chat list renders. The bean class is
 * chosen from a "reminder" action in the message's JSON extra, then from the numeric message type,
 * and for type 1 from further fields in that extra. The list builders drop hidden, locally
 * deleted, zero-sequence and already shown messages. They then call buildViewBeanWithTime, which
 * delegates to createViewBean and sets whether a time label shows by comparing send times with the
 * previously accepted message. The single instance keeps a static list of shown message ids and a
 * flag that admits only one type-312 bean; until clearShownMessages resets both, any message
 * already recorded is skipped on every later build.
 */
package com.cyroza.im.chat.chat.utils;

import android.text.TextUtils;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.common.urls.AppUrls;
import com.cyroza.ecmall.business.bridge.im.param.MultiFwdMsgExtra;
import com.cyroza.ecmall.business.shareV2.entity.ImShareBase;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.im.chat.chat.viewbean.AttachViewBean;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.CustomExpressionViewBean;
import com.cyroza.im.chat.chat.viewbean.EmotionViewBean;
import com.cyroza.im.chat.chat.viewbean.GroupChatNotifyViewBean;
import com.cyroza.im.chat.chat.viewbean.IMShareViewBean;
import com.cyroza.im.chat.chat.viewbean.ImageViewBean;
import com.cyroza.im.chat.chat.viewbean.JoinGroupViewBean;
import com.cyroza.im.chat.chat.viewbean.LocationViewBean;
import com.cyroza.im.chat.chat.viewbean.NotifyViewBean;
import com.cyroza.im.chat.chat.viewbean.RedEnvelopeNoticeViewBean;
import com.cyroza.im.chat.chat.viewbean.RedEnvelopeViewBean;
import com.cyroza.im.chat.chat.viewbean.SimpleShareViewBean;
import com.cyroza.im.chat.chat.viewbean.StringViewBean;
import com.cyroza.im.chat.chat.viewbean.TextViewBean;
import com.cyroza.im.chat.chat.viewbean.VideoChatViewBean;
import com.cyroza.im.chat.chat.viewbean.VideoViewBean;
import com.cyroza.im.chat.chat.viewbean.VoiceViewBean;
import com.cyroza.im.chat.face.utils.FaceStorage;
import com.cyroza.im.chat.forward.bean.MultiFwdMsgViewBean;
import com.cyroza.im.chat.goodnum.data.GoodNumMsgExtra;
import com.cyroza.im.chat.goodnum.data.GoodNumViewBean;
import com.cyroza.im.common.utils.MapUtils;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.customerservice.chat.bean.msg.CardAppraise;
import com.cyroza.im.customerservice.chat.bean.msg.CardArticle;
import com.cyroza.im.customerservice.chat.bean.msg.CardCommendProductTag;
import com.cyroza.im.customerservice.chat.bean.msg.CardCommendProducts;
import com.cyroza.im.customerservice.chat.bean.msg.CardCommendTag;
import com.cyroza.im.customerservice.chat.bean.msg.CardFeedback;
import com.cyroza.im.customerservice.chat.bean.msg.CardGuideTransfer;
import com.cyroza.im.customerservice.chat.bean.msg.CardLogistics;
import com.cyroza.im.customerservice.chat.bean.msg.CardManMade;
import com.cyroza.im.customerservice.chat.bean.msg.CardMultipleAnswers;
import com.cyroza.im.customerservice.chat.bean.msg.CardNeedText;
import com.cyroza.im.customerservice.chat.bean.msg.CardOperatingOrder;
import com.cyroza.im.customerservice.chat.bean.msg.CardOrder;
import com.cyroza.im.customerservice.chat.bean.msg.CardProduct;
import com.cyroza.im.customerservice.chat.bean.msg.CardProductList;
import com.cyroza.im.customerservice.chat.bean.msg.CardQuestions;
import com.cyroza.im.customerservice.chat.bean.msg.CardRefund;
import com.cyroza.im.customerservice.chat.bean.msg.CardRefundTwo;
import com.cyroza.im.customerservice.chat.bean.msg.CardServiceActivity;
import com.cyroza.im.customerservice.chat.bean.msg.CardServiceSelect;
import com.cyroza.im.customerservice.chat.bean.msg.CardShare;
import com.cyroza.im.customerservice.chat.bean.msg.CardShopStore;
import com.cyroza.im.customerservice.chat.bean.msg.CardSwitchIm;
import com.cyroza.im.customerservice.chat.bean.msg.CardThumbsText;
import com.cyroza.im.customerservice.chat.bean.msg.CardThumbsTextRecom;
import com.cyroza.im.customerservice.chat.bean.msg.CardThumbsWeb;
import com.cyroza.im.customerservice.chat.bean.msg.CardThumbsWebRecom;
import com.cyroza.im.customerservice.chat.bean.msg.CardTicketText;
import com.cyroza.im.customerservice.chat.bean.msg.CardTransfer;
import com.cyroza.im.customerservice.chat.bean.msg.CardVideoGuideAppraise;
import com.cyroza.im.customerservice.chat.bean.msg.MiddleTip;
import com.cyroza.im.customerservice.chat.bean.msg.MiddleTipWithLink;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.entity.XRedEnvelNoticeMsg;
import com.cyroza.im.model.entity.XRedEnvelopesMsg;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.obdelin.imlibrary.IMSDKManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话消息Model转View ViewBean工厂类
 */
public class ChatMessageFactory {
    /**
     * Ids of every message accepted by buildViewBeans, buildViewBeansSince or buildViewBean. Being
     * static, it persists for the life of the process and is emptied only by clearShownMessages.
     * It is a LinkedList, so each contains check scans the whole list and costs more as the
     * conversation grows.
     */
    private static List<String> shownMessageIds = new LinkedList<>();
    /**
     * Becomes true once a type-312 bean has been accepted. While it is true, every further 312
     * bean is dropped by the three build methods. Only setWaitingForCard(false), for example
     * through clearShownMessages, lets another one through.
     */
    private boolean isWaitingForCard = false;

    /**
     * Private, so getInstance is the only way to obtain the factory and all callers share one flag
     * and one id list.
     */
    private ChatMessageFactory() {

    }

    /**
     * Created lazily on the first getInstance call.
     */
    private static ChatMessageFactory instance;

    /**
     * Double-checked locking. The outer null check avoids taking the lock once the instance
     * exists. The inner check stops two threads that both saw null from each creating an instance.
     */
    public static ChatMessageFactory getInstance() {
        if (instance == null) {
            synchronized (ChatMessageFactory.class) {
                if (instance == null) {
                    instance = new ChatMessageFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Resets both pieces of dedupe state together. Afterwards the same messages can be built
     * again, and the next type-312 card is accepted.
     */
    public void clearShownMessages() {
        shownMessageIds.clear();
        setWaitingForCard(false);
    }

    /**
     * Builds beans in input order. msgs_time is the send time of the message shown just before
     * this batch, and each accepted message becomes the reference for the next time label. Null or
     * empty input returns null, but input that is entirely filtered out returns an empty list.
     * Example: reference 1,000,000 ms, messages at 1,100,000 and 1,400,000. The first gap of
     * 100,000 is under 180,000, so no label. The second is compared with 1,100,000, a gap of
     * 300,000, so it gets a label.
     */
    public List<BaseViewBean> buildViewBeans(long msgs_time, final List<XMessage> xMessages) {
        long latestTime = msgs_time;
        if (xMessages == null || xMessages.size() == 0) {
            return null;
        }
        List<BaseViewBean> beans = new ArrayList<>();
        BaseViewBean viewBean;
        // A message that is filtered out or rejected leaves latestTime unchanged, so the next
        // label is measured from the last message actually shown.
        for (XMessage msg : xMessages) {
            //过滤隐藏、本地删除、序号为0及已显示的消息
            if (msg.getWhetherHide() != 1
                    && !msg.isDelete()
                    && msg.getMsgSeqId() != 0
                    && !shownMessageIds.contains(msg.getMsgId())) {
                /*类型312的卡片消息在已有一条显示时不再显示
                 */

                if ((viewBean = buildViewBeanWithTime(latestTime, msg)) == null) {
                    // createViewBean gave no bean. The id is not recorded, so a later call will
                    // try this message again.
                    continue;
                }
                // The card check runs after the bean is built. A dropped 312 is therefore neither
                // added nor recorded. The first accepted one sets the flag, which blocks all later
                // 312 cards across calls until it is reset.
                if (msg.getMsgType() == 312) {
                    if (isWaitingForCard()) {
                        continue;
                    } else {
                        setWaitingForCard(true);
                    }
                }
                beans.add(viewBean);
                // Recording the id here keeps the message from appearing twice if it arrives again
                // in a later batch or through buildViewBean.
                shownMessageIds.add(msg.getMsgId());
                // Only accepted messages advance the reference time used for the next label.
                latestTime = msg.getSendTime();
            }
        }
        return beans;
    }

    /**
     * Same as buildViewBeans, but it also drops messages sent before sinceTime. sinceTime doubles
     * as the starting reference for the time label. Example: sinceTime 600,000. A message sent at
     * 500,000 is skipped. One at 900,000 is 300,000 later, which is at least 180,000, so it is
     * shown with a label.
     */
    public List<BaseViewBean> buildViewBeansSince(long sinceTime, final List<XMessage> xMessages) {
        long latestTime = sinceTime;
        if (xMessages == null || xMessages.size() == 0) {
            return null;
        }
        List<BaseViewBean> beans = new ArrayList<>();
        BaseViewBean viewBean;
        for (XMessage msg : xMessages) {
            //过滤早于起始时间、隐藏、本地删除、序号为0及已显示的消息
            if (msg.getSendTime() >= sinceTime
                    && msg.getWhetherHide() != 1
                    && !msg.isDelete()
                    && msg.getMsgSeqId() != 0
                    && !shownMessageIds.contains(msg.getMsgId())) {
                /*类型312的卡片消息在已有一条显示时不再显示
                 */
                if ((viewBean = buildViewBeanWithTime(latestTime, msg)) == null) {
                    continue;
                }
                if (msg.getMsgType() == 312) {
                    if (isWaitingForCard()) {
                        continue;
                    } else {
                        setWaitingForCard(true);
                    }
                }
                beans.add(viewBean);
                shownMessageIds.add(msg.getMsgId());
                latestTime = msg.getSendTime();
            }
        }
        return beans;
    }

    /**
     * Single-message variant. It checks only the shown-id list, not the hide, delete or sequence
     * fields. It returns null if the message was already shown, if no bean could be built, or if
     * it is a 312 card while another is already shown. It does not return the new reference time,
     * so the caller must track latestShowTime itself.
     */
    public BaseViewBean buildViewBean(long latestShowTime, final XMessage msg) {
        BaseViewBean viewBean;
        if (shownMessageIds.contains(msg.getMsgId())) {
            return null;
        }
        viewBean = createViewBean(msg);
        if (viewBean == null) {
            return null;
        }
        if (msg.getMsgType() == 312) {
            if (isWaitingForCard()) {
                return null;
            } else {
                setWaitingForCard(true);
            }
        }
        // The label is computed against the caller-supplied time. The id is recorded only after
        // every rejection path has been passed.
        viewBean.setShowTime(isOverThreeMinutesApart(latestShowTime, msg.getSendTime()));
        shownMessageIds.add(msg.getMsgId());
        return viewBean;
    }

    /**
     * Builds and labels a bean without touching the shown-id list or the card flag. It therefore
     * produces the same result however often it is called for a message. The list builders rely on
     * this and do their own bookkeeping afterwards.
     */
    public BaseViewBean buildViewBeanWithTime(long latestTime, final XMessage msg) {
        BaseViewBean viewBean;
        viewBean = createViewBean(msg);
        if (viewBean == null) {
            return null;
        }
        viewBean.setShowTime(isOverThreeMinutesApart(latestTime, msg.getSendTime()));
        return viewBean;
    }

    /**
     * Dispatch order matters. A "reminder" action wins regardless of message type. Type 1 then
     * gets further inspection of its extra. Other types map directly to a builder, and any
     * unlisted type falls back to createTextViewBean. Several builders can return null, and
     * callers treat null as "nothing to show".
     */
    public BaseViewBean createViewBean(final XMessage msg) {
        BaseViewBean viewBean;
        // The extra is parsed into a map once. The result is reused by the reminder check and by
        // the type-1 type/extType lookup.
        Map<String, Object> jsonMap = MapUtils.parseJsonMap(msg.getExtra());
        //此处处理群提醒控制
        String action = MapUtils.getValue(jsonMap, "action", "");
        // Reminders with groupType 2 take one of three routes. reminderType 301 gives a group
        // notice directly. A non-empty chatType goes through the filtering in
        // createGroupNotifyViewBean. Anything else is treated as a join-group message. Reminders
        // with any other groupType go to createNotifyViewBean.
        if ("reminder".equals(action) && msg.getGroupType() == 2) {
            int refindtype = MapUtils.getValue(jsonMap, "reminderType", 0);
            if (refindtype == 301) {
                return new GroupChatNotifyViewBean(msg);
            } else if (!TextUtils.isEmpty(MapUtils.getValue(jsonMap, "chatType", ""))) {
                return createGroupNotifyViewBean(msg);
            } else {
                return createJoinGroupViewBean(msg);
            }
        } else if ("reminder".equals(action)) {
            return createNotifyViewBean(msg);
        }
        // Type 1 first parses the extra as a Gson tree to detect call records and add-friend
        // texts. If parsing fails, or the result is not a JSON object, msgExtra stays null. Both
        // checks then fail and the code falls through to the map-based checks.
        if (msg.getMsgType() == 1) {
            String exerta = msg.getExtra();
            if (!TextUtils.isEmpty(exerta)) {
                JsonObject msgExtra = null;
                JsonElement index = null;
                JsonElement parsedExtra = null;
                try {
                    // JsonParser.parse signals malformed text with a JsonParseException subclass.
                    // Catching it lets a bad extra still be shown as ordinary text.
                    parsedExtra = new JsonParser().parse(exerta);
                } catch (JsonParseException e) {
                    parsedExtra = null;
                }
                if (parsedExtra != null && parsedExtra.isJsonObject()) {
                    msgExtra = parsedExtra.getAsJsonObject();
                }
                if (msgExtra != null) {
                    index = msgExtra.get("cstype");
                }
                // cstype counts only when it is a JSON primitive. An object, array or missing
                // value becomes "" and so matches neither call type.
                String csTypeStr = (index == null || !index.isJsonPrimitive()) ? "" : index.getAsString();
                JsonElement addFriend = (msgExtra == null) ? null : msgExtra.get("addFriend");
                // Audio or video call records are recognised only when groupType is 1. The same
                // cstype with another groupType falls through to the add-friend and text checks.
                if (!TextUtils.isEmpty(csTypeStr) && 1 == msg.getGroupType() && (csTypeStr.equals("audiochat") || csTypeStr.equals("videochat"))) {
                    return createVideoChatViewBean(csTypeStr, msgExtra, msg);
                } else if (msgExtra != null && !TextUtils.isEmpty(addFriend == null || !addFriend.isJsonPrimitive() ? "" : addFriend.getAsString())) {
                    return createAddFriendViewBean(msg);
                }
            }

            // A value of -1 marks a missing field. extType is read as a string and parsed; a value
            // that does not parse as an integer becomes -1 and leads to the plain-text bean.
            int type = -1;
            int extType = -1;
            if (jsonMap != null) {
                type = MapUtils.getValue(jsonMap, "type", -1);
                try {
                    extType = Integer.parseInt(MapUtils.getValue(jsonMap, "extType", "-1"));
                } catch (NumberFormatException nfe) {
                    extType = -1;
                }
            }
            // When type is present, 21 builds a share bean chosen by shareType and 24 builds a
            // package emotion. Every other type value gives null, so the message is not shown.
            // When type is absent, extType 1 gives a join-group bean and anything else gives plain
            // text.
            if (type != -1) {
                switch (type) {
                    case 21:
                        // A missing shareType defaults to 15, so such a message becomes an
                        // advertisement share. An unlisted value such as 16 gives null.
                        int shareType = MapUtils.getValue(jsonMap, "shareType", 15);
                        if (shareType == 15) {
                            viewBean = createSimpleShareViewBean(msg, BaseViewBean.ShareType.advertisement);
                        } else if (shareType == 14) {
                            viewBean = createSimpleShareViewBean(msg, BaseViewBean.ShareType.getCouponCentre);
                        } else if (shareType == 13) {
                            viewBean = createSimpleShareViewBean(msg, BaseViewBean.ShareType.coupon);
                        } else if (shareType == 21) {
                            viewBean = createSimpleShareViewBean(msg, BaseViewBean.ShareType.activity);
                        } else if (shareType == 30) {
                            // createEmptyViewBean returns null, so shareType 30 messages produce
                            // no bean.
                            viewBean = createEmptyViewBean(msg);
                        } else {
                            viewBean = null;
                        }
                        break;
                    case 24:
                        viewBean = createEmotionViewBean(msg);
                        break;
                    default:
                        viewBean = null;
                }
            } else {
                if (extType == 1) {
                    viewBean = createJoinGroupViewBean(msg);
                } else {
                    viewBean = createPlainTextViewBean(msg);
                }
            }
        } else if (msg.getMsgType() == 10) {
            viewBean = createCustomExpressionViewBean(msg);
        } else if (msg.getMsgType() == 4) {
            viewBean = createVideoViewBean(msg);
        } else if (msg.getMsgType() == 3) {
            viewBean = createImageViewBean(msg);
        } else if (msg.getMsgType() == 2) {
            viewBean = createVoiceViewBean(msg);
        } else if (msg.getMsgType() == 5) {
            viewBean = createLocationViewBean(msg);
        } else if (msg.getMsgType() == 6) {
            viewBean = createAttachViewBean(msg);
        } else if (msg.getMsgType() == 96) {
            viewBean = createIMShareViewBean(msg);
        } else if (msg.getMsgType() == 86) {
            viewBean = createIMShareViewBean(msg);
        } else if (msg.getMsgType() == 7) {
            viewBean = createRedEnvelopeViewBean(msg);
        } else if (msg.getMsgType() == 8) {
            viewBean = createRedEnvelopeNoticeViewBean(msg);
        } else if (msg.getMsgType() == 9) {
            viewBean = createMultiFwdViewBean(msg);
        } else if (msg.getMsgType() == 106) {
            viewBean = createGoodNumViewBean(msg);
        } else if (msg.getMsgType() == 301) {
            viewBean = createMiddleTipViewBean(msg);
        } else if (msg.getMsgType() == 302) {
            viewBean = createCardServiceSelectViewBean(msg);
        } else if (msg.getMsgType() == 303) {
            viewBean = createCardAppraiseViewBean(msg);

            //卡片接口
        } else if (msg.getMsgType() == 85) {
            viewBean = createCardShareViewBean(msg);
        } else if (msg.getMsgType() == 94) {
            viewBean = createCardOrderViewBean(msg);
        } else if (msg.getMsgType() == 95) {
            viewBean = createCardProductViewBean(msg);
        } else if (msg.getMsgType() == 312) {
            viewBean = createCardQuestionsViewBean(msg);
        } else if (msg.getMsgType() == 319) {
            viewBean = createCardCommendProductsViewBean(msg);
        } else if (msg.getMsgType() == 317) {
            viewBean = createCardCommendTagViewBean(msg);
        } else if (msg.getMsgType() == 318) {
            viewBean = createCardCommendProductTagViewBean(msg);
        } else if (msg.getMsgType() == 313) {
            viewBean = createCardThumbsTextViewBean(msg);
        } else if (msg.getMsgType() == 314) {
            viewBean = createCardThumbsTextRecomViewBean(msg);
        } else if (msg.getMsgType() == 315) {
            viewBean = createCardThumbsWebViewBean(msg);
        } else if (msg.getMsgType() == 316) {
            viewBean = createCardThumbsWebRecomViewBean(msg);
        } else if (msg.getMsgType() == 320) {
            viewBean = createCardLogisticsViewBean(msg);
        } else if (msg.getMsgType() == 321) {
            viewBean = createCardManMadeViewBean(msg);
        } else if (msg.getMsgType() == 322) {
            viewBean = createCardNeedTextViewBean(msg);
        } else if (msg.getMsgType() == 323) {
            viewBean = createCardMultipleAnswersViewBean(msg);
        } else if (msg.getMsgType() == 324) {
            viewBean = createCardTicketTextViewBean(msg);
        } else if (msg.getMsgType() == 328) {
            viewBean = createCardSwitchImViewBean(msg);
        } else if (msg.getMsgType() == 330) {
            viewBean = createCardGuideTransferViewBean(msg);
        } else if (msg.getMsgType() == 334) {
            viewBean = createCardTransferViewBean(msg);
        } else if (msg.getMsgType() == 332) {
            viewBean = createCardFeedbackViewBean(msg);
        } else if (msg.getMsgType() == 325) {
            viewBean = createCardRefundViewBean(msg);
        } else if (msg.getMsgType() == 326) {
            viewBean = createCardRefundTwoViewBean(msg);
        } else if (msg.getMsgType() == 333) {
            viewBean = createCardRefundTwoViewBean(msg);
        } else if (msg.getMsgType() == 327) {
            viewBean = createCardShopStoreViewBean(msg);
        } else if (msg.getMsgType() == 93) {
            viewBean = createCardArticleViewBean(msg);
        } else if (msg.getMsgType() == 89) {
            viewBean = createCardVideoGuideAppraiseViewBean(msg);
        } else if (msg.getMsgType() == 88) {
            viewBean = createStringViewBean(msg);
        } else if (msg.getMsgType() == 92) {
            viewBean = createStringViewBean(msg);
        } else if (msg.getMsgType() == 91) {
            viewBean = createStringViewBean(msg);
        } else if (msg.getMsgType() == 90) {
            viewBean = createStringViewBean(msg);
        } else if (msg.getMsgType() == 303) {
            viewBean = createCardVideoGuideAppraiseAltViewBean(msg);
        } else if (msg.getMsgType() == 87) {
            viewBean = createCardProductListViewBean(msg);
        } else if (msg.getMsgType() == 350) {
            viewBean = createCardOperatingOrderViewBean(msg);
        } else if (msg.getMsgType() == 351) {
            viewBean = createCardServiceActivityViewBean(msg);
        } else if (msg.getMsgType() == 305) {
            viewBean = createMiddleTipWithLinkViewBean(msg);
        } else {
            viewBean = createTextViewBean(msg);
        }
        return viewBean;
    }

    /**
     * Gson maps the whole extra onto GoodNumMsgExtra. Malformed JSON makes fromJson throw
     * JsonSyntaxException, which is not caught here and leaves createViewBean. A null extra yields
     * a null extra object on the bean.
     */
    private BaseViewBean createGoodNumViewBean(XMessage msg) {
        GoodNumViewBean viewBean = new GoodNumViewBean(msg);
        String json = msg.getExtra();
        Gson gson = new Gson();
        GoodNumMsgExtra extra = gson.fromJson(json, GoodNumMsgExtra.class);
        viewBean.setMsgExtra(extra);
        return viewBean;
    }

    /**
     * Same Gson mapping as the good-number builder. The forward extra is passed to the bean's
     * constructor instead of a setter.
     */
    private BaseViewBean createMultiFwdViewBean(XMessage msg) {
        String json = msg.getExtra();
        Gson gson = new Gson();
        MultiFwdMsgExtra extra = gson.fromJson(json, MultiFwdMsgExtra.class);
        return new MultiFwdMsgViewBean(msg, extra);
    }

    /**
     * IM分享消息的处理，应用类型为6时按文本显示
     */
    private BaseViewBean createIMShareViewBean(XMessage msg) {
        // When the current app id is 6, share messages are shown as text instead of share cards.
        if (IMConfigManager.getInstance().getCurrentApp() != 6) {
            String json = msg.getExtra();
            Gson gson = new Gson();
            ImShareBase base = gson.fromJson(json, ImShareBase.class);
            IMShareViewBean mShareBase = new IMShareViewBean(msg);
            mShareBase.setBase(base);
            return mShareBase;
        }
        return createTextViewBean(msg);
    }

    /**
     * Differs from createPlainTextViewBean only in explicitly clearing the recognised and support
     * flags. This makes it the neutral fallback for unknown or unsupported messages.
     */
    private BaseViewBean createTextViewBean(XMessage msg) {
        TextViewBean viewBean = new TextViewBean(msg);
        viewBean.setRecognized(false);
        viewBean.setCanSupport(false);
        return viewBean;
    }

    /**
     * The call fields are filled only when extra has a "data" object holding both "channelid" and
     * "avstatus" as primitives. Otherwise the bean is returned with channel, status and cs type
     * left unset.
     */
    private BaseViewBean createVideoChatViewBean(String csTypeStr, JsonObject msgExtra, XMessage msg) {
        VideoChatViewBean videChatViewData = new VideoChatViewBean(msg);
        String channelID;
        if (msgExtra != null) {
            JsonElement data = msgExtra.get("data");
            if (data != null && data.isJsonObject()) {
                JsonObject dataObject = data.getAsJsonObject();
                JsonElement channelElement = dataObject.get("channelid");
                JsonElement statusElement = dataObject.get("avstatus");
                if (channelElement != null && channelElement.isJsonPrimitive()
                        && statusElement != null && statusElement.isJsonPrimitive()) {
                    channelID = channelElement.getAsString();
                    String avStatus = statusElement.getAsString();
                    videChatViewData.setAvStatus(avStatus);
                    videChatViewData.setChannelId(channelID);
                    videChatViewData.setCsType(csTypeStr);
                }
            }
        }
        return videChatViewData;
    }

    /**
     * Decides whether a group notice is visible to the current user. Only reminderType "101" with
     * a non-empty users array is filtered; every other case is shown. Any exception returns null
     * and hides the notice. This covers malformed extra and a missing actionUser object, whose
     * null makes optString throw inside the try.
     */
    private BaseViewBean createGroupNotifyViewBean(XMessage msg) {
        try {
            JSONObject msgExtra = new JSONObject(msg.getExtra());
            JSONArray users = msgExtra.optJSONArray("users");
            boolean noticeFlag = false;
            int length = 0;
            if (users != null) {
                length = users.length();
            }
            // optString turns a numeric 101 into "101" as well, so both encodings enter the
            // filter.
            if ("101".equals(msgExtra.optString("reminderType"))
                    && length > 0) {
                noticeFlag = true;
                for (int i = 0; i < length; i++) {
                    // actionUser is the same object on every pass, so only the per-user check
                    // varies with i.
                    JSONObject action = msgExtra.optJSONObject("actionUser");
                    JSONObject user = (JSONObject) users.get(i);
                    String actionUserId = action.optString("userId");
                    // Trace of the outcome. If the current user is the actor and the body starts
                    // with "你被", the notice is hidden. If the current user is the actor otherwise,
                    // every pass continues and noticeFlag stays true, so it is shown. If someone
                    // else acted, it is shown only when some listed user is the current user and
                    // the body starts with "你被"; a non-matching user resets the flag to false.
                    if (CommonConfig.isCurrentUser(actionUserId) && msg.getMsgBody() != null && msg.getMsgBody().startsWith("你被")) {
                        //当前登录用户是操作者且内容以"你被"开头时，过滤掉
                        noticeFlag = false;
                        break;
                    } else if (CommonConfig.isCurrentUser(actionUserId)) {
                        continue;
                    } else {// 当前登录用户不是操作者
                        if (CommonConfig.isCurrentUser(user.optString("userId")) && msg.getMsgBody() != null && msg.getMsgBody().startsWith("你被")) {
                            // 并且当前登录用户是被操作者
                            noticeFlag = true;
                            break;
                        }
                        noticeFlag = false;
                    }
                }
                if (!noticeFlag) {
                    return null;
                }
            }
        } catch (Exception e) {
            return null;
        }
        return new GroupChatNotifyViewBean(msg);
    }

    /**
     * 构建加好友的文本
     */
    private BaseViewBean createAddFriendViewBean(XMessage msg) {
        StringViewBean stringViewBean = new StringViewBean(msg);
        stringViewBean.setChatType(msg.getGroupType());
        stringViewBean.setGroupId(msg.getGroupId());
        stringViewBean.setContent(msg.getMsgBody());
        stringViewBean.setType(StringViewBean.TYPE_ADD_FRIEND);
        return stringViewBean;
    }

    //构建String
    private BaseViewBean createStringViewBean(XMessage msg) {
        StringViewBean stringViewBean = new StringViewBean(msg);
        stringViewBean.setChatType(msg.getGroupType());
        stringViewBean.setGroupId(msg.getGroupId());
        stringViewBean.setContent(msg.getMsgBody());
        return stringViewBean;
    }

    /*
     * 构建通知文本
     */
    private BaseViewBean createNotifyViewBean(XMessage msg) {
        // Requires a numeric user code. Long.parseLong throws NumberFormatException otherwise, and
        // nothing here catches it. Reminders the current user sent get a notify bean keyed to the
        // other party; reminders from others are shown as plain text.
        if (msg.isSelf(Long.parseLong(CommonConfig.getUserCode()))) {
            NotifyViewBean viewBean = new NotifyViewBean(msg);
            try {
                JSONObject content = new JSONObject(msg.getExtra());
                // getString throws JSONException when a key is missing. The catch below then
                // returns the bean without a chatter id.
                String toUserId = content.getString("toUserId");
                String fromUserId = content.getString("fromUserId");
                if (CommonConfig.isCurrentUser(toUserId)) {// 登陆用户是被操作者
                    viewBean.setChatterId(Long.parseLong(fromUserId));
                    // The chatter id is set, but returning null hides the reminder when the
                    // current user is its target.
                    return null; // 此时不显示提示文本
                } else {
                    viewBean.setChatterId(Long.parseLong(toUserId));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return viewBean;
        } else {
            return createPlainTextViewBean(msg);
        }
    }

    /**
     * 附件消息
     */
    private BaseViewBean createAttachViewBean(XMessage msg) {
        return new AttachViewBean(msg);

    }

    /**
     * 位置消息
     */
    private LocationViewBean createLocationViewBean(XMessage msg) {
        // A sent location with a local original uses the local image file of variant 1. Otherwise
        // the server image URL of variant 1 is used.
        double latitude = msg.getAttachLatitude();
        double longitude = msg.getAttachLongitude();
        String address = msg.getAttachContent();
        String addressDetail = msg.getAttachDescribe();
        String localUrl = "";
        if (msg.isSelf(Long.parseLong(CommonConfig.getUserCode())) && !TextUtils.isEmpty(msg.getOriginalPath())) {
            localUrl = "file://" + IMSDKManager.getInstance().getLocalImagePath(msg, 1);
        } else {
            String remoteBigUrl = IMSDKManager.getInstance().getServerImagePath(msg, 1);
            // When the server URL has neither ".png" nor ".jpg" in it, the attachment name is
            // appended. For example, a path ending in a directory plus the name "a.jpg" gives a
            // full file URL, while a URL already containing ".jpg" is used as is.
            if (!remoteBigUrl.contains(".png") && !remoteBigUrl.contains(".jpg")) {
                remoteBigUrl += msg.getAttachName();
            }
            localUrl = remoteBigUrl;
        }
        LocationViewBean viewBean = new LocationViewBean(msg);
        viewBean.setImgUrl(localUrl);
        viewBean.setAddress(address);
        viewBean.setAddressDetail(addressDetail);
        viewBean.setLatitude(latitude);
        viewBean.setLongitude(longitude);
        return viewBean;
    }

    /**
     * 语音消息
     */
    private VoiceViewBean createVoiceViewBean(XMessage msg) {
        // The local voice path comes from the SDK, so playback can start from disk. The play time
        // and read flag are copied as stored on the message.
        VoiceViewBean viewBean = new VoiceViewBean(msg);
        viewBean.setLocalUrl(IMSDKManager.getInstance().getLocalVoicePath(msg));
        viewBean.setPlayTime(msg.getAttachPlayTime());
        viewBean.setRead(msg.getAttachIsRead());
        return viewBean;
    }

    /**
     * 图片消息
     */
    private ImageViewBean createImageViewBean(final XMessage msg) {
        // All four URLs start empty and each branch fills only some of them. Sent images, or any
        // image when no user code is set, prefer the original file, then the local cached variant
        // 1, then the server. Received images leave localUrl empty and fill the remote, full-size
        // and thumbnail URLs.
        String localUrl = "";
        String remoteUrl = "";
        String remoteBigUrl = "";
        String localThumbnail = "";
        // The empty check short-circuits, so parseLong is never reached with an empty user code.
        if (TextUtils.isEmpty(CommonConfig.getUserCode()) || msg.isSelf(Long.parseLong(CommonConfig.getUserCode()))) {
            if (!TextUtils.isEmpty(msg.getOriginalPath())) {
                localUrl = "file://" + msg.getOriginalPath();
                localThumbnail = IMSDKManager.getInstance().getLocalImagePath(msg, 1);
                // Example: the original file was deleted after sending, so the cached path is
                // tried. If that is gone too, both the image and the thumbnail point at the
                // server, with "x.jpg.jpg" collapsed to "x.jpg".
                if (!fileExists(msg.getOriginalPath())) {
                    localUrl = IMSDKManager.getInstance().getLocalImagePath(msg, 1);
                    if (!fileExists(localUrl)) {
                        localUrl = IMSDKManager.getInstance().getServerImagePath(msg, 1).replace(".jpg.jpg", ".jpg");
                        localThumbnail = IMSDKManager.getInstance().getServerImagePath(msg, 1).replace(".jpg.jpg", ".jpg");
                    }
                }
            } else {
                // With no attachment URL the server path apparently lacks a file name, so
                // attachName is appended to both the image and the thumbnail.
                if (TextUtils.isEmpty(msg.getAttachUrl())) {
                    LogUtils.logDebug("=========transformImageMessage=========  ", " 1 ");
                    localUrl = IMSDKManager.getInstance().getServerImagePath(msg, 1) + msg.getAttachName();
                    localThumbnail = IMSDKManager.getInstance().getServerImagePath(msg, 2) + msg.getAttachName();
                } else {
                    LogUtils.logDebug("=========transformImageMessage=========  ", " 2 ");
                    localUrl = IMSDKManager.getInstance().getServerImagePath(msg, 1);
                    localThumbnail = IMSDKManager.getInstance().getServerImagePath(msg, 2);
                }
            }
        } else {
            remoteUrl = IMSDKManager.getInstance().getServerImagePath(msg, 3).replace(".jpg.jpg", ".jpg");
            remoteBigUrl = IMSDKManager.getInstance().getServerImagePath(msg, 1).replace(".jpg.jpg", ".jpg");
            localThumbnail = IMSDKManager.getInstance().getServerImagePath(msg, 2);
        }
        LogUtils.logDebug("=========transformImageMessage==localUrl=======  ", localUrl);
        LogUtils.logDebug("=========transformImageMessage==remoteUrl=======  ", remoteUrl);
        LogUtils.logDebug("=========transformImageMessage==localThumbnail=======  ", localThumbnail);
        ImageViewBean imageViewBean = new ImageViewBean(msg);
        // Sent images leave remoteUrl and originalUrl as "", and received ones leave localUrl as
        // "". The bean receives whichever set the branch filled.
        imageViewBean.setOriginal(msg.getAttachOrigiImg());
        imageViewBean.setLocalUrl(localUrl);
        imageViewBean.setRemoteUrl(remoteUrl);
        imageViewBean.setThumbnail(localThumbnail);
        imageViewBean.setSize(msg.getAttachSize());
        imageViewBean.setOriginalUrl(remoteBigUrl);
        return imageViewBean;
    }

    /**
     * The local video path of variant 2 is always set. The cover image is the local variant 1 file
     * only for a sent video whose original path is set and whose cover file exists; in every other
     * case it is the server cover URL.
     */
    private VideoViewBean createVideoViewBean(XMessage msg) {
        VideoViewBean viewBean = new VideoViewBean(msg);
        viewBean.setPlayTime(msg.getAttachPlayTime());
        String locUrl = IMSDKManager.getInstance().getLocalVideoAndPicPath(msg, 2);
        String imgUrl = "";
        if (msg.isSelf(Long.parseLong(CommonConfig.getUserCode())) && !TextUtils.isEmpty(msg.getOriginalPath())) {
            imgUrl = "file://" + IMSDKManager.getInstance().getLocalVideoAndPicPath(msg, 1);
            if (!new File(IMSDKManager.getInstance().getLocalVideoAndPicPath(msg, 1)).exists()) {
                imgUrl = IMSDKManager.getInstance().getServerVideoAndPicPath(msg, 1);
            }
        } else {
            imgUrl = IMSDKManager.getInstance().getServerVideoAndPicPath(msg, 1);
        }
        viewBean.setLocalUrl(locUrl);
        viewBean.setImgUrl(imgUrl);
        return viewBean;
    }

    /**
     * 红包消息
     */
    private RedEnvelopeViewBean createRedEnvelopeViewBean(XMessage msg) {
        // The parsed envelope is used without a null check, so the stored string must hold a JSON
        // object. A null string makes fromJson return null and the getters throw. Malformed JSON
        // throws from fromJson.
        String json = msg.getRedEnvelopesMsgStr();
        Gson gson = new Gson();
        XRedEnvelopesMsg redEnvelopesMsg = gson.fromJson(json, XRedEnvelopesMsg.class);

        RedEnvelopeViewBean mRedEnvelopeViewBean = new RedEnvelopeViewBean(msg);
        mRedEnvelopeViewBean.setPacketId(redEnvelopesMsg.getRedEnvelopesId());
        mRedEnvelopeViewBean.setMessage(redEnvelopesMsg.getTitle());
        mRedEnvelopeViewBean.setType(redEnvelopesMsg.getRedEnvelopeType());
        return mRedEnvelopeViewBean;
    }

    /**
     * 红包领取后的提示消息
     */
    private RedEnvelopeNoticeViewBean createRedEnvelopeNoticeViewBean(XMessage msg) {
        // Same precondition as the red-envelope builder. All seven notice fields are copied from
        // the parsed notice onto the bean.
        String json = msg.getRedEnvelNoticeMsgStr();
        Gson gson = new Gson();
        XRedEnvelNoticeMsg mRedEnvelNoticeMsg = gson.fromJson(json, XRedEnvelNoticeMsg.class);

        RedEnvelopeNoticeViewBean mRedEnvelopeNoticeViewBean = new RedEnvelopeNoticeViewBean(msg);
        mRedEnvelopeNoticeViewBean.setAmount(mRedEnvelNoticeMsg.getAmount());
        mRedEnvelopeNoticeViewBean.setContent(mRedEnvelNoticeMsg.getContent());
        mRedEnvelopeNoticeViewBean.setExtra(mRedEnvelNoticeMsg.getExtra());
        mRedEnvelopeNoticeViewBean.setRedEnvelopesId(mRedEnvelNoticeMsg.getRedEnvelopesId());
        mRedEnvelopeNoticeViewBean.setRedEnvelopeType(mRedEnvelNoticeMsg.getRedEnvelopeType());
        mRedEnvelopeNoticeViewBean.setuId(mRedEnvelNoticeMsg.getuId());
        mRedEnvelopeNoticeViewBean.setWhetherEnd(mRedEnvelNoticeMsg.getWhetherEnd());
        return mRedEnvelopeNoticeViewBean;
    }

    /**
     * IM分享信息，如广告、优惠券、活动等
     */
    private SimpleShareViewBean createSimpleShareViewBean(XMessage msg, BaseViewBean.ShareType shareType) {
        // Missing keys default to "". Both target and shopId come from infoID. Example: infoID
        // "12345" gives target "12345" and shopId 12345; "abc" or a missing key gives shopId 0,
        // while the target keeps the raw text.
        Map<String, Object> map = MapUtils.parseJsonMap(msg.getExtra());
        String title = MapUtils.getValue(map, "title", "");
        String subTitle = MapUtils.getValue(map, "subTitle", "");
        String picUrl = MapUtils.getValue(map, "iconUrl", "");
        String target = MapUtils.getValue(map, "infoID", "");
        String shareUrl = MapUtils.getValue(map, "shareUrl", "");
        String content = MapUtils.getValue(map, "content", "");
        long shopId = 0;
        String shopIdStr = MapUtils.getValue(map, "infoID", "");
        try {
            shopId = Long.parseLong(shopIdStr);
        } catch (NumberFormatException e) {
            shopId = 0;
        }
        SimpleShareViewBean mSimpleShareViewBean = new SimpleShareViewBean(msg);
        mSimpleShareViewBean.setShareType(shareType);
        mSimpleShareViewBean.setTitle(title);
        mSimpleShareViewBean.setSubTitle(subTitle);
        mSimpleShareViewBean.setContent(content);
        mSimpleShareViewBean.setPicUrl(picUrl);
        mSimpleShareViewBean.setTarget(target);
        mSimpleShareViewBean.setShareUrl(shareUrl);
        mSimpleShareViewBean.setShopId(shopId);
        return mSimpleShareViewBean;
    }

    private BaseViewBean createEmptyViewBean(XMessage msg) {
        msg.getExtra();
        return null;
    }

    /**
     * 表情包表情
     */
    private EmotionViewBean createEmotionViewBean(XMessage msg) {
        // Example: iconUrl "package12/face.png". path is "package12/", so the remote URL is
        // socialApiUrl + "resource/img/expressionimg/package12/package12/face.png". info is
        // "12/face.png", the package id is 12, and the local file is looked up with ("12",
        // "12/face.png"). An iconUrl with no "/" or a non-numeric prefix returns null. replace
        // strips every "package" occurrence, not just the first.
        Map<String, Object> jsonMap = MapUtils.parseJsonMap(msg.getExtra());
        String iconUrl = MapUtils.getValue(jsonMap, "iconUrl", "");
        String path = iconUrl.substring(0, iconUrl.indexOf("/") + 1);
        String remoteUrl = AppUrls.socialApiUrl + "resource/img/expressionimg/" + path
                + iconUrl;
        String info = iconUrl.replace("package", "");
        int separator = info.indexOf("/");
        if (separator <= 0) {
            return null;
        }
        int packageId;
        try {
            packageId = Integer.parseInt(info.substring(0, separator));
        } catch (NumberFormatException e) {
            return null;
        }
        String localUrl = FaceStorage.getInstance().getPackageFilePath(String.valueOf(packageId), info);
        EmotionViewBean viewBean = new EmotionViewBean(msg);
        viewBean.setLocalUrl(localUrl);
        viewBean.setRemoteUrl(remoteUrl);
        return viewBean;
    }

    /**
     * 自定义表情
     */
    private CustomExpressionViewBean createCustomExpressionViewBean(XMessage msg) {
        // Width and height are applied only when both keys are present. A Double is truncated, for
        // example 120.7 becomes 120, and an Integer is used directly. Any other value type leaves
        // that dimension unset. A null map leaves both unset but still builds the bean with empty
        // URL and MD5.
        Map<String, Object> jsonMap = MapUtils.parseJsonMap(msg.getExtra());
        String url = MapUtils.getValue(jsonMap, "iconUrl", "");
        String md5 = MapUtils.getValue(jsonMap, "emotionMd5", "");
        Object oWidth = jsonMap == null ? null : jsonMap.get("emotionWidth");
        Object oHeight = jsonMap == null ? null : jsonMap.get("emotionHeight");
        CustomExpressionViewBean viewBean = new CustomExpressionViewBean(msg);
        if (oWidth != null && oHeight != null) {
            if (oWidth instanceof Double) {
                viewBean.setWidth(((Double) oWidth).intValue());
            } else if (oWidth instanceof Integer) {
                viewBean.setWidth((int) oWidth);
            }
            if (oHeight instanceof Double) {
                viewBean.setHeight(((Double) oHeight).intValue());
            } else if (oHeight instanceof Integer) {
                viewBean.setHeight((int) oHeight);
            }
        }
        viewBean.setExpressionUrl(url);
        viewBean.setMd5(md5);
        return viewBean;
    }

    /**
     * 构建普通文本
     */
    private TextViewBean createPlainTextViewBean(XMessage msg) {
        // Leaves the recognised and support flags at the bean's own defaults, unlike
        // createTextViewBean.
        TextViewBean viewBean = new TextViewBean(msg);
        return viewBean;
    }

    /**
     * 构建入群消息
     */
    private JoinGroupViewBean createJoinGroupViewBean(XMessage msg) {
        // userImId falls back to extId and extName falls back to username; with no id at all, the
        // message is dropped. uid and type are parsed in one try, so a failure in either zeroes
        // uid. Example: userImId "1001" with userType "" gives uid 0 and type 0.
        String content = msg.getMsgBody();
        JSONObject msgExtra = null;
        String extName = "";
        String userImId = "";
        long uid = 0;
        int type = 0;
        String userType = "";
        try {
            // Malformed or non-object extra throws JSONException, and the catch below returns
            // null, so the message is not shown.
            msgExtra = new JSONObject(msg.getExtra());
            extName = getJsonString(msgExtra, "extName");
            userImId = getJsonString(msgExtra, "userImId");
            userType = getJsonString(msgExtra, "userType");
            if (TextUtils.isEmpty(userImId)) {
                userImId = getJsonString(msgExtra, "extId");
            }
            if (TextUtils.isEmpty(extName)) {
                extName = getJsonString(msgExtra, "username");
            }
            if (TextUtils.isEmpty(userImId)) {
                return null;
            }
            try {
                uid = Long.parseLong(userImId);
                type = Integer.parseInt(userType);
            } catch (NumberFormatException nfe) {
                uid = 0;
            }
            JoinGroupViewBean viewBean = new JoinGroupViewBean(msg);
            viewBean.setContent(content);
            viewBean.setName(extName);
            viewBean.setUserId(uid);
            viewBean.setUserType(type);
            return viewBean;

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /*
     ************************下面是客服消息********************************
     */

    private BaseViewBean createCardServiceSelectViewBean(XMessage mXMessage) {
        return new CardServiceSelect(mXMessage);
    }

    private BaseViewBean createMiddleTipViewBean(XMessage mXMessage) {
        return new MiddleTip(mXMessage);
    }

    private BaseViewBean createMiddleTipWithLinkViewBean(XMessage mXMessage) {
        return new MiddleTipWithLink(mXMessage);
    }

    private BaseViewBean createCardAppraiseViewBean(XMessage mXMessage) {
        return new CardAppraise(mXMessage);
    }

    private BaseViewBean createCardShareViewBean(XMessage mXMessage) {
        return new CardShare(mXMessage);
    }

    private BaseViewBean createCardOrderViewBean(XMessage mXMessage) {
        return new CardOrder(mXMessage);
    }

    private BaseViewBean createCardProductViewBean(XMessage mXMessage) {
        return new CardProduct(mXMessage);
    }

    private BaseViewBean createCardQuestionsViewBean(XMessage mXMessage) { return new CardQuestions(mXMessage); }

    private BaseViewBean createCardCommendProductsViewBean(XMessage mXMessage) { return new CardCommendProducts(mXMessage); }

    private BaseViewBean createCardCommendTagViewBean(XMessage mXMessage) { return new CardCommendTag(mXMessage); }

    private BaseViewBean createCardCommendProductTagViewBean(XMessage mXMessage) { return new CardCommendProductTag(mXMessage); }

    private BaseViewBean createCardThumbsTextViewBean(XMessage mXMessage) {
        return new CardThumbsText(mXMessage);
    }

    private BaseViewBean createCardThumbsTextRecomViewBean(XMessage mXMessage) {
        return new CardThumbsTextRecom(mXMessage);
    }

    private BaseViewBean createCardThumbsWebViewBean(XMessage mXMessage) {
        return new CardThumbsWeb(mXMessage);
    }

    private BaseViewBean createCardTicketTextViewBean(XMessage mXMessage) {
        return new CardTicketText(mXMessage);
    }

    private BaseViewBean createCardRefundViewBean(XMessage mXMessage) {
        return new CardRefund(mXMessage);
    }

    private BaseViewBean createCardRefundTwoViewBean(XMessage mXMessage) {
        return new CardRefundTwo(mXMessage);
    }

    private BaseViewBean createCardShopStoreViewBean(XMessage mXMessage) {
        return new CardShopStore(mXMessage);
    }

    private BaseViewBean createCardArticleViewBean(XMessage mXMessage) {
        return new CardArticle(mXMessage);
    }

    private BaseViewBean createCardVideoGuideAppraiseViewBean(XMessage mXMessage) {
        return new CardVideoGuideAppraise(mXMessage);
    }

    private BaseViewBean createCardVideoGuideAppraiseAltViewBean(XMessage mXMessage) {
        return new CardVideoGuideAppraise(mXMessage);
    }

    private BaseViewBean createCardProductListViewBean(XMessage mXMessage) {
        return new CardProductList(mXMessage);
    }

    private CardSwitchIm createCardSwitchImViewBean(XMessage msg) {
        return new CardSwitchIm(msg);
    }

    private CardGuideTransfer createCardGuideTransferViewBean(XMessage msg) {
        return new CardGuideTransfer(msg);
    }

    private CardTransfer createCardTransferViewBean(XMessage msg) {
        return new CardTransfer(msg);
    }

    private CardFeedback createCardFeedbackViewBean(XMessage msg) {
        return new CardFeedback(msg);
    }

    private BaseViewBean createCardThumbsWebRecomViewBean(XMessage mXMessage) {
        return new CardThumbsWebRecom(mXMessage);
    }

    private BaseViewBean createCardLogisticsViewBean(XMessage mXMessage) {
        return new CardLogistics(mXMessage);
    }

    private BaseViewBean createCardNeedTextViewBean(XMessage mXMessage) {
        return new CardNeedText(mXMessage);
    }

    private BaseViewBean createCardMultipleAnswersViewBean(XMessage mXMessage) {
        return new CardMultipleAnswers(mXMessage);
    }

    private BaseViewBean createCardManMadeViewBean(XMessage mXMessage) {
        return new CardManMade(mXMessage);
    }

    private BaseViewBean createCardOperatingOrderViewBean(XMessage mXMessage) {
        return new CardOperatingOrder(mXMessage);
    }

    private BaseViewBean createCardServiceActivityViewBean(XMessage mXMessage) {
        return new CardServiceActivity(mXMessage);
    }

    /**
     * 获取Json对象字段值
     */
    private String getJsonString(JSONObject jobj, String field) {
        try {
            return jobj.getString(field);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private boolean fileExists(String url) {
        File file = new File(url);
        return file.exists();
    }


    /**
     * Read by all three build methods before accepting a type-312 bean.
     */
    public boolean isWaitingForCard() {
        return isWaitingForCard;
    }

    /**
     * Public, so code outside the factory can clear the flag and allow another type-312 card
     * without wiping the shown ids.
     */
    public void setWaitingForCard(boolean waitingForCard) {
        isWaitingForCard = waitingForCard;
    }

    /**
     * 判断两个消息发送时间，间隔是否不少于3分钟
     */
    public boolean isOverThreeMinutesApart(long msgSendTime, long lastMsgSendTime) {
        long intervalTime = msgSendTime - lastMsgSendTime;
        if (intervalTime < 0) {
            intervalTime = -intervalTime;//绝对值
        }
        if (intervalTime >= 3 * 60 * 1000) {
            return true;
        } else {
            return false;
        }
    }
}

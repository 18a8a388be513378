/*
 * Builds conversation-list items from Conversation entities and resolves display names for group
 * members. transferConversation fetches or creates a ConversationBean for each group id from
 * ConversationManager, fills in its preview text and display time, and stores it back. Preview
 * text comes from getLastMessage, which handles drafts, recalls and whispers and then defers to
 * getLastMsg for per-type labels. Names are tried in order: remark, then group nickname, then user
 * nickname. Instance lookups use the two realms passed in, while the static getUserName overloads
 * use GMemberTask and CommonRealmProvider.
 */
package com.cyroza.im.common.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import cn.com.cyroza.dalmevan.utils.DateFormat;

import com.alibaba.fastjson.JSON;
import com.cyroza.common.config.CommonConfig;
import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.im.business.friend.FriendRepository;
import com.cyroza.im.config.proxy.ConfigProxy;
import com.cyroza.im.conversationlist.bean.ConversationBean;
import com.cyroza.im.conversationlist.util.ConversationManager;
import com.cyroza.im.dao.GMemberTask;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XRedEnvelNoticeMsg;
import com.mx.pelrivio.remark.RemarkManager;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class DataUtil {

    /**
     * Queried for GroupMemberRealm rows; when it is null, the list conversion returns null instead
     * of a list.
     */
    private Realm realm;
    /**
     * Queried for UserRealm nicknames and passed to ConversationManager to build notice text.
     */
    private Realm conmmonRealm;

    public DataUtil(Realm realm, Realm conmmonRealm) {
        this.realm = realm;
        this.conmmonRealm = conmmonRealm;
    }

    /**
     * Tries the remark first, then the group nickname keyed as groupId + "#" + userId (group g1
     * and user 7 give "g1#7"), then the UserRealm nickname. If all of these are empty, the remark
     * result is returned as it came back.
     */
    public static String getUserName(Context context, String groupId, long userId) {
        String name = RemarkManager.getInstance().getRemarkAsync(userId);
        if (!TextUtils.isEmpty(name))
            return name;

        String groupNickName = new GMemberTask(context, groupId).getGroupNickName(groupId + "#" + userId);
        if (!TextUtils.isEmpty(groupNickName)) {
            name = groupNickName;
        } else {
            UserRealm userRealm = CommonRealmProvider.getRealm()
                    .where(UserRealm.class)
                    .equalTo("userId", String.valueOf(userId))
                    .findFirst();
            if (userRealm != null) {
                name = userRealm.getNickname();
            }
        }
        return name;
    }

    public static String getUserName(Context context, String groupId, String userId) {
        // Unlike the long overload, userId is parsed with Long.valueOf here, so it must be a
        // decimal number or a NumberFormatException is thrown.
        String name = RemarkManager.getInstance().getRemarkAsync(Long.valueOf(userId));
        if (!TextUtils.isEmpty(name))
            return name;

        String groupNickName = new GMemberTask(context, groupId).getGroupNickName(groupId + "#" + userId);
        if (!TextUtils.isEmpty(groupNickName)) {
            name = groupNickName;
        } else {
            UserRealm userRealm = CommonRealmProvider.getRealm()
                    .where(UserRealm.class)
                    .equalTo("userId", String.valueOf(userId))
                    .findFirst();
            if (userRealm != null) {
                name = userRealm.getNickname();
            }
        }
        return name;
    }

    /**
     * Returns null rather than an empty list when realm is null; otherwise it keeps the input
     * order and skips null beans.
     */
    public List<ConversationBean> transferConversation(List<Conversation> conversations) {
        if (this.realm == null) {
            return null;
        } else {
            List<ConversationBean> conversationBeans = new ArrayList<>();
            Iterator<Conversation> iterator = conversations.iterator();

            while (iterator.hasNext()) {
                Conversation conversation = iterator.next();
                ConversationBean conversationBean = this.transferConversation(conversation);
                if (conversationBean != null) {
                    conversationBeans.add(conversationBean);
                }
            }

            return conversationBeans;
        }
    }

    private ConversationBean transferConversation(Conversation conversation) {
        // Reuses the bean already cached for this group id if there is one, updates it in place
        // and then puts it back into ConversationManager.
        ConversationBean conversationBean = ConversationManager.getInstance().getOrCreateConversation(conversation.getGroupId());
        conversationBean.setConversation(conversation);
        conversationBean.lastMsgContent = this.getLastMessage(conversation);
        conversationBean.showTime = this.getShowTime(conversation);

        ConversationManager.getInstance().putConversation(conversationBean);
        return conversationBean;
    }

    /**
     * Picks the preview in priority order: a draft, an empty string when there is no last message,
     * a recall notice, then text specific to the group type. Group types other than 1 and 2 fall
     * through with an empty string.
     */
    private String getLastMessage(Conversation conversation) {
        String lastMsg = "";
        // A draft wins only while getAltYou() is below 1; otherwise the last message is shown even
        // when a draft exists.
        if (!TextUtils.isEmpty(conversation.getMsgDraft()) && conversation.getAltYou() < 1) {
            lastMsg = conversation.getMsgDraft();
        } else if (conversation.getLastMessage() == null) {
            lastMsg = "";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            // Message status 1 is shown as a recall notice instead of the message content.
            if (conversation.getLastMessage().getMsgStatus() == 1) {
                String showName;
                // CommonConfig.getUserId() must parse as a long here, or Long.parseLong throws.
                if (conversation.getLastMessage().getSenderId() == Long.parseLong(CommonConfig.getUserId())) {
                    stringBuilder.append("你撤回了一条消息");
                } else {
                    // The friend remark is preferred over the sender name carried in the message,
                    // and the chosen name is wrapped in double quotes before the recall text.
                    showName = FriendRepository.getInstance().getRemark(conversation.getLastMessage().getSenderId() + "");
                    if (TextUtils.isEmpty(showName))
                        showName = conversation.getLastMessage().getSenderName();
                    stringBuilder.append("\"");
                    stringBuilder.append(showName);
                    stringBuilder.append("\"");
                    stringBuilder.append("撤回了一条消息");
                }
                lastMsg = stringBuilder.toString();
            } else {
                String userName;
                if (conversation.getGroupType() == 1) {
                    // Status 1 was already handled above, so only getMsgFuncTag() == 1 decides
                    // here whether a whisper placeholder replaces the content; the wording depends
                    // on whether the current user sent it.
                    if (conversation.getLastMessage().getMsgStatus() != 1 && conversation.getLastMessage().getMsgFuncTag() == 1) {
                        if (conversation.getLastMessage().getSenderId() == Long.parseLong(CommonConfig.getUserId())) {
                            stringBuilder.append("你发出一条悄悄话");
                            lastMsg = stringBuilder.toString();
                        } else {
                            stringBuilder.append("你收到一条悄悄话");
                            lastMsg = stringBuilder.toString();
                        }
                    } else {
                        // A sender prefix is added only when deleteConversation returns true. It
                        // is "我: " for the current user, "name: " for others with a non-empty
                        // sender name, and nothing when senderId is not positive.
                        if (ImManager.getInstance().deleteConversation(conversation)) {
                            userName = "";
                            long senderId = conversation.getLastMessage().getSenderId();
                            String senderName = conversation.getLastMessage().getSenderName();
                            if (senderId > 0L) {
                                if ((senderId + "").equals(CommonConfig.getUserId())) {
                                    userName = "我: ";
                                } else if (!TextUtils.isEmpty(senderName)) {
                                    userName = senderName + ": ";
                                }
                            }

                            stringBuilder.append(userName);
                        }

                        stringBuilder.append(getLastMsg(conversation));
                        lastMsg = stringBuilder.toString();
                    }
                } else if (conversation.getGroupType() == 2) {
                    if (conversation.getLastMessage().getMsgStatus() != 1 && conversation.getLastMessage().getMsgFuncTag() == 1) {
                        if (conversation.getLastMessage().getSenderId() == Long.parseLong(CommonConfig.getUserId())) {
                            stringBuilder.append("你发出一条悄悄话");
                            lastMsg = stringBuilder.toString();
                        } else {
                            stringBuilder.append("你收到一条悄悄话");
                            lastMsg = stringBuilder.toString();
                        }
                    } else if (conversation.getGroupChatType() == 3000 || conversation.getLastMessage().getSenderId() == 3637479158L) {
                        String showName = ConversationManager.getInstance().getNoticeText(this.conmmonRealm, conversation.getGroupId(), conversation.getLastMessage().getExtra());
                        if (TextUtils.isEmpty(showName)) {
                            showName = conversation.getLastMessage().getMsgBody();
                        }

                        lastMsg = showName;
                    } else if (conversation.getLastMessage().getMsgType() == 8) {
                        stringBuilder.append(getLastMsg(conversation));
                        lastMsg = stringBuilder.toString();
                    } else {
                        // Messages from others are prefixed with a name from the instance
                        // getUserName, falling back to the sender name. Own messages and senders
                        // with no name get no prefix.
                        if (!(conversation.getLastMessage().getSenderId() + "").equals(CommonConfig.getUserId())) {
                            userName = getUserName(conversation.getGroupId(), conversation.getLastMessage().getSenderId());
                            if (TextUtils.isEmpty(userName)) {
                                userName = conversation.getLastMessage().getSenderName();
                            }

                            if (!TextUtils.isEmpty(userName)) {
                                stringBuilder.append(userName).append(": ");
                            }
                        }

                        stringBuilder.append(getLastMsg(conversation));
                        lastMsg = stringBuilder.toString();
                    }
                }
            }
        }

        return lastMsg;
    }

    /**
     * Maps the last message type to its preview: the body by default, a fixed label for media
     * types, and an upgrade prompt for any type not listed. Returns an empty string when there is
     * no last message.
     */
    private String getLastMsg(Conversation conversation) {
        if (conversation.getLastMessage() == null)
            return "";

        String lastMsg;
        int type;
        lastMsg = conversation.getLastMessage().getMsgBody();
        type = conversation.getLastMessage().getMsgType();

        switch (type) {
            case 1:
                String extra_av;
                extra_av = conversation.getLastMessage().getExtra();
                // Type 1 is labelled as audio or video chat only when extra is valid JSON with a
                // cstype of audiochat or videochat. Any other cstype, a missing key or a
                // JSONException keeps the body.
                try {
                    JSONObject avObject = new JSONObject(extra_av);
                    if (avObject.has("cstype")) {
                        String cstype = avObject.getString("cstype");
                        switch (cstype) {
                            case "audiochat":
                                lastMsg = "[语音聊天] ";
                                break;
                            case "videochat":
                                lastMsg = "[视频聊天] ";
                                break;
                            default:
                                lastMsg = conversation.getLastMessage().getMsgBody();
                        }
                    } else {
                        lastMsg = conversation.getLastMessage().getMsgBody();
                    }
                } catch (JSONException e) {
                    lastMsg = conversation.getLastMessage().getMsgBody();
                }
                break;
            case 2:
                lastMsg = "[语音] ";
                break;
            // Images and videos use the whisper wording under the same rule as getLastMessage;
            // otherwise they get a media label.
            case 3:
                if (conversation.getLastMessage().getMsgStatus() != 1 && conversation.getLastMessage().getMsgFuncTag() == 1) {
                    if (conversation.getLastMessage().getSenderId() == Long.parseLong(CommonConfig.getUserId())) {
                        lastMsg = "你发出一条悄悄话";
                    } else {
                        lastMsg = "你收到一条悄悄话";
                    }
                } else {
                    lastMsg = "[图片] ";
                }
                break;
            case 4:
                if (conversation.getLastMessage().getMsgStatus() != 1 && conversation.getLastMessage().getMsgFuncTag() == 1) {
                    if (conversation.getLastMessage().getSenderId() == Long.parseLong(CommonConfig.getUserId())) {
                        lastMsg = "你发出一条悄悄话";
                    } else {
                        lastMsg = "你收到一条悄悄话";
                    }
                } else {
                    lastMsg = "[视频] ";
                }
                break;
            case 5:
                lastMsg = "[定位] ";
                break;
            case 6:
                lastMsg = "[文件] ";
                break;
            case 9:
                lastMsg = "[聊天记录]";
                break;
            // Types 94 and 95 keep a non-empty body and use the fixed label only when the body is
            // empty.
            case 94:
                if (TextUtils.isEmpty(lastMsg)) {
                    lastMsg = "[订单]";
                }
                break;
            case 95:
                if (TextUtils.isEmpty(lastMsg)) {
                    lastMsg = "[商品]";
                }
                break;
            case 8:
                //红包信息
                String redEnvelope;
                // The notice is parsed with Gson and its extra with fastjson. An empty notice
                // string returns the body, and an empty extra returns an empty string.
                redEnvelope = conversation.getLastMessage().getRedEnvelNoticeMsgStr();
                com.google.gson.Gson gson = new com.google.gson.Gson();

                XRedEnvelNoticeMsg noticeMsg;
                if (!TextUtils.isEmpty(redEnvelope)) {
                    noticeMsg = gson.fromJson(redEnvelope, XRedEnvelNoticeMsg.class);
                } else {
                    return lastMsg;
                }
                String s = "";
                if (noticeMsg != null) {
                    s = noticeMsg.getExtra();
                }
                if (!TextUtils.isEmpty(s)) {
                    com.alibaba.fastjson.JSONObject groupExtra = JSON.parseObject(s);

                    long consumUserID = groupExtra.getLong("consumUserId");
                    long provideUserId = groupExtra.getLong("provideUserId");
                    String consumNickName = groupExtra.getString("consumNickName");
                    String provideNickName = groupExtra.getString("provideNickName");

                    // IDs are compared as strings against the current user. If the claimer and the
                    // sender are both the current user, the own-packet text is used; if only the
                    // claimer is, the text names the sender; otherwise it names the claimer. For
                    // example, current user 5, claimer 5 and sender 9 give the claimed-from text
                    // with user 9's name, or provideNickName when no name is found.
                    if (CommonConfig.getUserId().equals(String.valueOf(consumUserID))) {
                        if (CommonConfig.getUserId().equals(String.valueOf(provideUserId))) {
                            lastMsg = "你领取了自己发的红包";
                        } else {
                            String provideName = getUserName(conversation.getGroupId(), provideUserId);
                            if (TextUtils.isEmpty(provideName)) {
                                lastMsg = "你领取了" + provideNickName + "发的红包";
                            } else {
                                lastMsg = "你领取了" + provideName + "发的红包";
                            }
                        }
                    } else {
                        String consumName = getUserName(conversation.getGroupId(), consumUserID);
                        if (TextUtils.isEmpty(consumName)) {
                            lastMsg = consumNickName + "领取了你的红包";
                        } else {
                            lastMsg = consumName + "领取了你的红包";
                        }
                    }
                } else {
                    return "";
                }
                break;
            // These types keep the message body unchanged.
            case 10:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
            case 93:
            case 301:
            case 312:
            case 313:
            case 314:
            case 315:
            case 316:
            case 317:
            case 318:
            case 319:
            case 320:
            case 321:
            case 322:
            case 323:
                break;
            case 7:
            case 96:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
            case 108:
            case 325:
            case 326:
            case 327:
                // these types are shown only when the configuration supports them
                if (!ConfigProxy.getInstance().isNewMessageTypeSupported()) {
                    lastMsg = "不支持的消息，可升级后查看";
                }
                break;
            // Any type not listed above gets the upgrade prompt, whatever the configuration says.
            default:
                lastMsg = "不支持的消息，可升级后查看";
                break;
        }
        return lastMsg;
    }

    /**
     * Instance counterpart of the static lookups: friend remark, then the group nickname from
     * realm, then the user nickname from conmmonRealm. It may return null or an empty string when
     * nothing matches.
     */
    private String getUserName(String groupId, long userId) {
        String name = FriendRepository.getInstance().getRemark(userId + "");
        if (!TextUtils.isEmpty(name))
            return name;

        // Refreshing moves realm to its latest version, so group member rows written since its
        // last read become visible.
        realm.refresh();
        GroupMemberRealm realm_gm = realm
                .where(GroupMemberRealm.class)
                .equalTo("groupIdWithUserId", groupId + "#" + userId)
                .findFirst();
        // A missing row and a row with an empty group nickname both fall back to the user
        // nickname.
        if (realm_gm == null || TextUtils.isEmpty(realm_gm.getGroupNickname())) {
            UserRealm realm_user = conmmonRealm
                    .where(UserRealm.class)
                    .equalTo("userId", String.valueOf(userId))
                    .findFirst();
            if (realm_user != null) {
                name = realm_user.getNickname();
            }
        } else {
            name = realm_gm.getGroupNickname();
        }
        return name;
    }

    /**
     * Unlike getLastMessage, this ignores getAltYou(): any non-empty draft selects the draft time.
     */
    private String getShowTime(Conversation conversation) {
        String lastMsg = "";
        if (!TextUtils.isEmpty(conversation.getMsgDraft())) {
            lastMsg = getTimeStrFromTimeLong(conversation.getDraftTime());
        } else {
            lastMsg = getTimeStrFromTimeLong(conversation.getRealShowTime());
        }
        return lastMsg;
    }

    /**
     * Zero yields an empty string; other values are formatted by the shared DateFormat instance.
     */
    private String getTimeStrFromTimeLong(long timeLong) {
        if (timeLong == 0)
            return "";

        DateFormat dateFormat = DateFormat.getInstance();
        return dateFormat.getTimeStringList(timeLong);
    }
}

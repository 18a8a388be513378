/*
 * Builds the payload for forwarding several chat messages as one bundled record, plus the short
 * text previews shown for it. createMultiForwardExtra collects the message ids and resolves a
 * display name for each sender through two Realm lookups, falling back to the sender name on the
 * bean. It then joins name-and-preview lines produced by getMessagePreview, which hands type 1
 * messages to getCallOrExtraPreview. sortByMessageSeq can be run first, because the map's
 * iteration order drives both the id list and the preview lines.
 */
package com.cyroza.im.chat.chat.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.ecmall.business.bridge.im.param.MultiFwdMsgExtra;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.IMShareViewBean;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.mim.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChatRecordUtils {

    /**
     * Precondition: forwardShareList must hold at least one entry, since the trimming step below
     * needs a newline to have been appended. The map's iteration order sets the order of msgIds
     * and of the preview lines, so pass the result of sortByMessageSeq when sequence order
     * matters.
     */
    public static MultiFwdMsgExtra createMultiForwardExtra(Context context, int groupType, String fromName, String fromGroupId, Map<String, BaseViewBean> forwardShareList) {
        MultiFwdMsgExtra forwardGroupExtra = new MultiFwdMsgExtra();

        forwardGroupExtra.setMsgIds(new ArrayList<>(forwardShareList.keySet()));
        forwardGroupExtra.setFromGroupId(fromGroupId);

        // 生成ShowNameList
        Map<String, String> showNameList = new ArrayMap<>();

        Realm imRealm = IMDBHelper.getIMRealmInstance();
        Realm commonRealm = CommonRealmProvider.getRealm();
        String previewHead = "";

        //创造一个预览
        int i = 0;
        for (String key : forwardShareList.keySet()) {
            String senderId = "" + forwardShareList.get(key).getSenderId();
            String targetName = null;

            // 优先展示GroupNickName
            GroupMemberRealm groupMemberRealm = imRealm.where(GroupMemberRealm.class)
                    .equalTo("groupIdWithUserId", fromGroupId + "#" + senderId)
                    .findFirst();

            // Group member rows are keyed by the composite string fromGroupId + "#" + senderId. A
            // missing row or an empty group nickname falls through to the user nickname and then
            // to the bean's sender name. showNameList keeps the last name written for each sender.
            targetName = groupMemberRealm == null ? "" : groupMemberRealm.getGroupNickname();

            if (TextUtils.isEmpty(targetName)) {
                UserRealm userRealm = commonRealm.where(UserRealm.class).equalTo("userId", senderId).findFirst();
                targetName = userRealm == null ? "" : userRealm.getNickname();
            }

            if (TextUtils.isEmpty(targetName)) {
                targetName = forwardShareList.get(key).getSenderName();
            }

            showNameList.put(senderId, targetName);

            // 只展示前5条
            if (i > 4) {
                // Only the first five entries (i = 0 to 4) add a preview line. From the sixth on,
                // the loop still resolves names for showNameList but skips the text, so seven
                // entries give five lines and seven name lookups.
                i++;
                continue;
            }

            previewHead += targetName + ": " + getMessagePreview(context, forwardShareList.get(key)) + "\n";

            i++;
        }

        // Drops the trailing newline after the last line. With no entries, lastIndexOf returns -1
        // and substring throws.
        previewHead = previewHead.substring(0, previewHead.lastIndexOf("\n"));
        forwardGroupExtra.setContent(previewHead);
        forwardGroupExtra.setShowNameList(showNameList);

        //根据视图类型设置title
        if (groupType == 1) {
            // When groupType is 1, the title pairs the current user's nickname (or the raw user id
            // if none is stored) with fromName, joined by "和". Any other groupType uses fromName
            // alone in the same formatter string.
            UserRealm selfRealm = commonRealm.where(UserRealm.class).equalTo("userId", "" + CommonConfig.getUserId()).findFirst();
            String selfName = selfRealm == null ? "" : selfRealm.getNickname();
            if (TextUtils.isEmpty(selfName)) {
                selfName = "" + CommonConfig.getUserId();
            }
            forwardGroupExtra.setTitle(context.getString(R.string.im_formatter_chat_record, selfName + "和" + fromName));
        } else {
            forwardGroupExtra.setTitle(context.getString(R.string.im_formatter_chat_record, fromName));
        }

        return forwardGroupExtra;
    }

    /**
     * Returns a one-line summary per message type: fixed bracketed labels for most types, the raw
     * body for type 10, the delegated result for type 1 and the share title for type 96. Unknown
     * types get a generic label. Types 2, 3 and 4 switch to the same alternate label when
     * getMsgFuncTag() is 1.
     */
    public static String getMessagePreview(Context context, BaseViewBean baseViewBean) {
        XMessage model = baseViewBean.getXMessage();
        String result;
        switch (model.getMsgType()) {

            case 3:
                result = model.getMsgFuncTag() == 1 ?
                        "[阅后即焚]" :
                        "[图片]";
                break;

            case 2:
                result = model.getMsgFuncTag() == 1 ?
                        "[阅后即焚]" :
                        "[语音]";
                break;

            case 4:
                result = model.getMsgFuncTag() == 1 ?
                        "[阅后即焚]" :
                        "[视频]";
                break;


            case 6:
                result = "[文件]";
                break;

            case 5:
                result = "[位置]";
                break;


            case 87:
                result = "[套购商品]";
                break;

            case 7:
                result = "[红包消息]";
                break;

            case 1:
                result = getCallOrExtraPreview(context, model);
                break;

            case 10:
                result = model.getMsgBody();
                break;

            case 9:
                result = "[聊天记录]";
                break;

            case 94:
                result = "[订单]";
                break;

            case 95:
                result = "[商品]";
                break;

            case 96:
                // Assumes a type 96 message is always wrapped in an IMShareViewBean; any other
                // bean class here raises ClassCastException.
                result = ((IMShareViewBean) baseViewBean).getBase().getTitle();
                break;

            default:
                result = "[不支持的消息，可升级后查看]";
        }

        return result;
    }

    /**
     * Looks for a "cstype" key only when extra is non-empty and getGroupType() is 1. There,
     * "audiochat" yields the bracketed voice-call string, any other non-empty value the video-call
     * string, and an empty value an empty preview. Without the key, or outside that case, the
     * result is the alternate label when getMsgFuncTag() is 1 and otherwise the message body.
     */
    private static String getCallOrExtraPreview(Context context, XMessage model) {
        String extra = model.getExtra();
        String result = null;

        if (!TextUtils.isEmpty(extra) && 1 == model.getGroupType()) {
            JsonObject jsonObject = new JsonParser().parse(extra).getAsJsonObject();
            if (jsonObject != null) {
                JsonElement optObj = jsonObject.get("cstype");
                if (optObj != null) {
                    String cstype = optObj.getAsString();

                    if (!TextUtils.isEmpty(cstype)) {
                        if ("audiochat".equals(cstype)) {
                            result = "[" + context.getString(R.string.im_min_voice_call) + "]";
                        } else {
                            result = "[" + context.getString(R.string.im_mim_video_call) + "]";
                        }
                    } else {
                        result = "";
                    }

                } else {
                    result = model.getMsgFuncTag() == 1 ?
                            "[阅后即焚]" :
                            model.getMsgBody();
                }
            } else {
                result = model.getMsgFuncTag() == 1 ?
                        "[阅后即焚]" :
                        model.getMsgBody();
            }
        } else {
            result = model.getMsgFuncTag() == 1 ?
                    "[阅后即焚]" :
                    model.getMsgBody();
        }

        return result;
    }

    /**
     * Orders entries by ascending msgSeqId, then by ascending sendTime when the ids are equal. For
     * example, (seq 5, t 100), (seq 3, t 900), (seq 5, t 50) become seq 3, then seq 5 at t 50,
     * then seq 5 at t 100. The returned LinkedHashMap is re-keyed by getMessageId() rather than by
     * the input keys, and it keeps that order.
     */
    public static Map<String, BaseViewBean> sortByMessageSeq(Map<String, BaseViewBean> forwardShareList) {
        List<BaseViewBean> list = new ArrayList<>(forwardShareList.values());
        Collections.sort(list, new Comparator<BaseViewBean>() {
            @Override
            public int compare(BaseViewBean lhs, BaseViewBean rhs) {
                if (rhs.getXMessage().getMsgSeqId() == lhs.getXMessage().getMsgSeqId()) {
                    if (rhs.getXMessage().getSendTime() == lhs.getXMessage().getSendTime()) {
                        return 0;
                    } else if (rhs.getXMessage().getSendTime() > lhs.getXMessage().getSendTime()) {
                        return -1;
                    } else {
                        return 1;
                    }
                } else if (rhs.getXMessage().getMsgSeqId() > lhs.getXMessage().getMsgSeqId()) {
                    return -1;
                } else {
                    return 1;
                }
            }
        });

        Map<String, BaseViewBean> orderedMap = new LinkedHashMap<>();
        for (BaseViewBean baseViewBean : list) {
            orderedMap.put(baseViewBean.getMessageId(), baseViewBean);
        }

        return orderedMap;
    }
}

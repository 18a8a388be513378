package com.cyroza.im.conversationlist.util;

import android.text.TextUtils;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.im.common.utils.DataUtil;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.conversationlist.bean.ConversationBean;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.manager.cache.ConversationCacheManager;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.util.ChatUnreadHelper;
import com.mx.pelrivio.remark.RemarkManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import io.realm.Realm;

/**
 * What the conversation list shows: the groups the host app hides from it (the black list) and
 * the chat type a group is known under.
 */
public class ConversationManager {

    private static final ConversationManager INSTANCE = new ConversationManager();

    private final Set<String> blackList = Collections.synchronizedSet(new HashSet<String>());

    /** The rows the list shows, by group key. */
    private final Map<String, ConversationBean> conversationMap = new ConcurrentHashMap<>();

    public static ConversationManager getInstance() {
        return INSTANCE;
    }

    /** Hides the conversation with this group id from the list. */
    public void addToBlackList(String groupId) {
        blackList.add(groupId);
    }

    public boolean isInBlackList(String groupId) {
        return blackList.contains(groupId);
    }

    /** The chat type of the cached conversation of the group, or defaultType when none is. */
    public int getGroupChatType2(String groupId, int defaultType) {
        for (Conversation conversation : ConversationCacheManager.getInstance().getAllConversations()) {
            if (groupId != null && groupId.equals(conversation.getGroupId())) {
                return conversation.getGroupChatType();
            }
        }
        return defaultType;
    }

    public Map<String, ConversationBean> getConversationMap() {
        return conversationMap;
    }

    /** The row of the group key, a new one when the list has none yet (put it back with putConversation). */
    public ConversationBean getOrCreateConversation(String groupKey) {
        ConversationBean bean = getConversationBean(groupKey);
        if (bean == null) {
            bean = new ConversationBean();
            bean.groupId = groupKey;
        }
        return bean;
    }

    public ConversationBean getConversation2(String groupKey) {
        return getOrCreateConversation(groupKey);
    }

    /** The system notices' conversations (chat types 2000-2999). */
    public List<Conversation> getSystemConversations() {
        List<Conversation> result = new ArrayList<>();
        for (Conversation conversation : ConversationCacheManager.getInstance().getAllConversations()) {
            if (conversation.getGroupChatType() >= 2000 && conversation.getGroupChatType() < 3000) {
                result.add(conversation);
            }
        }
        return result;
    }

    /** The customer-service conversations (chat types 3000-3999). */
    public List<Conversation> getClientConversations() {
        return ConversationCacheManager.getInstance().getConversations((byte) 3);
    }

    public void putConversation(ConversationBean bean) {
        conversationMap.put(bean.groupId, bean);
    }

    public void removeConversation(String groupKey) {
        if (groupKey != null) {
            conversationMap.remove(groupKey);
        }
    }

    /** The row of the group key, or null when neither the list nor the IM module has the conversation. */
    public ConversationBean getConversationBean(String groupKey) {
        ConversationBean bean = groupKey == null ? null : conversationMap.get(groupKey);
        if (bean == null && groupKey != null) {
            // a conversation that the IM module holds gets its row when first asked for
            for (Conversation conversation : ConversationCacheManager.getInstance().getAllConversations()) {
                if (groupKey.equals(conversation.getGroupId())) {
                    bean = new ConversationBean();
                    bean.groupId = groupKey;
                    bean.setConversation(conversation);
                    // a single chat is titled as its chat's title bar titles it: the remark, else the nickname
                    bean.conversationTitle = conversation.getGroupType() == 1 ? DataUtil.getUserName(IMConfigManager.getInstance().getApplication(),
                            groupKey, ChatUnreadHelper.getInstance().parseGroupKey(groupKey)) : conversation.getGroupName();
                    bean.avatarUrl = conversation.getAvatar();
                    putConversation(bean);
                    break;
                }
            }
        }
        return bean;
    }
    /**
     * A group notice's text from its extra, with each person named as this user knows them (你, the
     * remark, the group nickname, the name the notice carries): 100 an invitation joined, 101 members
     * removed, 109 an invitation waiting for the owner (its last three characters open it). Other
     * types give "", and the chat shows the notice's own body.
     */
    public String getNoticeText(Realm realm, String groupId, String extra) {
        try {
            JSONObject json = new JSONObject(extra);
            String actor = noticeName(realm, groupId, json.optJSONObject("actionUser"));
            StringBuilder users = new StringBuilder();
            JSONArray array = json.optJSONArray("users");
            for (int i = 0; array != null && i < array.length(); i++) {
                if (users.length() > 0) users.append("、");
                users.append(noticeName(realm, groupId, array.optJSONObject(i)));
            }
            switch (json.optInt("reminderType")) {
                case 100:
                    return actor + "邀请" + users + "加入了群聊";
                case 101:
                    return actor + "将" + users + "移出了群聊";
                case 109:
                    return actor + "想邀请" + users + "加入群聊，去确认";
                default:
                    return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    private String noticeName(Realm realm, String groupId, JSONObject user) {
        if (user == null) return "";
        String userId = user.optString("userId");
        if (CommonConfig.isCurrentUser(userId)) return "你";
        try {
            String remark = RemarkManager.getInstance().getRemarkAsync(Long.parseLong(userId));
            if (!TextUtils.isEmpty(remark)) return remark;
        } catch (NumberFormatException ignored) {
        }
        GroupMemberRealm member = realm == null ? null : realm.where(GroupMemberRealm.class)
                .equalTo("groupId", groupId).equalTo("userId", userId).findFirst();
        if (member != null && !TextUtils.isEmpty(member.getGroupNickname())) return member.getGroupNickname();
        if (member != null && !TextUtils.isEmpty(member.getNickname())) return member.getNickname();
        return user.optString("userName");
    }
}

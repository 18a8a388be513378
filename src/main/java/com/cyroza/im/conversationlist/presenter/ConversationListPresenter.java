/*
 * Drives a conversation list screen by listening to conversation, network, friend, group, user and
 * remark events from IM singletons. Each relevant event becomes either a direct view update or a
 * debounced reload. Reloads run on a private HandlerThread that owns two Realm instances. They
 * read the SDK's conversations, filter them, map them into cached beans with preview text and a
 * formatted time, and hand a freshly built list to the view on the main thread. registerListeners
 * must run before anything can schedule a reload, and unregisterListeners closes the realms on
 * that same thread before quitting it.
 */
package com.cyroza.im.conversationlist.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.com.cyroza.dalmevan.utils.DateFormat;

import com.alibaba.fastjson.JSON;
import com.cyroza.common.config.CommonConfig;
import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.ecmall.business.bridge.im.chatroom.ChatRoomLauncher;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.im.business.friend.FriendRepository;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.user.listener.UserInfoListener;
import com.cyroza.im.business.user.notifier.UserInfoNotifier;
import com.cyroza.im.cache.PullTimeCache;
import com.cyroza.im.manager.IMListenerRegistry;
import com.cyroza.im.message.FriendPushListener;
import com.cyroza.im.message.GroupInfoUpdateListener;
import com.cyroza.im.message.NetUpdateListener;
import com.cyroza.im.model.listener.IConversationListener;
import com.cyroza.im.common.bean.ConversationUpdateEvent;
import com.cyroza.im.common.net.NetStateUtils;
import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.config.proxy.ConfigProxy;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.conversationlist.adapter.postevent.ConversationDeleteEvent;
import com.cyroza.im.conversationlist.adapter.postevent.ConversationOptionEvent;
import com.cyroza.im.conversationlist.adapter.postevent.ConversationTopEvent;
import com.cyroza.im.conversationlist.adapter.postevent.ItemJumpEvent;
import com.cyroza.im.conversationlist.bean.ConversationBaseBean;
import com.cyroza.im.conversationlist.bean.ConversationBean;
import com.cyroza.im.conversationlist.util.ConversationManager;
import com.cyroza.im.conversationlist.view.ConversationListView;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.helper.FriendShipHelper;
import com.cyroza.im.helper.GroupChatHelper;
import com.cyroza.im.helper.NetUpdateHelper;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.CusConversation;
import com.cyroza.im.model.entity.PullConversionResult;
import com.cyroza.im.model.entity.XRedEnvelNoticeMsg;
import com.cyroza.im.model.listener.PullDataCallback;
import com.cyroza.im.util.ChatUnreadHelper;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.google.gson.Gson;
import com.mx.obverel.event.EventProxy;
import com.mx.obverel.json.GsonFactory;
import com.mx.pelrivio.friends.FriendsManager;
import com.mx.pelrivio.friends.NewFriendBean;
import com.mx.pelrivio.remark.RemarkManager;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConversationListPresenter {

    private final Context context;
    private final ConversationListView view;
    /**
     * Both Realm instances are opened, queried and closed only on realmThread, because a Realm
     * instance is confined to the thread that opened it; the methods that read them are reached
     * from loadConversations.
     */
    private Realm commonRealm;
    private Realm imRealm;
    /**
     * Set by the screen. While false, single-conversation updates and group-info-body updates are
     * ignored, but all-conversation updates still reload.
     */
    private boolean visible;
    /**
     * Created and started by startRealmThread, then quit and set to null by the close task in
     * closeRealm.
     */
    private HandlerThread realmThread;
    /**
     * Delivers reload messages (what 1) to RealmCallback. It is null until registerListeners runs,
     * so scheduleReload and every path into it need registerListeners to have run first.
     */
    private Handler realmHandler;
    /**
     * Replaced on the main thread by a list that loadConversations builds on the realm thread. The
     * view receives this same list object, not a copy, so positions in delete events index into
     * it, with the header at index 0.
     */
    private List<ConversationBaseBean> conversationItems = new ArrayList<>();
    /**
     * True while a pullConversations request from requestMoreData is outstanding; both callbacks
     * reset it so the next load-more can start.
     */
    private boolean pulling;
    /**
     * Created once by getHeaderBean and reused as index 0 of every rebuilt list.
     */
    private ConversationBean headerBean;

    /**
     * View calls from listeners and from loadConversations go through this handler, since
     * callbacks and reloads arrive on other threads.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A change to all conversations reloads regardless of visibility, while a single conversation
     * change reloads only while the screen is visible.
     */
    IConversationListener conversationListener = new IConversationListener() {
        public void onAllConversationUpdate() {
            ConversationListPresenter.this.postToMain(new Runnable() {
                public void run() {
                    ConversationListPresenter.this.refreshIfLoggedIn();
                }
            });
        }

        public void onConversationUpdate(final Conversation conversation) {
            LogUtils.logError("=Thread=  sigle = ", Thread.currentThread().toString() + " groupid " + conversation.getGroupId());
            if (!ConversationListPresenter.this.visible) {
                return;
            }
            ConversationListPresenter.this.postToMain(new Runnable() {
                public void run() {
                    ConversationListPresenter.this.refreshIfLoggedIn();
                }
            });
        }
    };
    /**
     * Turns the connection status into a title and a loading flag. Example with a configured title
     * T: CONNECT_LOST or CONNECT_FAIL gives T with the not-connected suffix and no spinner.
     * CONNECTING or CONNECT_FETCH replaces the title with a progress text and shows the spinner.
     * CONNECTED keeps T and also hides the no-network bar.
     */
    NetUpdateListener netListener = new NetUpdateListener() {
        public void onNetChanged(final int netStatus) {
            LogUtils.logError("onNetChanged status ", netStatus + "");
            String title = IMConfigManager.getInstance().getConversationListTitle();
            if (TextUtils.isEmpty(title)) {
                // Default title used when the configuration gives none.
                title = "美信";
            }
            boolean isShowLoading = false;
            // netStatus is compared against NetStatus ordinals, so the sender must pass ordinal()
            // values; a value matching none of them leaves the base title with no spinner.
            if (netStatus == NetUpdateHelper.NetStatus.CONNECT_LOST.ordinal()) {
                title = title + "(未连接)";
            } else if (netStatus == NetUpdateHelper.NetStatus.CONNECTING.ordinal()) {
                title = "连接中...";
                isShowLoading = true;
            } else if (netStatus == NetUpdateHelper.NetStatus.CONNECTED.ordinal()) {
                ConversationListPresenter.this.postToMain(new Runnable() {
                    public void run() {
                        ConversationListPresenter.this.view.showNoNetBar(false);
                    }
                });
            } else if (netStatus == NetUpdateHelper.NetStatus.CONNECT_FAIL.ordinal()) {
                title = title + "(未连接)";
            } else if (netStatus == NetUpdateHelper.NetStatus.CONNECT_FETCH.ordinal()) {
                title = "收取中...";
                isShowLoading = true;
            }
            final String finalTitleContent = title;
            final boolean finalIsShowLoading = isShowLoading;
            ConversationListPresenter.this.postToMain(new Runnable() {
                public void run() {
                    ConversationListPresenter.this.view.updateTitleStatus(finalTitleContent, finalIsShowLoading);
                }
            });
        }
    };
    /**
     * Handles system connectivity broadcasts. A negative state from NetStateUtils shows the
     * no-network bar; a state of zero or more hides it and tells ImManager to stop pending tasks.
     */
    BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                final int netWorkState = NetStateUtils.getNetWorkState(context);
                ConversationListPresenter.this.postToMain(new Runnable() {
                    public void run() {
                        ConversationListPresenter.this.view.showNoNetBar(netWorkState < 0);
                        if (netWorkState >= 0) {
                            ImManager.getInstance().stopPendingTasks();
                        }
                    }
                });
            }
        }
    };
    /**
     * New and accepted friend requests only refresh the badge count, which is read from
     * ChatUnreadHelper on the main thread.
     */
    private FriendsManager.OnFriendShipChangedObserver friendShipObserver = new FriendsManager.OnFriendShipChangedObserver() {
        public void onDelFriend(long friendUserId) {
        }

        public void newFriendRequest(NewFriendBean req) {
            ConversationListPresenter.this.postToMain(new Runnable() {
                public void run() {
                    ConversationListPresenter.this.view.updateFriendRequstNum(ChatUnreadHelper.getInstance().getSystemMessageBadge());
                }
            });
        }

        public void agreeFriendRequest(FriendInfoRealm info) {
            ConversationListPresenter.this.postToMain(new Runnable() {
                public void run() {
                    ConversationListPresenter.this.view.updateFriendRequstNum(ChatUnreadHelper.getInstance().getSystemMessageBadge());
                }
            });
        }
    };
    /**
     * The body variant checks visibility and posts to the main thread. The group-id variant
     * reloads without a visibility check and calls refreshIfLoggedIn on the caller's thread; that
     * call only messages realmHandler, and a Handler accepts messages from any thread.
     */
    GroupInfoUpdateListener groupInfoListener = new GroupInfoUpdateListener() {
        public void onGroupInfoUpdate(GroupInfoBody groupInfoBody) {
            if (!ConversationListPresenter.this.visible) {
                return;
            }
            ConversationListPresenter.this.postToMain(new Runnable() {
                public void run() {
                    ConversationListPresenter.this.refreshIfLoggedIn();
                }
            });
        }

        public void onGroupInfoUpdate(String groupId) {
            ConversationListPresenter.this.refreshIfLoggedIn();
        }
    };
    /**
     * Only single-user updates are handled; the list variant does nothing.
     */
    UserInfoListener userInfoListener = new UserInfoListener() {
        public void updateUserInfo(UserRealm info) {
            ConversationListPresenter.this.onUserInfoUpdated(info);
        }

        public void updateUserInfos(List<UserRealm> info) {
        }
    };
    /**
     * Writes a new remark into the cached bean of an existing one-to-one conversation, keyed by
     * toGroupKey with the COMMON_SINGLE chat type. A zero id, an empty remark or a missing cache
     * map is ignored. A conversation that is not already cached is not created, and no reload or
     * view call follows.
     */
    private RemarkManager.OnRemarkChangedObserver remarkObserver = new RemarkManager.OnRemarkChangedObserver() {
        public void remarkChanged(long remarkId, String newRemark) {
            if (remarkId == 0L || TextUtils.isEmpty(newRemark) || ConversationManager.getInstance().getConversationMap() == null) {
                return;
            }
            String groupKey = ChatUnreadHelper.getInstance().toGroupKey(remarkId, Constant.GroupChatType.COMMON_SINGLE.getGroupChatType());
            if (ConversationManager.getInstance().getConversationMap().containsKey(groupKey)) {
                ConversationBean bean = ConversationManager.getInstance().getOrCreateConversation(groupKey);
                bean.conversationTitle = newRemark;
                ConversationManager.getInstance().putConversation(bean);
            }
        }
    };

    /**
     * Deletion payloads are JSON with friendshipType, fromUserId and toUserId. Only a deletion
     * started by the current user with friendshipType "2" removes the one-to-one conversation for
     * toUserId from the cache. A missing key or bad JSON ends in the JSONException handler.
     */
    private FriendPushListener friendListener = new FriendPushListener() {
        @Override
        public void agreeFriend(String agreeFriend) {

        }

        @Override
        public void requestFriend(String requestFriend) {
            // Calls the view on whatever thread delivers the push, unlike the friendship observers
            // above, which post to the main thread.
            updateFriendRequestNum();
        }

        @Override
        public void deleteFriend(String deleteFriend) {
            try {
                JSONObject jsonObject = new JSONObject(deleteFriend);
                String friendshipType = jsonObject.getString("friendshipType");
                String fromUserId = jsonObject.getString("fromUserId");
                String toUserId = jsonObject.getString("toUserId");
                if (CommonConfig.isCurrentUser(fromUserId)) {
                    long friendId = Long.parseLong(toUserId);
                    if ("2".equals(friendshipType)) {
                        String targetId = ChatUnreadHelper.getInstance().toGroupKey(friendId, Constant.GroupChatType.COMMON_SINGLE.getGroupChatType());
                        ConversationManager.getInstance().removeConversation(targetId);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    public ConversationListPresenter(Context context, ConversationListView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Every reload path passes through here, and nothing happens while logged out.
     */
    public void refreshIfLoggedIn() {
        if (CommonConfig.isLoggedIn()) {
            scheduleReload();
        }
    }

    public void refreshFriendRequests() {
        updateFriendRequestNum();
    }

    public void setVisible(boolean isVisible) {
        this.visible = isVisible;
    }

    public void onResume() {
        if (CommonConfig.isLoggedIn()) {
            updateFriendRequestNum();
            refreshIfLoggedIn();
        }
        // The no-network bar is shown only when NetStateUtils reports a negative state and
        // NetworkUtils also reports no connection, so either check seeing a network hides it.
        final int netWorkState = NetStateUtils.getNetWorkState(this.context);
        LogUtils.logError("onResume", netWorkState + "");
        postToMain(new Runnable() {
            public void run() {
                ConversationListPresenter.this.view.showNoNetBar(netWorkState < 0 && !NetworkUtils.isNetworkConnected(context));
            }
        });
    }

    /**
     * Steps run in this order: clear stored messages, drop the row from the list the view shares,
     * post ConversationUpdateEvent and evict the cached bean. For groupType 2 with
     * deleteGroupInfo, the stored group info is also removed. event.position must be a valid index
     * in conversationItems, with the header counted at 0, or remove throws
     * IndexOutOfBoundsException.
     */
    public void onRemoveConversationWithGroup(ConversationOptionEvent event) {
        ChatUnreadHelper.getInstance().clearConversationMessages(event.groupId, event.groupChatType);
        this.conversationItems.remove(event.position);
        ConversationUpdateEvent updateEvent = new ConversationUpdateEvent();
        EventProxy.getDefault().post(updateEvent);
        ConversationManager.getInstance().removeConversation(event.groupId);
        if (event.groupType == 2 && event.deleteGroupInfo) {
            IMRealmHelper.getInstance().removeGroupInfoRealm(event.groupId);
        }
    }

    /**
     * Same steps as onRemoveConversationWithGroup, taking a ConversationDeleteEvent instead.
     */
    public void onRemoveConversation(ConversationDeleteEvent event) {
        ChatUnreadHelper.getInstance().clearConversationMessages(event.groupId, event.groupChatType);
        this.conversationItems.remove(event.position);
        ConversationUpdateEvent updateEvent = new ConversationUpdateEvent();
        EventProxy.getDefault().post(updateEvent);
        ConversationManager.getInstance().removeConversation(event.groupId);
        if (event.groupType == 2 && event.deleteGroupInfo) {
            IMRealmHelper.getInstance().removeGroupInfoRealm(event.groupId);
        }
    }

    /**
     * groupType 2 always opens the chat room, and groupType 1 opens it too unless the chat type is
     * SYSTEM. For SYSTEM, a non-empty jumpUrl goes through the configured jumper instead. Other
     * group types navigate nowhere, and the row is refreshed in every case.
     */
    public void onItemJump(ItemJumpEvent event) {
        if (event.groupType == 2) {
            ChatRoomLauncher.openGroupChatRoom(this.context, event.groupType, event.groupId);
        } else if (event.groupType == 1) {
            if (event.groupChatType == Constant.GroupChatType.SYSTEM.getGroupChatType()) {
                if (!TextUtils.isEmpty(event.jumpUrl)) {
                    ConfigRegistry.getInstance().getJumper().jump(this.context, event.jumpUrl);
                }
            } else {
                ChatRoomLauncher.openGroupChatRoom(this.context, event.groupType, event.groupId);
            }
        }
        this.view.updateItem(event.position);
    }

    /**
     * Stores the new state through ImManager, then reloads so the list reflects it.
     */
    public void onConversationOperation(ConversationOptionEvent event) {
        ImManager.getInstance().updateConversationState(event.groupId, event.groupType, event.groupChatType, event.state);
        refreshIfLoggedIn();
    }

    /**
     * Same as onConversationOperation, for top events.
     */
    public void onOperationEvent(ConversationTopEvent event) {
        ImManager.getInstance().updateConversationState(event.groupId, event.groupType, event.groupChatType, event.state);
        refreshIfLoggedIn();
    }

    /**
     * Posted by startRealmThread so both realms are opened on realmThread, the thread that later
     * queries them.
     */
    private void initRealm() {
        imRealm = IMDBHelper.getIMRealmInstance();
        commonRealm = CommonRealmProvider.getRealm();
    }

    private void updateFriendRequestNum() {
        this.view.updateFriendRequstNum(ChatUnreadHelper.getInstance().getSystemMessageBadge());
    }

    public void registerListeners() {
        // The realm thread starts before any listener is added, so a callback arriving right away
        // finds realmHandler set.
        startRealmThread();
        IMListenerRegistry.getInstance().addConversationListener(this.conversationListener);
        NetUpdateHelper.getInstance().addNetUpdateListener(this.netListener);
        this.context.registerReceiver(this.networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        FriendsManager.getInstance().registerFriendShipChangedObserver(this.friendShipObserver);
        GroupChatHelper.getInstance().addGroupInfoListener(this.groupInfoListener);
        UserInfoNotifier.getInstance().addListener(this.userInfoListener);
        RemarkManager.getInstance().registerRemarkChangObserver(this.remarkObserver);
        FriendShipHelper.getInstance().addListener(friendListener);
    }

    /**
     * Creates the thread if none exists, starts it and builds realmHandler on its looper.
     * initRealm is posted at once while reload messages wait 200 ms, so the realms are open before
     * the first load runs.
     */
    private void startRealmThread() {
        if (null == realmThread) {
            realmThread = new HandlerThread("realm");
        }
        realmThread.start();
        realmHandler = new Handler(realmThread.getLooper(), new RealmCallback());
        realmHandler.post(new Runnable() {
            @Override
            public void run() {
                initRealm();
            }
        });
    }

    /**
     * Closing runs as a task on realmThread because Realm instances must be closed on the thread
     * that opened them. Quitting the looper afterwards discards any delayed reload still queued.
     */
    private void closeRealm() {
        realmHandler.post(new Runnable() {
            @Override
            public void run() {
                imRealm.close();
                commonRealm.close();
                if (null != realmThread) {
                    realmThread.quit();
                    realmThread = null;
                }
            }
        });
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
     * and the empty catch absorbs it.
     */
    public void unregisterListeners() {
        closeRealm();
        IMListenerRegistry.getInstance().removeConversationListener(this.conversationListener);
        NetUpdateHelper.getInstance().removeNetUpdateListener(this.netListener);
        FriendsManager.getInstance().unRegisterFriendShipChangedObserver(this.friendShipObserver);
        GroupChatHelper.getInstance().removeGroupInfoListener(this.groupInfoListener);
        UserInfoNotifier.getInstance().removeListener(this.userInfoListener);
        RemarkManager.getInstance().unregisterRemarkChangeObserver(this.remarkObserver);
        FriendShipHelper.getInstance().removeListener(friendListener);
        try {
            this.context.unregisterReceiver(this.networkReceiver);
        } catch (Exception ex) {
        }
    }

    private void postToMain(Runnable runnable) {
        this.mainHandler.post(runnable);
    }

    // Debounces reloads: only the last request within 200 ms is handled on the realm thread.
    private void scheduleReload() {
        if (realmHandler.hasMessages(1)) {
            realmHandler.removeMessages(1);
        }
        // Example: requests at 0 ms and 150 ms leave a single message, handled at about 350 ms.
        realmHandler.sendEmptyMessageDelayed(1, 200);
    }

    /**
     * Runs on realmThread through RealmCallback. The new list is built off the main thread and
     * swapped in only on the main thread, so the view never sees it half built. The header is at
     * 0, followed by one empty placeholder or by the mapped beans. With beans, the last one's real
     * show time goes to PullTimeCache as the bottom pull time for paging.
     */
    private void loadConversations() {
        // The byte arguments go unchanged to ImManager.getConversations.
        List<ConversationBean> conversationBeans = toConversationBeans(getConversationsFromSdk(new byte[]{0, 3}));
        final List<ConversationBaseBean> items = new ArrayList<>();
        items.add(getHeaderBean());
        if (conversationBeans.size() == 0) {
            items.add(createEmptyBean());
        } else {
            items.addAll(conversationBeans);
            PullTimeCache.getInstance().updateBottomPullTime(conversationBeans.get(conversationBeans.size() - 1).getConversation().getRealShowTime());
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                conversationItems = items;
                view.updateAllData(conversationItems);
            }
        });
    }

    /**
     * itemType 101 marks the header row; the single instance is kept across reloads.
     */
    private ConversationBean getHeaderBean() {
        if (null == headerBean) {
            headerBean = new ConversationBean();
            headerBean.itemType = 101;
        }
        return headerBean;
    }

    /**
     * itemType 106 marks the placeholder row used when no conversation survives filtering.
     */
    private ConversationBean createEmptyBean() {
        ConversationBean bean = new ConversationBean();
        bean.itemType = 106;
        return bean;
    }

    /**
     * Keeps the order of cons and leaves out blacklisted groups; an empty input gives an empty
     * list.
     */
    public List<ConversationBean> toConversationBeans(List<Conversation> cons) {
        List<ConversationBean> result = new ArrayList<>();
        for (Conversation con : cons) {
            ConversationBean bean = toConversationBean(con);
            if (null != bean) {
                result.add(bean);
            }
        }
        return result;
    }

    /**
     * Takes the bean ConversationManager holds for the group id, fills in the conversation,
     * preview text and time, and writes it back. Null means the group is blacklisted. The preview
     * can query both realms through getSenderDisplayName, so this must run on realmThread.
     */
    private ConversationBean toConversationBean(Conversation con) {
        if (ConversationManager.getInstance().isInBlackList(con.getGroupId())) {
            return null;
        }
        ConversationBean bean = ConversationManager.getInstance().getOrCreateConversation(con.getGroupId());
        bean.setConversation(con);
        bean.lastMsgContent = buildLastMessageText(con);
        bean.showTime = formatShowTime(con);
        ConversationManager.getInstance().putConversation(bean);
        return bean;
    }

    /**
     * Choices are tried in this order. A draft wins when altYou is below 1, and a missing last
     * message gives an empty string. A recalled message (status 1) gives the recall text, naming
     * another sender by remark or else by sender name. Otherwise the text depends on groupType 1
     * or 2, and any other group type gives an empty string.
     */
    private String buildLastMessageText(Conversation conversation) {
        if (!TextUtils.isEmpty(conversation.getMsgDraft()) && conversation.getAltYou() < 1) {
            return conversation.getMsgDraft();
        } else if (null == conversation.getLastMessage()) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            if (conversation.getLastMessage().getMsgStatus() == 1) {
                if (CommonConfig.isCurrentUser(conversation.getLastMessage().getSenderId() + "")) {
                    builder.append("你撤回了一条消息");
                } else {
                    String remak = FriendRepository.getInstance().getRemark(conversation.getLastMessage().getSenderId() + "");
                    String sendername = TextUtils.isEmpty(remak) ? conversation.getLastMessage().getSenderName() : remak;
                    builder.append("\"");
                    builder.append(sendername);
                    builder.append("\"");
                    builder.append("撤回了一条消息");
                }
            } else if (conversation.getGroupType() == 1) {
                // In both group types, funcTag 1 replaces the content with the whisper text, sent
                // or received depending on who sent it.
                if (conversation.getLastMessage().getMsgStatus() != 1 && conversation.getLastMessage().getMsgFuncTag() == 1) {
                    if (CommonConfig.isCurrentUser(conversation.getLastMessage().getSenderId() + "")) {
                        builder.append("你发出一条悄悄话");
                    } else {
                        builder.append("你收到一条悄悄话");
                    }
                } else {
                    // The self prefix, or the sender name, is added only when
                    // ImManager.deleteConversation returns true for this conversation and senderId
                    // is positive.
                    if (ImManager.getInstance().deleteConversation(conversation)) {
                        long senderId = conversation.getLastMessage().getSenderId();
                        String senderName = conversation.getLastMessage().getSenderName();
                        if (senderId > 0) {
                            if (CommonConfig.isCurrentUser(senderId + "")) {
                                builder.append("我: ");
                            } else if (!TextUtils.isEmpty(senderName)) {
                                builder.append(senderName);
                                builder.append(": ");
                            }
                        }
                    }
                    builder.append(buildMessageTypeText(conversation));
                }
            } else if (conversation.getGroupType() == 2) {
                if (conversation.getLastMessage().getMsgStatus() != 1 && conversation.getLastMessage().getMsgFuncTag() == 1) {
                    if (CommonConfig.isCurrentUser(conversation.getLastMessage().getSenderId() + "")) {
                        builder.append("你发出一条悄悄话");
                    } else {
                        builder.append("你收到一条悄悄话");
                    }
                } else if (conversation.getGroupChatType() != 3000 && conversation.getLastMessage().getSenderId() != 3637479158L) {
                    // Type 8 text already names the people involved, so no sender prefix is added.
                    if (conversation.getLastMessage().getMsgType() == 8) {
                        builder.append(buildMessageTypeText(conversation));
                    } else {
                        if (!CommonConfig.isCurrentUser(conversation.getLastMessage().getSenderId() + "")) {
                            String showName = "";
                            // For other senders the name comes from remark, then group card or
                            // staff nick, then user nickname, and finally the name carried by the
                            // message; an empty result adds no prefix.
                            showName = getSenderDisplayName(conversation, conversation.getLastMessage().getSenderId());
                            if (TextUtils.isEmpty(showName)) {
                                showName = conversation.getLastMessage().getSenderName();
                            }
                            if (!TextUtils.isEmpty(showName)) {
                                builder.append(showName);
                                builder.append(": ");
                            }
                        }
                        builder.append(buildMessageTypeText(conversation));
                    }
                } else {
                    // Group notices from the system sender are shown without a sender prefix.
                    if (IMConfigManager.getInstance().getCurrentApp() == 7
                            || IMConfigManager.getInstance().getCurrentApp() == 8) {
                        return conversation.getLastMessage().getMsgBody();
                    }
                    // Uses the raw message body when ConversationManager builds no notice text
                    // from the extra field.
                    String groupNoticeText = ConversationManager.getInstance().getNoticeText(commonRealm, conversation.getGroupId(), conversation.getLastMessage().getExtra());
                    if (TextUtils.isEmpty(groupNoticeText)) {
                        builder.append(conversation.getLastMessage().getMsgBody());
                    } else {
                        builder.append(groupNoticeText);
                    }
                }
            } else {
                return "";
            }
            return builder.toString();
        }
    }

    /**
     * Maps the last message type to preview text. Some types get fixed labels and some return the
     * body. Shared, order and goods types use a label only when the body is empty. Any type not
     * listed gives the unsupported-message text.
     */
    private String buildMessageTypeText(Conversation conversation) {
        if (conversation.getLastMessage() == null) return "";
        String msgBody = conversation.getLastMessage().getMsgBody();
        int msgType = conversation.getLastMessage().getMsgType();
        switch (msgType) {
            case 1: {
                // Type 1 extras are JSON. A cstype of audiochat or videochat gives a call label;
                // any other cstype, no cstype or an unparsable extra gives the body.
                String extra = conversation.getLastMessage().getExtra();
                try {
                    JSONObject extraJson = new JSONObject(extra);
                    if (extraJson.has("cstype")) {
                        switch (extraJson.getString("cstype")) {
                            case "audiochat":
                                return "[语音聊天] ";
                            case "videochat":
                                return "[视频聊天] ";
                            default:
                                return msgBody;
                        }
                    }
                    return conversation.getLastMessage().getMsgBody();
                } catch (JSONException e) {
                    return conversation.getLastMessage().getMsgBody();
                }
            }
            case 2:
                return "[语音] ";
            case 3:
                // Images and videos with funcTag 1 and a status other than 1 show the whisper text
                // instead of their label.
                if (conversation.getLastMessage().getMsgStatus() != 1 && conversation.getLastMessage().getMsgFuncTag() == 1) {
                    if (CommonConfig.isCurrentUser(conversation.getLastMessage().getSenderId() + ""))
                        return "你发出一条悄悄话";
                    else return "你收到一条悄悄话";
                } else return "[图片] ";
            case 4:
                if (conversation.getLastMessage().getMsgStatus() != 1 && conversation.getLastMessage().getMsgFuncTag() == 1) {
                    if (CommonConfig.isCurrentUser(conversation.getLastMessage().getSenderId() + ""))
                        return "你发出一条悄悄话";
                    else return "你收到一条悄悄话";
                } else return "[视频] ";
            case 5:
                return "[定位] ";
            case 6:
                return "[文件] ";
            case 8: {
                // An empty notice string gives the body; otherwise the notice is parsed with Gson
                // and its own extra with fastjson. Example: consumUserId is the current user and
                // provideUserId is another user, so the text says you claimed that user's packet,
                // named by display name or else provideNickName. If consumUserId is someone else,
                // the claimer is named. An empty extra gives an empty string.
                String redPacketMsgStr = conversation.getLastMessage().getRedEnvelNoticeMsgStr();
                Gson gson = GsonFactory.newGson();
                if (TextUtils.isEmpty(redPacketMsgStr)) return msgBody;
                XRedEnvelNoticeMsg xRedEnvelNoticeMsg = gson.fromJson(redPacketMsgStr, XRedEnvelNoticeMsg.class);
                String nextExt = "";
                if (xRedEnvelNoticeMsg != null) {
                    nextExt = xRedEnvelNoticeMsg.getExtra();
                }
                if (!TextUtils.isEmpty(nextExt)) {
                    com.alibaba.fastjson.JSONObject next = JSON.parseObject(nextExt);
                    long senderId = next.getLong("consumUserId");
                    long reciverId = next.getLong("provideUserId");
                    String sendNick = next.getString("consumNickName");
                    String recordNick = next.getString("provideNickName");
                    if (CommonConfig.isCurrentUser(String.valueOf(senderId))) {
                        if (CommonConfig.isCurrentUser(String.valueOf(reciverId))) {
                            return "你领取了自己发的红包";
                        } else {
                            String displayName = getSenderDisplayName(conversation, reciverId);
                            return TextUtils.isEmpty(displayName) ? "你领取了" + recordNick + "发的红包" : "你领取了" + displayName + "发的红包";
                        }
                    } else {
                        String displayName = getSenderDisplayName(conversation, senderId);
                        if (TextUtils.isEmpty(displayName)) {
                            return sendNick + "领取了你的红包";
                        } else {
                            return displayName + "领取了你的红包";
                        }
                    }
                }
                return "";
            }
            case 9:
                return "[聊天记录]";
            case 85:
                return TextUtils.isEmpty(msgBody) ? "[分享]" : msgBody;
            case 94:
                return TextUtils.isEmpty(msgBody) ? "[订单]" : msgBody;
            case 95:
                return TextUtils.isEmpty(msgBody) ? "[商品]" : msgBody;
            // These types carry their own preview text, so the body is shown as is.
            case 10:
            case 86:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
            case 93:
            case 301:
            case 305:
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
            case 324:
            case 350:
            case 351:
            case 414:
                return msgBody;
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
                // For current app 6 these types show the unsupported-message text; for any other
                // app they show the body.
                if (IMConfigManager.getInstance().getCurrentApp() == 6)
                    return "不支持的消息，可升级后查看";
                else return msgBody;
        }
        return "不支持的消息，可升级后查看";
    }

    /**
     * Friend remark comes first, then the group member row keyed as groupId#userId (group g1 and
     * user 42 give "g1#42"), then the user's nickname from the common realm. A member row with
     * neither name yields an empty string without trying the nickname. Must run on realmThread,
     * since it reads both realms.
     */
    private String getSenderDisplayName(Conversation conversation, long reciverId) {
        String groupId = conversation.getGroupId();
        String displayName = "";
        String remark = FriendRepository.getInstance().getRemark(reciverId + "");
        if (!TextUtils.isEmpty(remark)) {
            displayName = remark;
            return displayName;
        }
        // refresh brings this realm up to data written by other threads before the query.
        imRealm.refresh();
        GroupMemberRealm memberRealm = imRealm.where(GroupMemberRealm.class).equalTo("groupIdWithUserId", groupId + "#" + reciverId).findFirst();
        if (memberRealm != null) {
            // For the COMMON_GROUP_VIDEOGUIDE chat type, a member with both a work type and a
            // staff nick shows the staff nick; otherwise the group nickname is used, if any.
            boolean groupVideoOrSystem = conversation.getGroupChatType() == Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getGroupChatType();
            if (groupVideoOrSystem == true && !TextUtils.isEmpty(memberRealm.getWorkType()) && !TextUtils.isEmpty(memberRealm.getStaffNick())) {
                displayName = memberRealm.getStaffNick();
            } else if (!TextUtils.isEmpty(memberRealm.getGroupNickname())) {
                displayName = memberRealm.getGroupNickname();
            }
        } else {
            UserRealm userRealm = commonRealm.where(UserRealm.class).equalTo("userId", String.valueOf(reciverId)).findFirst();
            if (userRealm != null) {
                String nickName = userRealm.getNickname();
                displayName = nickName;
                return displayName;
            }
        }
        return displayName;
    }

    public void onLoadMore() {
        requestMoreData();
    }

    /**
     * Pages older conversations from the time of the last row. A row without a Conversation leaves
     * toBottomTime at 0 and nothing is pulled, and a pull already in flight also stops here.
     */
    public void requestMoreData() {
        long toBottomTime = 0;
        if (conversationItems != null && !conversationItems.isEmpty()) {
            ConversationBaseBean conversationBase = conversationItems.get(conversationItems.size() - 1);
            if (conversationBase instanceof ConversationBean) {
                Conversation conversation = ((ConversationBean) conversationBase).getConversation();
                if (conversation != null) {
                    // The value PullTimeCache returns for the row's real show time becomes the
                    // pull cursor.
                    toBottomTime = PullTimeCache.getInstance().updateBottomPullTime(conversation
                            .getRealShowTime());
                }
            }
        }
        if (toBottomTime == 0) {
            return;
        }
        if (pulling) {
            return;
        }
        pulling = true;
        ImManager.getInstance().pullConversations(1, toBottomTime, new PullDataCallback() {
            @Override
            public void onSuccess(PullConversionResult result) {
                pulling = false;
                if (result != null) {
                    // Only the final page triggers a reload here, and load-more stays enabled only
                    // while more pages exist.
                    if (!result.isHasNextPage()) {
                        scheduleReload();
                    }
                    if (view != null) {
                        view.finishLoadUI();
                        view.enableLoadMore(result.isHasNextPage());
                    }
                }
            }

            @Override
            public void failure(Throwable throwable) {
                // A failure leaves the load-more setting unchanged and only ends the loading UI.
                pulling = false;
                if (view != null) {
                    view.finishLoadUI();
                }
            }

        });
    }

    /**
     * With a draft present, the draft time is shown, even where buildLastMessageText shows the
     * last message because altYou is 1 or more.
     */
    private String formatShowTime(Conversation conversation) {
        if (!TextUtils.isEmpty(conversation.getMsgDraft())) {
            return formatTime(conversation.getDraftTime());
        }
        return formatTime(conversation.getRealShowTime());
    }

    /**
     * Zero means no time and gives an empty string.
     */
    private String formatTime(long time) {
        if (time == 0) {
            return "";
        }
        return DateFormat.getInstance().getTimeStringList(time);
    }

    /**
     * Updates the avatar and title of an already cached one-to-one conversation bean, using the
     * friend remark when one exists and else the nickname. Returns early on null info, an empty
     * user id or a missing cache map. A non-numeric user id makes Long.parseLong throw
     * NumberFormatException, and no view call is made here.
     */
    private void onUserInfoUpdated(UserRealm info) {
        if (info == null) return;
        if (TextUtils.isEmpty(info.getUserId())) return;
        if (ConversationManager.getInstance().getConversationMap() == null) return;
        String groupkey = ChatUnreadHelper.getInstance().toGroupKey(Long.parseLong(info.getUserId()), Constant.GroupChatType.COMMON_SINGLE.getGroupChatType());
        if (ConversationManager.getInstance().getConversationMap().containsKey(groupkey)) {
            ConversationBean conversationBean = ConversationManager.getInstance().getOrCreateConversation(groupkey);
            conversationBean.avatarUrl = info.getUserPic();
            FriendInfoRealm friends = FriendRepository.getInstance().getFriendByUserId(info.getUserId());
            if (friends != null) {
                if (!TextUtils.isEmpty(friends.getRemark())) {
                    conversationBean.conversationTitle = friends.getRemark();
                } else {
                    conversationBean.conversationTitle = info.getNickname();
                }
            } else {
                conversationBean.conversationTitle = info.getNickname();
            }
        }

    }

    /**
     * Returns an empty list when the self id is not above 0 or the SDK returns nothing. Otherwise
     * the SDK order is kept while null entries are dropped, along with groupType 1 conversations
     * whose parsed key ChatUnreadHelper marks as a notify group. When client filtering is on,
     * CusConversation entries of the CLIENT chat type with type 2 are dropped as well.
     */
    public List<Conversation> getConversationsFromSdk(byte... bs) {
        Log.e("getFromSDK ", "  =1= ");
        List<Conversation> result = new ArrayList<>();
        if (ImManager.getInstance().getSelfId() <= 0) {
            return result;
        }
        Log.e("getFromSDK ", "  =2= ");
        List<Conversation> convs = ImManager.getInstance().getConversations(bs);
        if (convs == null || convs.size() == 0) return result;
        for (Conversation conv : convs) {
            if (null != conv) {
                if (conv.getGroupType() == 1 && ChatUnreadHelper.getInstance().isNotifyGroup(Long.valueOf(ChatUnreadHelper.getInstance().parseGroupKey(conv.getGroupId())))) {
                    continue;
                }
                if (ConfigProxy.getInstance().isClientFilterEnabled() && conv.getGroupChatType() == Constant.GroupChatType.CLIENT.getGroupChatType() && conv instanceof CusConversation) {
                    int cusitemType = ((CusConversation) conv).getType();
                    if (2 == cusitemType) {
                        continue;
                    }
                }
                result.add(conv);
            }
        }
        Log.e("getFromSDK ", "  =3= ");
        return result;
    }

    /**
     * Message what 1 triggers loadConversations on realmThread. Returning false also lets
     * Handler.handleMessage run, which a plain Handler leaves empty.
     */
    class RealmCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                loadConversations();
            }
            return false;
        }
    }
}

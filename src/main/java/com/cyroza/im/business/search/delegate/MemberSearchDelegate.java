/*
 * Builds an in-memory search index of conversations, friends and groups, matches a keyword against
 * it with pinyin units on a background HandlerThread, and reports a grouped result list to a
 * listener on the main thread. prepareSearchData must run first: it loads the data, turns it into
 * DelegateSearchBean units and posts pinyin setup to the search thread. Because that setup is
 * posted first, it runs ahead of any later search task in the thread's queue. search then fills
 * searchResults with header beans, at most three matches per category and a footer when a category
 * has more, while keeping full per-category lists that the build and copy accessors read
 * afterwards. Message hits from ImManager are appended as a further chat category of type 7 beans.
 */
package com.cyroza.im.business.search.delegate;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.im.business.friend.FriendRepository;
import com.cyroza.im.business.search.bean.ChatsForSearchBean;
import com.cyroza.im.business.search.bean.DelegateSearchBean;
import com.cyroza.im.business.search.bean.DelegateSearchCopyBean;
import com.cyroza.im.business.search.bean.GroupForSearchBean;
import com.cyroza.im.business.search.bean.UsersForSearchBean;
import com.cyroza.im.business.search.support.pinyin.PinyinMatcher;
import com.cyroza.im.business.search.support.pinyin.PinyinUnitInitializer;
import com.cyroza.im.business.search.support.model.PinyinSearchUnit;
import com.cyroza.im.conversationlist.util.ConversationManager;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.util.ChatUnreadHelper;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.mx.pelrivio.friends.FriendsManager;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The index stays in place between searches. Each new keyword clears and refills the result lists
 * on the search thread, while the type 7 beans in userBeanMap and groupBeanMap persist and get new
 * chat objects attached.
 */
public class MemberSearchDelegate {

    public interface OnSearchListener {

        /**
         * Receives the live searchResults list, not a copy. It is called on the main thread after
         * a new search, or directly on the caller's thread when search repeats the previous
         * keyword.
         */
        void onSearchEnd(List<DelegateSearchBean> sourceList);

    }

    /**
     * Returns false for every message, so the search thread does its work only through posted
     * Runnables; no message codes are handled.
     */
    class SearchCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

            }
            return false;
        }
    }

    //函数 加载队列，用户搜索队列 ，搜索特定值,对搜索数据进行分类

    private List<FriendInfoRealm> friendInfos = new ArrayList<FriendInfoRealm>();
    /**
     * Holds every matched friend (type 5) in match order, including those past the third that
     * searchResults leaves out; buildUserResults reads it.
     */
    private List<DelegateSearchBean> userResults = new ArrayList<DelegateSearchBean>();
    /**
     * Holds every matched group (type 6), including those past the third that searchResults leaves
     * out.
     */
    private List<DelegateSearchBean> groupResults = new ArrayList<DelegateSearchBean>();
    /**
     * Holds every chat summary from collectChatMatches; its size decides whether the chat category
     * gets a footer.
     */
    private List<ChatsForSearchBean> chatResults = new ArrayList<ChatsForSearchBean>();
    //次联系人
    private List<Conversation> secondaryConversations = new ArrayList<Conversation>();
    //主要联系人
    private List<Conversation> primaryConversations = new ArrayList<Conversation>();

    /**
     * Holds all matched type 3 beans, read by getPrimaryResultCopies.
     */
    private List<DelegateSearchBean> primaryResults = new ArrayList<DelegateSearchBean>();
    /**
     * Holds all matched type 4 beans, read by getSecondaryResultCopies.
     */
    private List<DelegateSearchBean> secondaryResults = new ArrayList<DelegateSearchBean>();

    /**
     * Holds the GroupInfoRealm rows from loadGroups, which buildSearchBeans turns into type 6
     * units.
     */
    private List<GroupInfoRealm> groupRealms = new ArrayList<GroupInfoRealm>();

    /**
     * Type 7 beans keyed by group id, used by collectChatMatches to name and show a group
     * conversation's message hits; they are never added to searchUnits.
     */
    private Map<String, DelegateSearchBean> groupBeanMap = new HashMap<String, DelegateSearchBean>();
    /**
     * Type 7 beans keyed by friend user id, used the same way for one-to-one conversations.
     */
    private Map<String, DelegateSearchBean> userBeanMap = new HashMap<String, DelegateSearchBean>();

    //存放搜索所有内容的地方(包括好友，群，首要联系人，次要联系人)
    private List<DelegateSearchBean> searchUnits = new ArrayList<DelegateSearchBean>();
    //返回搜索结果
    private List<DelegateSearchBean> searchResults = new ArrayList<>();
    /**
     * Every UserRealm row keyed by user id; it supplies icons, nicknames and member names, and
     * names chat partners that have no friend bean.
     */
    private Map<String, UserRealm> userRealmMap = new HashMap<>();
    //群人队列 用不到
    private Map<String, Set<String>> groupMemberIds = new HashMap<String, Set<String>>();
    /**
     * Uids of matched units with a non-empty uid, added by formatData; it is not cleared between
     * searches.
     */
    private Set<String> matchedUids = new HashSet<String>();
    private Set<String> pendingIds = new HashSet<>();
    //未解决的数据
    private List<DelegateSearchBean> unresolvedBeans = new ArrayList<DelegateSearchBean>();
    /**
     * May be null, in which case search computes results without notifying anyone.
     */
    private OnSearchListener searchListener;
    //Handler
    private HandlerThread searchThread;
    /**
     * Bound to searchThread's looper and null until prepareSearchData runs, so search must not be
     * called before it.
     */
    private Handler searchHandler;
    private Handler mainHandler;
    //搜索关键字
    private String searchKeyword;
    /**
     * Decides which data prepareSearchData loads and whether collectChatMatches runs. It must be
     * non-null because prepareSearchData switches on it.
     */
    private String searchMode;

    public MemberSearchDelegate(String searchMode) {
        this.searchMode = searchMode;
    }


    /**
     * Converts every matched friend to a UsersForSearchBean. The ID must parse as a long: "123"
     * becomes 123L, while a non-numeric ID makes Long.parseLong throw NumberFormatException. Nick
     * takes the bean's name (the remark set in buildSearchBeans) and remark takes nick_name, or ""
     * when that is empty.
     */
    public List<UsersForSearchBean> buildUserResults() {
        List<UsersForSearchBean> userResultList = new ArrayList<UsersForSearchBean>();
        for (DelegateSearchBean result : userResults) {
            if (TextUtils.isEmpty(result.getID())) {
                continue;
            }
            UsersForSearchBean user = new UsersForSearchBean();
            user.setUserId(Long.parseLong(result.getID()));
            user.setIcon(result.getIcon());
            user.setNick(result.getName());
            if (!TextUtils.isEmpty(result.getNick_name())) {
                user.setRemark(result.getNick_name());
            } else {
                user.setRemark("");
            }
            // Falls back to the current keyword when the bean has no search string.
            user.setFilter(TextUtils.isEmpty(result.getSearchString()) ? searchKeyword : result.getSearchString());
            userResultList.add(user);
        }
        return userResultList;
    }

    /**
     * Maps every matched group, not only the three shown in searchResults, to a GroupForSearchBean
     * carrying the members matched by the last search.
     */
    public List<GroupForSearchBean> buildGroupResults() {
        List<GroupForSearchBean> groupResultList = new ArrayList<GroupForSearchBean>();
        for (DelegateSearchBean result : groupResults) {
            GroupForSearchBean group = new GroupForSearchBean();
            group.setGroupName(result.getUseAbleName());
            group.setGroupId(result.getID());
            group.setGroupIcon(result.getIcon());
            group.setMatch_name(result.getSearchString());
            group.setMatch_members(result.getMatch_members());
            groupResultList.add(group);
        }
        return groupResultList;
    }

    /**
     * Returns the live list, which the next search clears on the search thread.
     */
    public List<ChatsForSearchBean> getChatResults() {
        return chatResults;
    }

    /**
     * Wraps matched primary beans in DelegateSearchCopyBean; beans whose object is not a
     * Conversation are dropped.
     */
    public List<DelegateSearchCopyBean> getPrimaryResultCopies() {
        List<DelegateSearchCopyBean> resultList = new ArrayList<DelegateSearchCopyBean>();
        for (DelegateSearchBean result : primaryResults) {
            Object object = result.getObj();
            if (object instanceof Conversation) {
                DelegateSearchCopyBean copyResult = new DelegateSearchCopyBean(result);
                resultList.add(copyResult);
            }
        }
        return resultList;
    }

    public List<DelegateSearchCopyBean> getSecondaryResultCopies() {
        List<DelegateSearchCopyBean> resultList = new ArrayList<DelegateSearchCopyBean>();
        for (DelegateSearchBean result : secondaryResults) {
            Object object = result.getObj();
            if (object instanceof Conversation) {
                DelegateSearchCopyBean copyResult = new DelegateSearchCopyBean(result);
                resultList.add(copyResult);
            }
        }
        return resultList;
    }


    /**
     * Conversations are loaded only for the mode matched by the case label, while friends and
     * groups load for every mode. It must run before search because it creates searchHandler and
     * mainHandler.
     */
    public void prepareSearchData() {
        switch (searchMode) {
            case "":
                loadPrimaryConversations();
                loadSecondaryConversations();
                break;
        }
        // friendInfos is filled by the queryFriends callback, and buildSearchBeans uses whatever
        // the list holds when it runs.
        loadFriends();
        loadGroups();
        buildSearchBeans();
    }

    /**
     * Units are added in type order 3, 4, 5, 6. Matching walks searchUnits in this order, and
     * addMatchData emits a header only when the type changes, so each category forms one
     * contiguous block.
     */
    private void buildSearchBeans() {
        searchUnits.clear();
        for (Conversation conversation : primaryConversations) {
            DelegateSearchBean bean = new DelegateSearchBean(3, conversation);
            bean.setName(conversation.getGroupName());
            bean.setIcon(conversation.getAvatar());
            bean.setObj(conversation);
            searchUnits.add(bean);
        }
        for (Conversation conversation : secondaryConversations) {
            DelegateSearchBean bean = new DelegateSearchBean(4, conversation);
            bean.setName(conversation.getGroupName());
            bean.setIcon(conversation.getAvatar());
            bean.setObj(conversation);
            searchUnits.add(bean);
        }

        // Loaded before friends and groups because both look up icons and nicknames here.
        for (UserRealm userRealm : CommonRealmProvider.getRealm().where(UserRealm.class).findAll()) {
            userRealmMap.put(userRealm.getUserId(), userRealm);
        }

        for (FriendInfoRealm friendInfo : friendInfos) {
            // group_bean is the type 7 chat bean for this friend; user_bean is the searchable type
            // 5 unit.
            DelegateSearchBean group_bean = new DelegateSearchBean(7, null);
            DelegateSearchBean user_bean = new DelegateSearchBean(5, friendInfo);
            UserRealm userRealm = userRealmMap.get(friendInfo.getUserId());
            if (userRealm != null) {
                user_bean.setIcon(userRealm.getUserPic());
                group_bean.setIcon(userRealm.getUserPic());
                String nick_name = userRealm.getNickname();
                if (!TextUtils.isEmpty(nick_name)) {
                    user_bean.setNick_name(nick_name);
                }
            }
            // Starts from the FriendRepository remark, replaced by the friendInfo's own remark
            // when that is non-empty. For example, repository "Al" and friendInfo "Alice" give
            // "Alice".
            String remark = FriendRepository.getInstance().getRemark(friendInfo.getUserId());
            if (!TextUtils.isEmpty(friendInfo.getRemark())) {
                remark = friendInfo.getRemark();
            }
            user_bean.setName(remark);
            // The chat bean shows the remark, or the nickname when there is no remark.
            group_bean.setName(TextUtils.isEmpty(user_bean.getName()) ? user_bean.getNick_name() : user_bean.getName());
            group_bean.setID(friendInfo.getUserId());
            user_bean.setID(friendInfo.getUserId());
            userBeanMap.put(friendInfo.getUserId(), group_bean);
            searchUnits.add(user_bean);
        }

        Realm realm = IMDBHelper.getIMRealmInstance();
        for (GroupInfoRealm groupRealm : groupRealms) {
            DelegateSearchBean group_bean = new DelegateSearchBean(7, null);
            groupBeanMap.put(groupRealm.getGroupId(), group_bean);
            DelegateSearchBean bean = new DelegateSearchBean(6, groupRealm);
            // Uses the group name, falling back to the group chat name when the group name is
            // empty.
            bean.setName(TextUtils.isEmpty(groupRealm.getGroupName()) ? groupRealm.getGroupChatName() : groupRealm.getGroupName());
            bean.setIcon(groupRealm.getGroupIcon());
            bean.setID(groupRealm.getGroupId());
            group_bean.setName(bean.getName());
            group_bean.setIcon(groupRealm.getGroupIcon());
            group_bean.setID(groupRealm.getGroupId());

            // Members are queried per group. Each one becomes a pinyin unit through addMembers,
            // built from the group nickname, user nickname and friend remark, so a keyword can
            // match a group through any of its members.
            RealmResults<GroupMemberRealm> memberList = realm.where(GroupMemberRealm.class).equalTo("groupId", groupRealm.getGroupId()).findAll();
            Set<String> idSet = new HashSet<String>();
            if (memberList != null && !memberList.isEmpty()) {
                for (GroupMemberRealm groupMember : memberList) {
                    idSet.add(groupMember.getUserId());
                    UserRealm userRealm = userRealmMap.get(groupMember.getUserId());
                    // Stays "" when the member has no UserRealm row.
                    String nickname = "";
                    if (userRealm != null) {
                        nickname = userRealm.getNickname();
                    }
                    bean.addMembers(groupMember.getUserId(), groupMember.getGroupNickname(), nickname, FriendRepository.getInstance().getRemark(groupMember.getUserId()));
                }
            }
            groupMemberIds.put(groupRealm.getGroupId(), idSet);
            searchUnits.add(bean);
        }

        if (searchThread == null) {
            searchThread = new HandlerThread("search");
        }
        searchThread.start();
        searchHandler = new Handler(searchThread.getLooper(), new SearchCallback());
        // Posted before any search task, and the looper runs posts in order, so the pinyin units
        // exist by the time a search task starts matching.
        searchHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.e("MemberSearchDelegate", "initPinyinSearch 开始");
                initPinyinUnits();
                Log.e("MemberSearchDelegate", "initPinyinSearch 结束");
            }
        });

        // Used to hand finished results back to the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Runs on the search thread and builds pinyin units for the name, the nick name and the
     * members; a unit stays unset when its text is empty. Only type 5 friend units get a uid here
     * (the friend's user id), and an empty uid is skipped by addMathID.
     */
    private void initPinyinUnits() {
        for (DelegateSearchBean item : searchUnits) {
            String ID = "";
            if (item.getType() == 5) {
                Object obj = item.getObj();
                if (obj instanceof FriendInfoRealm) {
                    ID = ((FriendInfoRealm) obj).getUserId();
                }
            }
            if (!TextUtils.isEmpty(item.getName())) {
                PinyinSearchUnit name_u = new PinyinSearchUnit();
                name_u.setUid(ID);
                name_u.setBaseData(item.getName());
                PinyinUnitInitializer.initUnit(name_u);
                item.setName_unit(name_u);
            }
            if (!TextUtils.isEmpty(item.getNick_name())) {
                PinyinSearchUnit nick_u = new PinyinSearchUnit();
                nick_u.setUid(ID);
                nick_u.setBaseData(item.getNick_name());
                PinyinUnitInitializer.initUnit(nick_u);
                item.setNick_name_unit(nick_u);
            }
            // Member units already exist from addMembers and only need initialising here.
            if (item.getMembers() != null) {
                for (PinyinSearchUnit unit : item.getMembers()) {
                    PinyinUnitInitializer.initUnit(unit);
                }
            }
        }
    }

    /**
     * Appends system conversations; a null or empty list leaves the field unchanged.
     */
    private void loadSecondaryConversations() {
        List<Conversation> list = ConversationManager.getInstance().getSystemConversations();
        if (list != null && !list.isEmpty()) {
            secondaryConversations.addAll(list);
        }
    }

    /**
     * Appends client conversations; a null or empty list leaves the field unchanged.
     */
    private void loadPrimaryConversations() {
        List<Conversation> list = ConversationManager.getInstance().getClientConversations();
        if (list != null && !list.isEmpty()) {
            primaryConversations.addAll(list);
        }
    }


    /**
     * Reads all group rows inside a transaction and copies the results into groupRealms.
     */
    private void loadGroups() {
        Realm realm = IMDBHelper.getIMRealmInstance();
        realm.beginTransaction();
        RealmResults<GroupInfoRealm> list = realm.where(GroupInfoRealm.class).findAll();
        realm.commitTransaction();
        groupRealms.addAll(list);
    }

    /**
     * Appends the queried friends on success; the error and failure callbacks leave friendInfos
     * unchanged.
     */
    public void loadFriends() {
        FriendsManager.getInstance().queryFriends(null, new ResultSubscriber<List<FriendInfoRealm>>() {
            @Override
            public void onSuccess(List<FriendInfoRealm> realms) {
                friendInfos.addAll(realms);
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }


    /**
     * Repeating the previous keyword skips matching and re-delivers searchResults synchronously on
     * the caller's thread. The keyword must be non-null because equals is called on it.
     */
    public void search(String searchKeyword) {
        if (searchKeyword.equals(this.searchKeyword)) {
            if (searchListener != null) {
                searchListener.onSearchEnd(searchResults);
            }
            return;
        }
        // Stored before posting, because the task reads the field rather than the parameter.
        this.searchKeyword = searchKeyword;
        searchHandler.post(new Runnable() {
            @Override
            public void run() {
                // Cleared on the search thread before matching, so an empty keyword leaves every
                // list empty and the listener is not called.
                searchResults.clear();
                userResults.clear();
                groupResults.clear();
                unresolvedBeans.clear();
                chatResults.clear();
                primaryResults.clear();
                secondaryResults.clear();
                if (TextUtils.isEmpty(MemberSearchDelegate.this.searchKeyword)) {
                    return;
                }
                // currType holds the type of the last bean added. 0 means nothing has been added
                // yet, which makes addMatchData open the first header.
                int currType = 0;
                boolean addHighlight;
                // Each bean is added at most once: addHighlight stops the name and member checks
                // from adding it again, while every matched unit is still formatted for
                // highlighting.
                for (DelegateSearchBean currBean : searchUnits) {
                    addHighlight = false;
                    PinyinSearchUnit currUnit = currBean.getNick_name_unit();
                    if (PinyinMatcher.match(currUnit, MemberSearchDelegate.this.searchKeyword)) {
                        formatData(currUnit);
                        addMatchData(currType, currBean);
                        currType = currBean.getType();
                        addHighlight = true;
                    }
                    currUnit = currBean.getName_unit();
                    if (PinyinMatcher.match(currUnit, MemberSearchDelegate.this.searchKeyword)) {
                        formatData(currUnit);
                        if (!addHighlight) {
                            addMatchData(currType, currBean);
                            currType = currBean.getType();
                            addHighlight = true;
                        }
                    }
                    // All matched members are collected even when the bean was already added
                    // through its name.
                    List<PinyinSearchUnit> memberUnits = currBean.getMembers();
                    List<PinyinSearchUnit> matchMemberUnits = new ArrayList<PinyinSearchUnit>();
                    if (memberUnits != null) {
                        for (PinyinSearchUnit user : memberUnits) {
                            if (PinyinMatcher.match(user, MemberSearchDelegate.this.searchKeyword)) {
                                formatData(user);
                                if (!addHighlight) {
                                    addMatchData(currType, currBean);
                                    currType = currBean.getType();
                                }
                                matchMemberUnits.add(user);
                                addHighlight = true;
                            }
                        }
                    }
                    // Replaced on every keyword; null when no member matched.
                    currBean.setMatch_members(matchMemberUnits.isEmpty() ? null : matchMemberUnits);
                }
                // Closes the last category. For example, five friend matches give a header, three
                // friend beans and this footer, while userResults holds all five.
                if (!searchResults.isEmpty()) {
                    if (addCategoryResult(currType, null)) {
                        DelegateSearchBean item = new DelegateSearchBean(currType, null);
                        item.setFooter(true);
                        searchResults.add(item);
                    }
                }

                // In these two forwarding modes, message hits are not searched.
                if ("fwd_multi_user_search".equals(searchMode) || "listener_type_for_msg_forwrad".equals(searchMode)) {

                } else {
                    collectChatMatches(MemberSearchDelegate.this.searchKeyword, searchResults);
                }


                // resolveUnknownNames runs on the main thread just before delivery, so chat
                // partners without a friend bean get their nickname and picture.
                if (searchListener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            resolveUnknownNames();
                            searchListener.onSearchEnd(searchResults);
                        }
                    });
                }
            }

            // Records a uid only for units that carry a non-empty one.
            private void addMathID(PinyinSearchUnit unit) {
                if (unit == null || TextUtils.isEmpty(unit.getUid())) {
                    return;
                }
                matchedUids.add(unit.getUid());
            }


            // When isMatch_ch is false, the highlight range is found by plain indexOf of the
            // matched keyword in the base text. For example, base "Alice Wu" with match "Wu" gives
            // start 6 and len 2; indexOf yields -1 when the text is absent.
            private void formatData(PinyinSearchUnit unit) {
                addMathID(unit);
                if (!unit.isMatch_ch()) {
                    unit.setStart_index(unit.getBaseData().indexOf(unit.getMatchKeyword().toString()));
                    unit.setLen(unit.getMatchKeyword().length());
                }
            }


            // Trace: the first match, of type 5 with currType 0, adds header(5) and then the bean.
            // A later type 6 match adds footer(5) only if userResults exceeds three, then
            // header(6). A bean enters searchResults only while its category holds at most three.
            private void addMatchData(int currType, DelegateSearchBean bean) {
                if (currType == 0) {
                    DelegateSearchBean item = new DelegateSearchBean(bean.getType(), null);
                    item.setHeader(true);
                    searchResults.add(item);
                } else if (currType != bean.getType()) {
                    if (addCategoryResult(currType, null)) {
                        DelegateSearchBean item = new DelegateSearchBean(currType, null);
                        item.setFooter(true);
                        searchResults.add(item);
                    }
                    DelegateSearchBean item = new DelegateSearchBean(bean.getType(), null);
                    item.setHeader(true);
                    searchResults.add(item);
                }
                if (!addCategoryResult(bean.getType(), bean)) {
                    searchResults.add(bean);
                }
            }
        });
    }

    /**
     * Appends result to its category list when it is non-null and reports whether the list now
     * holds more than three; passing null only asks. Types other than 3 to 6 report false, so such
     * beans always go into searchResults.
     */
    private boolean addCategoryResult(int type, DelegateSearchBean result) {
        switch (type) {
            case 3:
                if (result != null) {
                    primaryResults.add(result);
                }
                return primaryResults.size() > 3;
            case 4:
                if (result != null) {
                    secondaryResults.add(result);
                }
                return secondaryResults.size() > 3;
            case 5:
                if (result != null) {
                    userResults.add(result);
                }
                return userResults.size() > 3;
            case 6:
                if (result != null) {
                    groupResults.add(result);
                }
                return groupResults.size() > 3;
            default:
                return false;
        }
    }

    /**
     * Same rule for chat summaries: a fourth entry makes it return true.
     */
    private boolean addChatResult(ChatsForSearchBean result) {
        if (result != null) {
            chatResults.add(result);
        }
        return chatResults.size() > 3;
    }

    /**
     * Fills in the name and icon of the type 7 beans that collectChatMatches created for partners
     * without a friend bean; beans with an empty id are skipped.
     */
    private void resolveUnknownNames() {
        if (unresolvedBeans.isEmpty()) {
            return;
        }
        for (DelegateSearchBean bean : unresolvedBeans) {
            String userId = bean.getID();
            if (TextUtils.isEmpty(userId)) {
                continue;
            }
            if (userRealmMap.containsKey(userId)) {
                UserRealm userRealm = userRealmMap.get(userId);
                bean.setName(userRealm.getNickname());
                bean.setIcon(userRealm.getUserPic());
            }
        }
    }

    /**
     * Turns message hits into one ChatsForSearchBean per conversation and appends the
     * conversation's type 7 bean to result. A conversation is skipped when no counted message
     * remains or no bean can be found for it.
     */
    public void collectChatMatches(String filterStr, List<DelegateSearchBean> result) {
        ImManager imManager = ImManager.getInstance();
        Map<Conversation, List<XMessage>> conversation_msgs_map = imManager.searchMessagesInConversations(filterStr, (byte) 0);
        if (conversation_msgs_map == null || conversation_msgs_map.size() == 0) {
            return;
        }
        boolean chatAdded = false;
        for (Map.Entry<Conversation, List<XMessage>> entry : conversation_msgs_map.entrySet()) {
            final Conversation conversation = entry.getKey();
            long totalMsgCount = 0;
            XMessage countedMsg = null;
            for (XMessage msg : entry.getValue()) {
                // Only type 1 messages with a non-zero seq id are counted.
                if (msg.getMsgType() == 1) {
                    if (msg.getMsgSeqId() != 0) {
                        //判断消息是否是表情，系统消息和动画表情过进行过滤
                        String msg_body = msg.getMsgBody();
                        if (TextUtils.isEmpty(msg_body) || "你收到一个表情".equals(msg_body) || "[动画表情]".equals(msg_body)) {
                            continue;
                        }
                        //判断消息是不是提醒消息，要过滤
                        try {
                            // A non-JSON extra, or one without "action", throws JSONException;
                            // that is swallowed, so the message still counts.
                            String extra = msg.getExtra();
                            String action = new JSONObject(extra).getString("action");
                            if ("reminder".equals(action)) {
                                continue;
                            }
                        } catch (JSONException e) {
                        }
                        totalMsgCount++;
                        // The first counted message in list order is kept for the single-hit case.
                        if (countedMsg == null) {
                            countedMsg = msg;
                        }
                    }
                }
            }
            if (totalMsgCount <= 0) {
                continue;
            }
            final ChatsForSearchBean chats = new ChatsForSearchBean();
            //添加Keyword
            chats.setFilterStr(filterStr);
            chats.setGroupId(conversation.getGroupId());
            chats.setGroupType(conversation.getGroupChatType());
            // A single hit carries its ids and body so it can be opened directly. Several hits
            // give a count label instead: 4 hits give "4条相关记录" and count 4.
            if (totalMsgCount == 1) {
                chats.setMsgId(countedMsg.getMsgSeqId());
                chats.setMessageId(countedMsg.getMsgId());
                chats.setChatsNum(countedMsg.getMsgBody());
                chats.setChatsCount(1);
            } else {
                chats.setChatsNum(totalMsgCount + "条相关记录");
                chats.setChatsCount(totalMsgCount);
            }
            DelegateSearchBean bean_n = null;
            // One-to-one conversations parse the friend uid from the group id. With no friend bean
            // but a known user row, a new id-only type 7 bean is queued in unresolvedBeans for
            // naming. Other group types, or unknown ids, leave bean_n null.
            if (conversation.getGroupType() == 1) {
                long friendUid = ChatUnreadHelper.getInstance().parseGroupKey(entry.getKey().getGroupId());
                bean_n = userBeanMap.get("" + friendUid);
                if (bean_n == null) {
                    if (userRealmMap.containsKey("" + friendUid)) {
                        bean_n = new DelegateSearchBean(7, null);
                        bean_n.setID("" + friendUid);
                        unresolvedBeans.add(bean_n);
                    }
                }
            } else if (conversation.getGroupType() == 2) {
                bean_n = groupBeanMap.get(conversation.getGroupId());
            }
            if (bean_n != null) {
                chats.setGroupName(bean_n.getUseAbleName());
                chats.setAvatar(bean_n.getIcon());
                chats.setGroupPic(bean_n.getIcon());
                // Attaches this search's summary to the shared bean, replacing any summary from an
                // earlier search.
                bean_n.setObj(chats);
                // Adds one header for the chat category; every bean reaching here is type 7.
                if (!chatAdded) {
                    DelegateSearchBean group_split = new DelegateSearchBean(bean_n.getType(), null);
                    group_split.setHeader(true);
                    result.add(group_split);
                    chatAdded = true;
                }
                // Only the first three beans go into result, while chatResults keeps every
                // summary.
                if (!addChatResult(chats)) {
                    result.add(bean_n);
                }
            }
        }
        // Adds a footer when more than three conversations matched.
        if (chatAdded) {
            if (addChatResult(null)) {
                DelegateSearchBean item = new DelegateSearchBean(7, null);
                item.setFooter(true);
                result.add(item);
            }
        }
    }


    /**
     * May be set at any time; each search task checks it when it finishes.
     */
    public void setSearchListener(OnSearchListener searchListener) {
        this.searchListener = searchListener;
    }
}

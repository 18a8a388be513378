/*
 * Keeps two independent pieces of page state: the friend rows in items, and the header's
 * application summary in waitingCount, firstNickName, firstTip and icons. translateData rebuilds
 * the rows from either the local cache (loadLocalFriends) or the server pull (loadFriends), and
 * translateNewFriends rebuilds the summary from loadNewFriends. Loads run in onCreate, on
 * onRestart for the cache, on the friendship observer's callbacks and on FriendListFreshEvent.
 * Each rebuild ends in notifyChange so the bound getters are read again, and translateData also
 * hands the letter list to the listener. The observer is registered in onCreate and removed in
 * onDetachedFromView.
 */
package com.cyroza.friend.viewmodel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.cyroza.dalmevan.utils.GomeDrawee;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.ecmall.business.bridge.friendcircle.FriendCircleNavigator;
import com.cyroza.ecmall.business.bridge.im.ImMyGomeNumberNavigator;
import com.cyroza.ecmall.business.bridge.im.group.ChatGroupLauncher;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.friend.event.FriendListFreshEvent;
import com.cyroza.friend.event.GoPersonalPageEvent;
import com.cyroza.friend.ui.activity.GomeShoppingGuideFriendsActivity;
import com.cyroza.friend.ui.activity.MineNewFriendsActivity;
import com.cyroza.friend.viewmodel.viewbean.MineFriendsItemViewBean;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.mx.brivevel.viewmodel.command.OnClickCommand;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.pelrivio.friends.FriendsManager;
import com.mx.pelrivio.friends.NewFriendBean;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;
import com.cyroza.mobile.core.callback.ResultSubscriber;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 我的好友: the friend list sorted by first letter (with a letter title on the first row of each
 * letter), the letters for the side bar, and the header's new-friend applications: the count of
 * those still waiting, the first applicant's name and note and up to four heads.
 */
public class MineFriendsViewModel extends GBaseLifecycleViewModel {
    /** replaced whole on each change, so that the list shown never changes under its adapter */
    private List<MineFriendsItemViewBean> items = new ArrayList<>();
    private final PTRRecyclerViewProxy ptrRecyclerViewProxy = new PTRRecyclerViewProxy();
    /**
     * Four head slots for the header, filled in the order of the waiting applications; a slot left
     * null hides its image through isShowIcon2 to isShowIcon4.
     */
    private final GomeDrawee[] icons = new GomeDrawee[4];
    /**
     * May be null; translateData checks it before handing over the letters.
     */
    private OnMineFriendsViewModelCallback listener;
    /**
     * Counts every application with status 0, not only the four that get a head.
     */
    private int waitingCount;
    private String firstNickName;
    private String firstTip;

    /** Told the letters of the list, in order, each time the list is built. */
    public interface OnMineFriendsViewModelCallback {
        void getDataSuccess(List<String> argument);
    }

    public void setListener(OnMineFriendsViewModelCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // NONE turns pull-to-refresh off, so the list reloads only through the triggers in this
        // class.
        ptrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.NONE);
        // Registered before the first loads, so a friendship change that arrives while they run
        // still causes a reload.
        FriendsManager.getInstance().registerFriendShipChangedObserver(friendsObserver);
        // the cached friends at once, then the server's changes since the last pull
        loadLocalFriends();
        loadFriends();
        loadNewFriends();
    }

    /** Back on the page: the cached friends again, with the remarks given meanwhile. */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadLocalFriends();
    }

    @Override
    protected void onDetachedFromView() {
        // Pairs with the registration in onCreate.
        FriendsManager.getInstance().unRegisterFriendShipChangedObserver(friendsObserver);
        super.onDetachedFromView();
    }

    /**
     * Each callback reloads only what the change touches: a new request reloads only the header,
     * and a deletion only the cached list. An accepted request reloads the cache, the server list
     * and the header, since the new friend joins the list and the application leaves the waiting
     * state.
     */
    private final FriendsManager.OnFriendShipChangedObserver friendsObserver = new FriendsManager.OnFriendShipChangedObserver() {
        @Override
        public void newFriendRequest(NewFriendBean bean) {
            loadNewFriends();
        }

        @Override
        public void onDelFriend(long relUserId) {
            loadLocalFriends();
        }

        @Override
        public void agreeFriendRequest(FriendInfoRealm friendInfoRealm) {
            loadLocalFriends();
            loadFriends();
            loadNewFriends();
        }
    };

    /**
     * The friends from the server, which refreshes the cache with the changes since the last pull
     * and answers with all the cached friends; with no change it does not answer.
     */
    private void loadFriends() {
        FriendsManager.getInstance().getFriends(new ResultSubscriber<List<FriendInfoRealm>>() {
            @Override
            public void onSuccess(List<FriendInfoRealm> data) {
                // Copied because translateData sorts in place; sorting the list handed back would
                // reorder the manager's own list.
                translateData(new ArrayList<>(data));
            }

            // Errors are dropped, and the rows stay as the last load left them.
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    private void loadLocalFriends() {
        FriendsManager.getInstance().queryLocalFriends(new ResultSubscriber<List<FriendInfoRealm>>() {
            @Override
            public void onSuccess(List<FriendInfoRealm> data) {
                // Passed as is, so this list is sorted in place.
                translateData(data);
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFailure(Throwable e) {
                // A failed cache read shows an empty list: zero contacts and no letters for the
                // side bar.
                translateData(new ArrayList<FriendInfoRealm>());
            }
        });
    }

    private void loadNewFriends() {
        // With no signed-in user id, the request goes out for user 0.
        long userId = TextUtils.isEmpty(CommonConfig.getUserId()) ? 0 : Long.parseLong(CommonConfig.getUserId());
        FriendsManager.getInstance().getNewFriends(1, userId, CommonConfig.getIntConfig(), 0, new ResultSubscriber<com.mx.pelrivio.friends.NewFriendResultBean>() {
            @Override
            public void onSuccess(com.mx.pelrivio.friends.NewFriendResultBean data) {
                // translateNewFriends also accepts a null list and treats it as none waiting.
                translateNewFriends(data.getNewFriendBeanList());
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    void translateNewFriends(List<NewFriendBean> list) {
        // Everything is reset first, so a shorter or empty list leaves no old count, name or heads
        // behind.
        waitingCount = 0;
        firstNickName = null;
        firstTip = null;
        for (int i = 0; i < icons.length; i++) {
            icons[i] = null;
        }
        if (list != null) {
            for (NewFriendBean bean : list) {
                // Only status 0 counts as waiting; every other status is skipped.
                if (bean.getStatus() != 0) {
                    continue;
                }
                // Example: statuses [1, 0, 0, 0, 0, 0] take the name and note from the second
                // entry and give heads to entries two to five. They end with waitingCount 5, so
                // isShowFirstDetail is false and the header shows 5.
                if (waitingCount == 0) {
                    firstNickName = bean.getNick();
                    firstTip = bean.getExtraInfo();
                }
                if (waitingCount < icons.length) {
                    icons[waitingCount] = GomeDrawee.newBuilder().setUrl(bean.getIcon())
                            .setImageWidth(ImageWidth.IMAGE_WIDTH_1_4)
                            .setAspectRatio(AspectRatio.RATIO_1_1)
                            .isOnLineSpecialUrl(true)
                            .build();
                }
                waitingCount++;
            }
        }
        // One notifyChange after all fields are set, so the header redraws once with consistent
        // values.
        notifyChange();
    }

    /** Sorts the friends by letter ("#" last), marks each letter's first row and tells the letters. */
    void translateData(List<FriendInfoRealm> data) {
        // Example: letters ["#", "B", "", "A"] sort to A, B, "#", ""; "#" and the empty letter
        // compare equal and keep their order because Collections.sort is stable.
        Collections.sort(data, comparator);
        items = translateFriend2FriendItem(data);
        List<String> letters = new ArrayList<>();
        for (MineFriendsItemViewBean item : items) {
            if (item.isShowTitle) {
                letters.add(item.firstLetter);
            }
        }
        // Views are notified before the listener, so the side bar gets the letters of the list
        // already shown.
        notifyChange();
        if (listener != null) {
            listener.getDataSuccess(letters);
        }
    }

    /**
     * Rows for friends already in letter order: the name is the remark where there is one, else the
     * nick name; the first row of each letter shows the letter.
     */
    public static List<MineFriendsItemViewBean> translateFriend2FriendItem(List<FriendInfoRealm> data) {
        List<MineFriendsItemViewBean> rows = new ArrayList<>();
        // Starting from the empty string gives the first row a title, unless its own letter is the
        // empty string.
        String temp = "";
        for (FriendInfoRealm friend : data) {
            MineFriendsItemViewBean item = new MineFriendsItemViewBean();
            // The friend's user id must be numeric text, or parseLong throws.
            item.userId = Long.parseLong(friend.getUserId());
            item.firstLetter = friend.getFirstLetter();
            item.serviceLevelDsc = friend.getServiceLevelDsc();
            // One cache query per friend on the calling thread; with no cached user, the name and
            // icon stay null unless a remark supplies the name.
            UserRealm user = CommonRealmProvider.getRealm().where(UserRealm.class).equalTo("userId", friend.getUserId()).findFirst();
            if (user != null) {
                item.name = user.getNickname();
                item.icon = user.getUserPic();
            }
            if (!TextUtils.isEmpty(friend.getRemark())) {
                item.name = friend.getRemark();
            }
            // Compares with the previous row only, so titles come out right only for sorted input
            // where each letter is contiguous. In the example above, "#" and the empty letter each
            // get a title, and the side bar receives "" as a letter.
            item.isShowTitle = !TextUtils.equals(item.firstLetter, temp);
            temp = item.firstLetter;
            rows.add(item);
        }
        return rows;
    }

    private final Comparator<FriendInfoRealm> comparator = new Comparator<FriendInfoRealm>() {
        @Override
        public int compare(FriendInfoRealm o1, FriendInfoRealm o2) {
            // compareTo is case sensitive, so a lower-case letter sorts after every upper-case
            // one.
            String l1 = o1.getFirstLetter();
            String l2 = o2.getFirstLetter();
            // Example: ("#", "B") gives 1, ("B", "") gives -1, ("", "#") gives 0, and ("A", "B")
            // gives a negative number.
            if ("#".equals(l1) || TextUtils.isEmpty(l1)) {
                return "#".equals(l2) || TextUtils.isEmpty(l2) ? 0 : 1;
            }
            if ("#".equals(l2) || TextUtils.isEmpty(l2)) {
                return -1;
            }
            return l1.compareTo(l2);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(FriendListFreshEvent event) {
        // The cache is shown first, then the server pull replaces it if anything changed.
        loadLocalFriends();
        loadFriends();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(GoPersonalPageEvent event) {
        FriendCircleNavigator.openUserHomepage(getContext(), event.userId);
    }

    public List<MineFriendsItemViewBean> getItems() {
        return items;
    }

    public PTRRecyclerViewProxy getPtrRecyclerViewProxy() {
        return ptrRecyclerViewProxy;
    }

    /** The footer's count of friends. */
    public String getFriendCount() {
        // Each friend is one row and titles are flags on rows, so the size is the number of
        // friends.
        return items.size() + "位联系人";
    }

    public boolean isShowFriendRequestTip() {
        return waitingCount > 0;
    }

    public String getFriendRequestMsgNum() {
        return String.valueOf(waitingCount);
    }

    public String getFirstNickName() {
        return firstNickName;
    }

    public String getFirstTip() {
        return firstTip;
    }

    /**
     * True only for exactly one waiting application, although firstNickName and firstTip are set
     * whenever the count is at least one.
     */
    public boolean isShowFirstDetail() {
        return waitingCount == 1;
    }

    /**
     * Null when no application is waiting; the header is then hidden through
     * isShowFriendRequestTip.
     */
    public GomeDrawee getIcon1() {
        return icons[0];
    }

    public GomeDrawee getIcon2() {
        return icons[1];
    }

    public GomeDrawee getIcon3() {
        return icons[2];
    }

    public GomeDrawee getIcon4() {
        return icons[3];
    }

    /**
     * Example: two waiting applications fill slots 0 and 1, so of the three optional heads only
     * the second is shown.
     */
    public boolean isShowIcon2() {
        return icons[1] != null;
    }

    public boolean isShowIcon3() {
        return icons[2] != null;
    }

    public boolean isShowIcon4() {
        return icons[3] != null;
    }

    /**
     * Each getter builds a new command on every call.
     */
    public OnClickCommand getOnNewFriendsClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                startActivity(new Intent(getContext(), MineNewFriendsActivity.class));
            }
        };
    }

    public OnClickCommand getOnGroupChatClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                ChatGroupLauncher.openChatGroupList(getContext());
            }
        };
    }

    public OnClickCommand getOnCircleLabelClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                FriendCircleNavigator.openLabelList(getContext());
            }
        };
    }

    public OnClickCommand getOnGomeNumberClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                ImMyGomeNumberNavigator.openMyGomeNumberList(getContext(), null, -1);
            }
        };
    }

    public OnClickCommand getOnGomeGuideFriendsClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                startActivity(new Intent(getContext(), GomeShoppingGuideFriendsActivity.class));
            }
        };
    }

    /** The family row stays hidden on this page, so it has no action. */
    public OnClickCommand getOnFamillyClick() {
        return null;
    }
}

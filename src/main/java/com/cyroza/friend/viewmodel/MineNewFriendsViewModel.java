/*
 * Holds the state of a list of new friend requests: the items, whether the empty view shows, and
 * the mode of the default view. On creation it shows loading, registers a friend-ship observer and
 * reads the locally cached requests. It then replaces them with pages fetched from the server one
 * after another. The observer, the load callbacks and the EventBus handlers all edit the same
 * items list in place and then call notifyChange. Accepting a request goes through FriendsManager,
 * marks the matching row with status 1 and opens NewFriendRemarksActivity.
 */
package com.cyroza.friend.viewmodel;

import android.content.Intent;
import android.os.Bundle;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.business.bridge.friendcircle.FriendCircleNavigator;
import com.cyroza.friend.R;
import com.cyroza.friend.bean.FriendListResponse;
import com.cyroza.friend.event.AcceptRequestEvent;
import com.cyroza.friend.event.NewFriendsItemClickEvent;
import com.cyroza.friend.ui.activity.NewFriendRemarksActivity;
import com.cyroza.friend.viewmodel.viewbean.MineNewFriendsItemViewBean;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.pelrivio.friends.FriendsManager;
import com.mx.pelrivio.friends.NewFriendBean;
import com.mx.pelrivio.friends.NewFriendResultBean;
import com.mx.zalrefen.GCommonDefaultViewProxy;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新的朋友
 */

public class MineNewFriendsViewModel extends GBaseLifecycleViewModel {
    /**
     * LinkedList shared by the cache load, the paged network load, the observer and the accept
     * handler; getItems returns this same instance.
     */
    private List<MineNewFriendsItemViewBean> items = new LinkedList<>();
    /**
     * Turns false once a load or request yields an item; only a network page that leaves the list
     * empty sets it back to true.
     */
    private boolean showEmptyView;
    private PTRRecyclerViewProxy ptrRecyclerViewProxy = new PTRRecyclerViewProxy();
    private GCommonDefaultViewProxy defaultViewProxy = new GCommonDefaultViewProxy();
    /**
     * Read when the object is built; the next line parses it, and a value that is not a decimal
     * long makes Long.parseLong throw NumberFormatException during construction.
     */
    final String ProfileId = CommonConfig.getUserId();
    final long userId = Long.parseLong(ProfileId);
    /**
     * Sent as the user type for every page request and as this user's type when a request is
     * accepted.
     */
    final int userType = CommonConfig.getIntConfig();
    final int queryFriendType = 0;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Pull-to-refresh is off; data comes only from onCreate and the observer.
        ptrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.NONE);
        // The observer is registered before the first load, so a request that arrives meanwhile
        // goes to the head, but the first server page clears it again unless the server also
        // returns it.
        FriendsManager.getInstance().registerFriendShipChangedObserver(friendsObserver);
        defaultViewProxy.setMode(GCommonDefaultViewProxy.Mode.LOADING);
        showEmptyView = true;
        notifyChange();
        // The local cache is read first. The network load starts once it answers, also when the
        // local query fails.
        getData();

    }

    /**
     * Reacts to friend-ship changes pushed by FriendsManager by editing items directly, without
     * any reload.
     */
    private FriendsManager.OnFriendShipChangedObserver friendsObserver = new FriendsManager.OnFriendShipChangedObserver() {
        @Override
        public void newFriendRequest(NewFriendBean bean) {
            MineNewFriendsItemViewBean item = translateFriend2Item(bean);

            // Drops an earlier entry for the same user, so a repeated request moves that user to
            // the top instead of listing them twice; the break right after remove ends the loop
            // before the iterator advances over the changed list.
            for (MineNewFriendsItemViewBean i : items) {
                if (i.userId == item.userId) {
                    items.remove(i);
                    break;
                }
            }

            items.add(0, item);
            showEmptyView = false;
            notifyChange();
        }

        @Override
        public void onDelFriend(long relUserId) {

        }

        @Override
        public void agreeFriendRequest(FriendInfoRealm friendInfoRealm) {
            for (MineNewFriendsItemViewBean i : items) {
                // The realm id is a String and the item id a long, so the long is turned into text
                // for the match, e.g. 1024 becomes "1024"; with no match nothing changes, yet
                // notifyChange still runs.
                if (friendInfoRealm.getUserId().equals("" + i.userId)) {
                    i.status = 1;
                    break;
                }
            }
            notifyChange();
        }
    };

    private void getData() {
        FriendsManager.getInstance().queryLocalNewFriends(new ResultSubscriber<List<NewFriendBean>>() {
            @Override
            public void onSuccess(List<NewFriendBean> data) {
                // Appends the cached requests; an empty cache leaves the loading view and the
                // empty flag as they were.
                items.addAll(translateFriend2Item(data));
                if (items.size() > 0) {
                    showEmptyView = false;
                }
                notifyChange();
                // The network load starts only after cached items are in the list, so the first
                // server page's clear removes them.
                getDataFromNet(userId, userType,queryFriendType);

            }

            @Override
            public void onFailure(Throwable e) {
                getDataFromNet(userId, userType,queryFriendType);
            }

            @Override
            public void onError(int code, String message) {
                getDataFromNet(userId, userType,queryFriendType);
            }
        });
    }

    /**
     * Starts at page 1; each later page is requested from the success callback of the one before.
     */
    private void getDataFromNet(long userId, int userType, int queryFriendType) {
        getNetDataByPage(1,userId,userType,queryFriendType);
    }

    private void getNetDataByPage(int curpage,final long userId, final int userType, final int queryFriendType) {
        FriendsManager.getInstance().getNewFriends(curpage, userId, userType,queryFriendType, new ResultSubscriber<NewFriendResultBean>() {
            @Override
            public void onSuccess(NewFriendResultBean data) {
                // Only the page the server marks as first clears the list, so cached items are
                // replaced once and later pages are appended; e.g. page 1 with 20 entries and page
                // 2 with 5 leave 25 items.
                if (data.isFirstPage()) {
                    items.clear();
                }
                items.addAll(translateFriend2Item(data.getNewFriendBeanList()));
                if (items.size() > 0) {
                    showEmptyView = false;
                } else {
                    // An empty result moves the default view from loading to its custom mode and
                    // shows the empty view.
                    defaultViewProxy.setMode(GCommonDefaultViewProxy.Mode.CUSTOM);
                    showEmptyView = true;
                }
                notifyChange();
                // keep loading the following pages until the server reports no more data
                if (data.isHasMoreData()) {
                    // The next number comes from the page the server reports, not from curpage: a
                    // reply for page 3 requests page 4.
                    getNetDataByPage(data.getCurPage()+1,userId,userType,queryFriendType);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // A failure keeps whatever is listed, cached or earlier pages, and stops the
                // paging; only an empty list leaves the loading state.
                if (items.isEmpty()) {
                    defaultViewProxy.setMode(GCommonDefaultViewProxy.Mode.CUSTOM);
                }
                notifyChange();
                ToastUtils.showResource(R.string.comm_network_unavaliable_hint);
            }

            @Override
            public void onError(int code, String message) {
                // Same handling as onFailure, but the toast shows the server's message.
                if (items.isEmpty()) {
                    defaultViewProxy.setMode(GCommonDefaultViewProxy.Mode.CUSTOM);
                }
                notifyChange();
                ToastUtils.showText(message);
            }
        });
    }

    /**
     * Returns a new ArrayList; null input gives an empty list, so callers can call addAll without
     * a check. Item fields not copied here keep their defaults.
     */
    public static List<MineNewFriendsItemViewBean> translateFriend2Item(List<NewFriendBean> list) {
        List<MineNewFriendsItemViewBean> friendsList = new ArrayList<>();
        if (list == null) {
            return friendsList;
        }
        for (NewFriendBean newFriendBean : list) {
            MineNewFriendsItemViewBean itemViewBean = new MineNewFriendsItemViewBean();
            itemViewBean.userId = newFriendBean.getUserId();
            itemViewBean.status = newFriendBean.getStatus();
            itemViewBean.extraInfo = newFriendBean.getExtraInfo();
            itemViewBean.icon = newFriendBean.getIcon();
            itemViewBean.nick = newFriendBean.getNick();
            itemViewBean.userType = newFriendBean.getUserType();
            friendsList.add(itemViewBean);
        }
        return friendsList;
    }

    /**
     * Maps friend-list entries: id, status and type from the entry; picture, name, service level,
     * brands and categories from its gomeEmployeeVo, whose reference is also stored on the item.
     * extraInfo is not set.
     */
    public static List<MineNewFriendsItemViewBean> translateFriend3Item(List<FriendListResponse.Friend> list) {
        List<MineNewFriendsItemViewBean> friendsList = new ArrayList<>();
        if (list == null) {
            return friendsList;
        }
        for (FriendListResponse.Friend newFriendBean : list) {
            MineNewFriendsItemViewBean itemViewBean = new MineNewFriendsItemViewBean();
            itemViewBean.userId = newFriendBean.userId;
            itemViewBean.status = newFriendBean.status;
            itemViewBean.icon = newFriendBean.gomeEmployeeVo.headSculptureUrl;
            itemViewBean.nick = newFriendBean.gomeEmployeeVo.employeeName;
            itemViewBean.serviceLevelDsc = newFriendBean.gomeEmployeeVo.serviceLevelDsc;
            itemViewBean.brandNames = newFriendBean.gomeEmployeeVo.brandNames;
            itemViewBean.categoryNames = newFriendBean.gomeEmployeeVo.categoryNames;
            itemViewBean.userType = newFriendBean.userType;
            itemViewBean.gomeEmployeeVo = newFriendBean.gomeEmployeeVo;
            friendsList.add(itemViewBean);
        }
        return friendsList;
    }


    /**
     * Single-bean form used by the observer; it copies the same six fields as the list form.
     */
    public static MineNewFriendsItemViewBean translateFriend2Item(NewFriendBean newFriendBean) {
        MineNewFriendsItemViewBean itemViewBean = new MineNewFriendsItemViewBean();
        itemViewBean.userId = newFriendBean.getUserId();
        itemViewBean.status = newFriendBean.getStatus();
        itemViewBean.extraInfo = newFriendBean.getExtraInfo();
        itemViewBean.icon = newFriendBean.getIcon();
        itemViewBean.nick = newFriendBean.getNick();
        itemViewBean.userType = newFriendBean.getUserType();
        return itemViewBean;
    }

    public List<MineNewFriendsItemViewBean> getItems() {
        return items;
    }

    public PTRRecyclerViewProxy getPtrRecyclerViewProxy() {
        return ptrRecyclerViewProxy;
    }

    /**
     * The loading dialog shown here is closed in each of the three callbacks. This user's
     * configured type goes as the second argument, together with the event's related type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(AcceptRequestEvent event) {
        getActivityProxy().showLoadingDialog();
        FriendsManager.getInstance().agreeFriendRequest(event.userId, userType, event.relatedUseType, new ResultSubscriber<Long>() {
            @Override
            public void onSuccess(Long data) {
                getActivityProxy().dismissLoadingDialog();
                // The id the server returns, not event.userId, picks the row that gets status 1.
                for (MineNewFriendsItemViewBean i : items) {
                    if (i.userId == data.longValue()) {
                        i.status = 1;
                        break;
                    }
                }
                notifyChange();

                // Once the row is updated, the remarks screen opens with the requester's id, icon,
                // nick, extra info and type taken from the event.
                Intent intent = new Intent(getContext(), NewFriendRemarksActivity.class);
                intent.putExtra("relatedUserId", event.userId);
                intent.putExtra("icon", event.icon);
                intent.putExtra("nick", event.nick);
                intent.putExtra("extraInfo", event.extraInfo);
                intent.putExtra("relatedUseType", event.useType);
                startActivity(intent);
            }

            @Override
            public void onFailure(Throwable e) {
                getActivityProxy().dismissLoadingDialog();
                ToastUtils.showResource(R.string.comm_network_unavaliable_hint);
            }

            @Override
            public void onError(int code, String message) {
                getActivityProxy().dismissLoadingDialog();
                ToastUtils.showText(message);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(NewFriendsItemClickEvent event) {
        // Navigation is skipped when no context is attached.
        if (getContext() != null) {
            FriendCircleNavigator.openUserHomepage(getContext(), event.userId);
        }
    }

    public boolean isShowEmptyView() {
        return showEmptyView;
    }

    public GCommonDefaultViewProxy getDefaultViewProxy() {
        return defaultViewProxy;
    }

}

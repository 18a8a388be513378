/*
 * Runs a keyword search, through FriendsManager, over friends or over new friend requests
 * depending on searchType, and exposes the results as a list plus an empty-view flag. Friend
 * results are sorted by first letter with a local comparator and converted by
 * MineFriendsViewModel. Request results are converted by
 * MineNewFriendsViewModel.translateFriend2Item. getFactoryClassName picks the item view factory
 * for the same searchType. The EventBus handlers accept a request and mark its row, or open a
 * user's homepage.
 */
package com.cyroza.friend.viewmodel;

import android.os.Bundle;
import android.text.TextUtils;

import com.cyroza.ecmall.business.bridge.friendcircle.FriendCircleNavigator;
import com.cyroza.friend.R;
import com.cyroza.friend.event.AcceptRequestEvent;
import com.cyroza.friend.event.GoPersonalPageEvent;
import com.cyroza.friend.event.NewFriendsItemClickEvent;
import com.cyroza.friend.ui.item.MineFriendsItemViewFactory;
import com.cyroza.friend.ui.item.MineNewFriendsItemViewFactory;
import com.cyroza.friend.viewmodel.viewbean.MineNewFriendsItemViewBean;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.pelrivio.friends.FriendsManager;
import com.mx.pelrivio.friends.NewFriendBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineSearchViewModel extends GBaseLifecycleViewModel {
    /**
     * Raw list that holds friend items or request items, depending on the last search; the accept
     * handler casts it to request items.
     */
    private List items = new LinkedList<>();
    private PTRRecyclerViewProxy ptrRecyclerViewProxy = new PTRRecyclerViewProxy();
    private boolean isEmptyViewVisible;
    private String searchType;
    // "#" and empty first letters are sorted after the alphabetic ones
    private Comparator<FriendInfoRealm> comparator = new Comparator<FriendInfoRealm>() {
        @Override
        public int compare(FriendInfoRealm friendInfoRealm, FriendInfoRealm t1) {
            // TextUtils.isEmpty treats null and empty first letters alike. Tracing "B", "#", "",
            // "A" gives A, B, "", then "#". Letters themselves compare with String.compareTo, so
            // "A" sorts before "a".
            if ("#".equals(friendInfoRealm.getFirstLetter()) && "#".equals(t1.getFirstLetter())) {
                return 0;
            } else if ("#".equals(friendInfoRealm.getFirstLetter()) && !"#".equals(t1.getFirstLetter())) {
                return 1;
            } else if (!"#".equals(friendInfoRealm.getFirstLetter()) && "#".equals(t1.getFirstLetter())) {
                return -1;
            } else {
                if (TextUtils.isEmpty(friendInfoRealm.getFirstLetter())) {
                    return TextUtils.isEmpty(t1.getFirstLetter()) ? 0 : 1;
                } else if (TextUtils.isEmpty(t1.getFirstLetter())) {
                    return -1;
                } else {
                    return friendInfoRealm.getFirstLetter().compareTo(t1.getFirstLetter());
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ptrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.NONE);
    }

    public void clear() {
        items.clear();
        isEmptyViewVisible = true;
        notifyChange();
    }

    public void search(String keyword) {
        // As in the guide search, a keyword of only spaces passes this check and is trimmed to an
        // empty string before the query.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        if (TextUtils.equals("friends", searchType)) {
            searchFriends(keyword.trim());
        } else {
            searchNewFriends(keyword.trim());
        }
    }

    private void searchNewFriends(String keyword) {
        // The dialog is closed in each of the query's callbacks.
        getActivityProxy().showLoadingDialog();
        FriendsManager.getInstance().queryNewFriends(keyword, new ResultSubscriber<List<NewFriendBean>>() {
            @Override
            public void onSuccess(List<NewFriendBean> data) {
                getActivityProxy().dismissLoadingDialog();
                // A null result closes the dialog but keeps the previous results; a non-null list,
                // even an empty one, replaces them.
                if (data != null) {
                    items.clear();
                    items.addAll(MineNewFriendsViewModel.translateFriend2Item(data));
                    isEmptyViewVisible = items.size() == 0;
                    notifyChange();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                getActivityProxy().dismissLoadingDialog();
                // A failure leaves the earlier results on screen.
                ToastUtils.showResource(R.string.comm_network_unavaliable_hint);
            }

            @Override
            public void onError(int code, String message) {
                getActivityProxy().dismissLoadingDialog();
                ToastUtils.showText(message);
            }
        });
    }

    private void searchFriends(String keyword) {
        getActivityProxy().showLoadingDialog();
        FriendsManager.getInstance().queryFriends(keyword, new ResultSubscriber<List<FriendInfoRealm>>() {
            @Override
            public void onSuccess(List<FriendInfoRealm> data) {
                getActivityProxy().dismissLoadingDialog();
                if (data != null) {
                    // The returned list is sorted in place before conversion, so the item order
                    // follows the first letters.
                    Collections.sort(data, comparator);
                    items.clear();
                    items.addAll(MineFriendsViewModel.translateFriend2FriendItem(data));
                    isEmptyViewVisible = items.size() == 0;
                    notifyChange();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                getActivityProxy().dismissLoadingDialog();
                // Unlike onError, a failure here counts as no result: the list is emptied and the
                // empty view is shown.
                ToastUtils.showText("无结果");
                items.clear();
                isEmptyViewVisible = true;
                notifyChange();
            }

            @Override
            public void onError(int code, String message) {
                getActivityProxy().dismissLoadingDialog();
                ToastUtils.showText(message);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(AcceptRequestEvent event) {
        getActivityProxy().showLoadingDialog();
        // Sends the event's useType, then gives status 1 to the row whose userId matches the id
        // the server returns.
        FriendsManager.getInstance().agreeFriendRequest(event.userId, event.useType,event.relatedUseType, new ResultSubscriber<Long>() {
            @Override
            public void onSuccess(Long data) {
                getActivityProxy().dismissLoadingDialog();
                for (MineNewFriendsItemViewBean i : (List<MineNewFriendsItemViewBean>) items) {
                    if (i.userId == data.longValue()) {
                        i.status = 1;
                        break;
                    }
                }
                notifyChange();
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
    public final void receiveEvent(GoPersonalPageEvent event) {
        FriendCircleNavigator.openUserHomepage(getContext(), event.userId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(NewFriendsItemClickEvent event) {
        FriendCircleNavigator.openUserHomepage(getContext(), event.userId);
    }

    public List getItems() {
        return items;
    }

    public PTRRecyclerViewProxy getPtrRecyclerViewProxy() {
        return ptrRecyclerViewProxy;
    }


    /**
     * Friend searches use the friends factory; any other type, null included, uses the new-friends
     * factory.
     */
    public String getFactoryClassName() {
        if (TextUtils.equals("friends", searchType)) {
            return MineFriendsItemViewFactory.getClassName();
        } else {
            return MineNewFriendsItemViewFactory.getClassName();
        }
    }

    /**
     * Notifies after the change, so observers can read the factory name for the new type.
     */
    public void setSearchType(String searchType) {
        this.searchType = searchType;
        notifyChange();
    }

    public boolean isEmptyViewVisible() {
        return isEmptyViewVisible;
    }

}

/*
 * Filters a friend list handed in by the caller by keyword, with no server query, and exposes the
 * matches as MineNewFriendsItemViewBean rows together with an empty-view flag. searchType decides
 * which search runs, and clear resets to an empty list with the empty view shown. The EventBus
 * handlers either accept a request through FriendsManager and mark the matching row, or open a
 * user's homepage.
 */
package com.cyroza.friend.viewmodel;

import android.os.Bundle;
import android.text.TextUtils;

import com.cyroza.ecmall.business.bridge.friendcircle.FriendCircleNavigator;
import com.cyroza.friend.R;
import com.cyroza.friend.bean.FriendListResponse;
import com.cyroza.friend.event.AcceptRequestEvent;
import com.cyroza.friend.event.GoPersonalPageEvent;
import com.cyroza.friend.event.NewFriendsItemClickEvent;
import com.cyroza.friend.ui.item.MineGuideFriendsItemViewFactory;
import com.cyroza.friend.viewmodel.viewbean.MineNewFriendsItemViewBean;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.pelrivio.friends.FriendsManager;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineSearchViewGuideFriendsModel extends GBaseLifecycleViewModel {
    /**
     * Raw list; searchFriends fills it with MineNewFriendsItemViewBean objects, which the accept
     * handler casts back.
     */
    private List items = new LinkedList<>();
    private PTRRecyclerViewProxy ptrRecyclerViewProxy = new PTRRecyclerViewProxy();
    private boolean isEmptyViewVisible;
    /**
     * Compared with the literal "friends"; null or any other value sends search to
     * searchNewFriends.
     */
    private String searchType;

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

    public void search(String keyword,List<FriendListResponse.Friend> friends) {
        // A null or empty keyword returns and leaves items unchanged. The trim comes after this
        // check, so a keyword of only spaces becomes an empty string, which every non-null name
        // contains.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        if (TextUtils.equals("friends", searchType)) {
            searchFriends(keyword.trim(),friends);
        } else {
            searchNewFriends(keyword.trim(),friends);
        }
    }

    private void searchFriends(String keyword,List<FriendListResponse.Friend> friends) {
        // The friends whose shown name holds the keyword.
        List<FriendListResponse.Friend> found = new LinkedList<>();
        if (friends != null) {
            for (FriendListResponse.Friend friend : friends) {
                // Case-sensitive substring match on the shown name; entries with a null name are
                // skipped. For example "ab" matches "xaby" but not "XABY".
                if (friend.gomeEmployeeVo.employeeName != null && friend.gomeEmployeeVo.employeeName.contains(keyword)) {
                    found.add(friend);
                }
            }
        }
        // Both branches replace the previous results; with no match, a no-result toast appears and
        // the empty view is turned on.
        if(!found.isEmpty()){
            items.clear();
            items.addAll(MineNewFriendsViewModel.translateFriend3Item(found));
            isEmptyViewVisible = items.size() == 0;
            notifyChange();
        }else{
            ToastUtils.showText("无结果");
            items.clear();
            isEmptyViewVisible = true;
            notifyChange();
        }


    }

    private void searchNewFriends(String keyword,List<FriendListResponse.Friend> friends) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(AcceptRequestEvent event) {
        getActivityProxy().showLoadingDialog();
        // Here the event's own useType is sent, where the new-friends list sends the configured
        // type.
        FriendsManager.getInstance().agreeFriendRequest(event.userId, event.useType,event.relatedUseType, new ResultSubscriber<Long>() {
            @Override
            public void onSuccess(Long data) {
                getActivityProxy().dismissLoadingDialog();
                // The row whose userId equals the id the server returns gets status 1.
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
                // Unlike onFailure, an error shows the server's message.
                getActivityProxy().dismissLoadingDialog();
                ToastUtils.showText(message);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(GoPersonalPageEvent event) {
        // This handler and the next one both open the homepage of the event's user.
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


    public String getFactoryClassName() {
        if (TextUtils.equals("friends", searchType)) {
            return MineGuideFriendsItemViewFactory.getClassName();
        } else {
            return MineGuideFriendsItemViewFactory.getClassName();
        }
    }

    /**
     * search reads this on every call, so it has to be set before searching; observers are
     * notified of the change.
     */
    public void setSearchType(String searchType) {
        this.searchType = searchType;
        notifyChange();
    }

    public boolean isEmptyViewVisible() {
        return isEmptyViewVisible;
    }

}

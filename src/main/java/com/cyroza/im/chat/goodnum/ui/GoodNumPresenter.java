/*
 * Connects a GoodNum repository and its view, and listens to IM conversation changes through
 * ImManager. subscribe() registers this presenter as the repository callback and as a conversation
 * listener, then starts a load. unSubscribe() removes both registrations. Loaded, added and
 * removed items come back through the GoodNumItemListener methods and are passed on to the view.
 * Conversation events either reload all data or hand one conversation to the repository. User
 * actions such as pinning, deleting and opening an item go to ImManager or ChatUnreadHelper first,
 * and the cached item and the view are updated after.
 */
package com.cyroza.im.chat.goodnum.ui;

import android.content.Context;

import com.cyroza.ecmall.business.bridge.im.chatroom.ChatRoomLauncher;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.im.chat.goodnum.callback.GoodNumItemListener;
import com.cyroza.im.chat.goodnum.data.GoodNumItem;
import com.cyroza.im.chat.goodnum.data.source.GoodNumDataRepository;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.listener.IConversationListener;
import com.cyroza.im.util.ChatUnreadHelper;
import com.cyroza.mobile.frame.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodNumPresenter implements GoodNumItemListener, GoodNumContract.Presenter, IConversationListener {
    private GoodNumDataRepository repository;
    private GoodNumContract.View view;


    /**
     * The presenter registers itself with the view inside the constructor, so the view can call
     * back into it as soon as the presenter is built.
     */
    GoodNumPresenter(GoodNumDataRepository goodNumRepository, GoodNumContract.View goodNumView) {
        view = goodNumView;
        repository = goodNumRepository;

        view.setPresenter(this);
    }


    @Override
    public void subscribe() {
        //设置观察者
        repository.setGoodNumCallback(this);
        ImManager.getInstance().addConversationListener(this);
        repository.loadGoodNumData();
    }

    @Override
    public void unSubscribe() {
        //取消观察者
        ImManager.getInstance().removeConversationListener(this);
        // The callback is cleared last, so repository results that arrive after unsubscribing are
        // no longer passed on to the view.
        repository.setGoodNumCallback(null);
    }

    @Override
    public void unAttach() {
    }


    @Override
    public void setTop(GoodNumItem goodNumItem) {
        //置顶数据库
        ImManager.getInstance().updateConversationState(goodNumItem.getGroupId(), goodNumItem.getGroupType(), goodNumItem.getGroupChatType(), true);
        goodNumItem.setTopItem(true);
        repository.updateItem(goodNumItem);
        view.setOnTop(goodNumItem);
    }

    @Override
    public void cancelOnTop(GoodNumItem goodNumItem) {
        //取消置顶数据库
        ImManager.getInstance().updateConversationState(goodNumItem.getGroupId(), goodNumItem.getGroupType(), goodNumItem.getGroupChatType(), false);
        goodNumItem.setTopItem(false);
        repository.updateItem(goodNumItem);
        view.cancelOnTop(goodNumItem);

    }

    @Override
    public void deleteItem(GoodNumItem goodNumItem) {
        // Messages are cleared for every item, but the repository entry is removed only when the
        // item carries a GomeNumber, keyed by its meihaoId.
        ChatUnreadHelper.getInstance().clearConversationMessages(goodNumItem.getGroupId(), goodNumItem.getGroupChatType());
        view.showDeleteAfterView(goodNumItem);
        if (goodNumItem.getGomeNumber() != null) {
            repository.deleteGoodNum(goodNumItem.getGomeNumber().meihaoId);
        }
        //没有数据了显示为空界面
        if (repository.isCacheDataEmpty()) {
            view.showEmptyView();
        }
    }

    @Override
    public void jump(Context context, GoodNumItem goodNumItem) {
        ChatRoomLauncher.openGroupChatRoom(context, goodNumItem.getGroupType(), goodNumItem.getGroupChatType(), goodNumItem.getGroupId());
    }

    //实现观察者模式的回调
    @Override
    public void onItemsLoaded(List<GoodNumItem> goodNumVOItemLists) {
        // A null list and an empty list both lead to the empty view.
        if (ListUtils.isEmpty(goodNumVOItemLists)) {
            view.showEmptyView();
        } else {
            view.showGoodNumView(goodNumVOItemLists);
        }
    }

    @Override
    public void onItemAdded(GoodNumItem goodNumItem) {
        view.insertAndUpdateView(goodNumItem);
    }

    @Override
    public void onItemRemoved(GoodNumItem goodNumItem) {
        view.updateAndMoveItemView(goodNumItem);
    }

    @Override
    public void onAllConversationUpdate() {
        LogUtils.logInfo("GoodNumPresenter", "all");
        //重新加载全部数据
        repository.loadGoodNumData();
    }

    @Override
    public void onConversationUpdate(Conversation conversation) {
        LogUtils.logInfo("GoodNumPresenter", "single");
        //监听单条数据更新
        repository.updateConversion(conversation);
    }

    @Override
    public List<Byte> getClassify() {
        //监听的会话类型
        List<Byte> classify = new ArrayList<>();
        // A new one-element list is built on every call.
        classify.add((byte) 4);
        return classify;
    }


}

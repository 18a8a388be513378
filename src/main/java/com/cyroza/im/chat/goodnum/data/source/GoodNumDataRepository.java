/*
 * Builds and maintains the chat-list items for one kind of group conversation, keyed by a long id,
 * and reports them to a GoodNumItemListener. A full load reads every local conversation, clears
 * the cache, fills in number info from the local database and hands over one sorted list.
 * Single-conversation updates and incoming messages report each item through onItemAdded or
 * onItemRemoved instead. Info missing locally is requested remotely: the request runs on an io
 * thread, the result is saved on a computation thread, and the item reaches the listener on the
 * main thread. Set the listener before loading, because events that arrive while it is null are
 * dropped.
 */
package com.cyroza.im.chat.goodnum.data.source;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import cn.com.cyroza.dalmevan.utils.DateFormat;

import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.chat.goodnum.callback.GoodNumInfoListener;
import com.cyroza.im.chat.goodnum.callback.GoodNumItemListener;
import com.cyroza.im.chat.goodnum.util.ConversationSummary;
import com.cyroza.im.chat.goodnum.data.GomeNumber;
import com.cyroza.im.chat.goodnum.data.GoodNumItem;
import com.cyroza.im.chat.goodnum.data.source.local.GoodNumLocalDataSource;
import com.cyroza.im.chat.goodnum.data.source.remote.GoodNumRemoteDataSource;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.util.ChatUnreadHelper;
import com.cyroza.mobile.frame.util.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Concrete implementation to load goodNumbers from the data sources into a cache.
 * Use this class to manager data collection,sync local or remote server.
 * Need a {@link GoodNumItemListener} to send events to caller.
 * Also a {@link GoodNumInfoListener} to send data to caller.
 * Note:(1) {@link GoodNumLocalDataSource} deal with local sql operation.
 * (2) {@link GoodNumRemoteDataSource} deal with remote request operation.
 */

public class GoodNumDataRepository {

    private static final String TAG = "GoodNumDataRepository";
    private GoodNumLocalDataSource mLocalDataSource;
    private GoodNumRemoteDataSource mRemoteDataSource;
    private GoodNumItemListener mCallback;
    /**
     * Holds the latest item per id. Items read locally are keyed by the id parsed from the group
     * id, and items fetched remotely by meihaoId. Whether an id is present decides between the
     * remove and add events.
     */
    private Map<Long, GoodNumItem> mCachedData = new ArrayMap<>();
    /**
     * Created by the first getInstance call and shared by every later caller.
     */
    private static GoodNumDataRepository INSTANCE;

    private GoodNumDataRepository(@NonNull GoodNumLocalDataSource localDataSource,
                                  @NonNull GoodNumRemoteDataSource remoteDataSource) {
        mLocalDataSource = localDataSource;
        mRemoteDataSource = remoteDataSource;
    }

    /**
     * Later calls return the existing instance and do not use the data sources passed to them.
     */
    public static GoodNumDataRepository getInstance(@NonNull GoodNumLocalDataSource localDataSource,
                                                    @NonNull GoodNumRemoteDataSource remoteDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new GoodNumDataRepository(localDataSource, remoteDataSource);
        }
        return INSTANCE;
    }

    /**
     * 设置一个回调接口
     */
    public void setGoodNumCallback(GoodNumItemListener callback) {
        // Every use of the listener checks for null first, so passing null silences item events.
        mCallback = callback;
    }

    /**
     * 从本地数据库中获取到所有会话集合。
     * 依次处理每个会话，形成{@link GoodNumItem}对象。
     * 回调接口，通知界面更新。
     */
    public void loadGoodNumData() {
        List<Conversation> conversations = mLocalDataSource.getConversions();
        // A null or empty conversation list reports null rather than an empty list, and the cache
        // keeps whatever it held before.
        if (ListUtils.isEmpty(conversations)) {
            if (mCallback != null) {
                mCallback.onItemsLoaded(null);
            }
        } else {
            // The cache is cleared before the loop, so afterwards it holds only this pass's local
            // hits plus remote results that arrive later.
            mCachedData.clear();
            for (Conversation conversation : conversations) {
                // Conversations with local info go into the cache at once. The rest are fetched
                // remotely and reported later one by one, so they are not in the sorted list
                // passed below.
                handleForegroundData(conversation);
            }
            if (mCallback != null) {
                // Sorting works on this copy of the values and leaves the map untouched.
                ArrayList<GoodNumItem> tmpList = new ArrayList<>(mCachedData.values());
                mCallback.onItemsLoaded(sortList(tmpList));
            }
        }
    }

    private void handleForegroundData(Conversation conversation) {
        LogUtils.logInfo(TAG, "start handle conversation");
        long goodNumberId = ChatUnreadHelper.getInstance().parseGroupKey(conversation.getGroupId());
        final GoodNumItem goodNumItem = createGoodNumItem(conversation);
        GomeNumber gomeNumber = mLocalDataSource.getGoodNumInfo(goodNumberId);
        // A null result means this number's info has not been stored locally yet.
        if (gomeNumber == null) {
            // 本地没有，需要拉取远端数据
            LogUtils.logInfo(TAG, "本地没有 拉取远端数据");
            // The item is not cached here. It is cached and reported only when the remote response
            // arrives.
            getRemoteProvider(conversation.getGroupId(), goodNumItem);
        } else {
            LogUtils.logInfo(TAG, "本地有 直接读取");
            // 本地有，直接显示
            goodNumItem.setGomeNumber(gomeNumber);
            mCachedData.put(goodNumberId, goodNumItem);
        }
        LogUtils.logInfo(TAG, "end handle conversation");
    }

    /**
     * The response is saved only when its code is 0 and its data is non-null. onNext still runs
     * for any response with non-null data, whatever its code.
     */
    private void getRemoteProvider(String groupId, final GoodNumItem goodNumItem) {
        mRemoteDataSource.getObservable(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .doOnNext(new Action1<IMBaseRep<GomeNumber>>() {
                    @Override
                    public void call(IMBaseRep<GomeNumber> rep) {
                        if (rep.getCode() == 0) {
                            GomeNumber gomeNumber = rep.data;
                            if (gomeNumber != null) {
                                mLocalDataSource.saveToDB(gomeNumber);
                            }
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IMBaseRep<GomeNumber>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the item reaches neither the listener nor the cache.
                        LogUtils.logInfo(TAG, "error:" + e.getMessage());
                    }

                    @Override
                    public void onNext(IMBaseRep<GomeNumber> rep) {
                        LogUtils.logInfo(TAG, "success:" + rep.toString());
                        if (mCallback != null && rep.data != null) {
                            // The remote path caches under meihaoId, not under the key parsed from
                            // the group id.
                            long gomeNumberId = rep.data.meihaoId;
                            GomeNumber gomeNumber = rep.data;
                            goodNumItem.setGomeNumber(gomeNumber);
                            // An id that is already cached sends the new item to onItemRemoved,
                            // otherwise to onItemAdded. In this path the cache is updated only
                            // when a listener is set.
                            if (isExistConversion(gomeNumberId)) {
                                // 先去掉之前的item数据，然后重新添加一条
                                mCallback.onItemRemoved(goodNumItem);
                            } else {
                                mCallback.onItemAdded(goodNumItem);
                            }
                            mCachedData.put(gomeNumberId, goodNumItem);
                        }
                    }
                });
    }

    /**
     * Emits the given conversation once and then completes, which lets getPullMsg move its
     * handling onto the main thread.
     */
    private Observable<Conversation> getBackGroundObservable(final Conversation conversation) {
        return Observable.create(new Observable.OnSubscribe<Conversation>() {
            @Override
            public void call(Subscriber<? super Conversation> subscriber) {
                subscriber.onNext(conversation);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Same lookup as the full load, but the result is reported at once as a single add or remove
     * event instead of being collected into a sorted list.
     */
    public void updateConversion(Conversation conversation) {
        long goodNumberId = ChatUnreadHelper.getInstance().parseGroupKey(conversation.getGroupId());
        GomeNumber gomeNumber = mLocalDataSource.getGoodNumInfo(goodNumberId);
        final GoodNumItem goodNumItem = createGoodNumItem(conversation);
        if (gomeNumber == null) {
            // 本地没有，需要拉取远端数据
            getRemoteProvider(conversation.getGroupId(), goodNumItem);
        } else {
            // 本地有，直接显示
            goodNumItem.setGomeNumber(gomeNumber);
            if (mCallback != null) {
                if (isExistConversion(goodNumberId)) {
                    // 先去掉之前的item数据，然后重新添加一条
                    mCallback.onItemRemoved(goodNumItem);
                } else {
                    mCallback.onItemAdded(goodNumItem);
                }
            }
            // Unlike the remote path, the cache is updated here even when no listener is set.
            mCachedData.put(goodNumberId, goodNumItem);
        }
    }

    /**
     * The conversation is emitted on a computation thread and handled on the main thread, so the
     * cache changes made in handleBackgroundData happen there.
     */
    public void getPullMsg(XMessage xMessage) {
        Conversation conversation = ChatUnreadHelper.getInstance().getConversation(xMessage.getGroupId(), xMessage.getGroupChatType());
        getBackGroundObservable(conversation).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Conversation>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logInfo(TAG, "拉取消息异常" + e.getMessage());
                    }

                    @Override
                    public void onNext(Conversation conversation) {
                        handleBackgroundData(conversation);
                    }
                });
    }

    /**
     * Hands the response's data to the given listener on the main thread. That data may be null,
     * and the response code is not checked before the call. Saving goes through saveToGoodNumDB,
     * which also refreshes any item already cached under the same id.
     */
    public void getRemoteProvider(String groupId, final GoodNumInfoListener listener) {
        mRemoteDataSource.getObservable(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .doOnNext(new Action1<IMBaseRep<GomeNumber>>() {
                    @Override
                    public void call(IMBaseRep<GomeNumber> rep) {
                        if (rep.getCode() == 0) {
                            GomeNumber gomeNumber = rep.data;
                            if (gomeNumber != null) {
                                saveToGoodNumDB(gomeNumber);
                            }
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IMBaseRep<GomeNumber>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logInfo(TAG, "error:" + e.getMessage());
                    }

                    @Override
                    public void onNext(IMBaseRep<GomeNumber> rep) {
                        LogUtils.logInfo(TAG, "success:" + rep.toString());
                        // The listener must accept null: the anonymous listener in
                        // handleBackgroundData returns early in that case.
                        listener.getGoodNumInfo(rep.data);
                    }
                });
    }

    /**
     * Mirrors updateConversion, but a missing local record is fetched through the listener variant
     * of getRemoteProvider, which also refreshes cached items when saving.
     */
    private void handleBackgroundData(final Conversation conversation) {
        LogUtils.logInfo(TAG, "start handle background data");
        long goodNumberId = ChatUnreadHelper.getInstance().parseGroupKey(conversation.getGroupId());
        final GoodNumItem goodNumItem = createGoodNumItem(conversation);
        GomeNumber gomeNumber = mLocalDataSource.getGoodNumInfo(goodNumberId);

        if (gomeNumber == null) {
            // 本地没有，需要拉取远端数据
            LogUtils.logInfo(TAG, "拉取消息,本地没有 拉取远端数据");
            getRemoteProvider(conversation.getGroupId(), new GoodNumInfoListener() {
                @Override
                public void getGoodNumInfo(GomeNumber gomeNumber) {
                    // Without number info there is no id to key the item by, so nothing is
                    // reported or cached.
                    if(gomeNumber == null){
                        return;
                    }
                    LogUtils.logInfo(TAG, "拉取远端数据返回结果：" + gomeNumber.meihaoId + "\n" + gomeNumber.name + "\n" + gomeNumber.imageUrl + "\n" + gomeNumber.scheme);
                    goodNumItem.setGomeNumber(gomeNumber);
                    long gomeNumberId = gomeNumber.meihaoId;
                    // When the id is already cached, the new item goes to onItemRemoved; otherwise
                    // to onItemAdded. Either way the new item is cached.
                    if (isExistConversion(gomeNumberId)) {// 从原有的列表中删除，添加新的一条。
                        if (mCallback != null) {
                            mCallback.onItemRemoved(goodNumItem);
                        }
                    } else {
                        if (mCallback != null) {
                            mCallback.onItemAdded(goodNumItem);
                        }
                    }
                    mCachedData.put(gomeNumberId, goodNumItem);
                }
            });
        } else {
            LogUtils.logInfo(TAG, "拉取消息,本地有 直接读取");
            // 本地有，直接刷新
            goodNumItem.setGomeNumber(gomeNumber);
            if (mCallback != null) {
                if (isExistConversion(goodNumberId)) {
                    mCallback.onItemRemoved(goodNumItem);
                } else {
                    mCallback.onItemAdded(goodNumItem);
                }
            }
            // The cache is updated here whether or not a listener is set.
            mCachedData.put(goodNumberId, goodNumItem);
        }
        LogUtils.logInfo(TAG, "end handle background data");

    }

    /**
     * Snapshots the conversation's display state without number info, which callers attach
     * afterwards. For example, sortOrder 3 marks a top item, while 0 or a negative value does not.
     * The draft and real times are copied for sortByTime.
     */
    private GoodNumItem createGoodNumItem(Conversation conversation) {
        long unReadCount = ChatUnreadHelper.getInstance().getUnreadCountOf(conversation.getGroupId(), conversation.getGroupChatType());
        GoodNumItem goodNumItem = new GoodNumItem();
        goodNumItem.setLastMsg(ConversationSummary.getSummary(conversation));
        goodNumItem.setLastMsgTime(getShowTime(conversation));
        goodNumItem.setGroupId(conversation.getGroupId());
        goodNumItem.setUnReadCount(unReadCount);
        goodNumItem.setGroupType(conversation.getGroupType());
        goodNumItem.setGroupChatType(conversation.getGroupChatType());
        goodNumItem.setTopItem(conversation.getSortOrder() > 0);
        goodNumItem.setDraftTime(conversation.getDraftTime());
        goodNumItem.setRealTime(conversation.getRealShowTime());
        return goodNumItem;
    }

    /**
     * Lets callers check whether any item has been cached since the last clear.
     */
    public boolean isCacheDataEmpty() {
        return mCachedData.isEmpty();
    }

    private boolean isExistConversion(long goodNum) {
        return mCachedData.containsKey(goodNum);
    }

    /**
     * A non-empty draft shows the draft time; otherwise the real show time is formatted.
     */
    private String getShowTime(Conversation item) {
        if (!TextUtils.isEmpty(item.getMsgDraft())) {
            return DateFormat.getInstance().getTimeStringList(item.getDraftTime());
        } else {
            return DateFormat.getInstance().getTimeStringList(item.getRealShowTime());
        }
    }

    /**
     * The database write happens immediately on the calling thread, while the in-place refresh of
     * the cached item is queued on the main thread. The write can therefore finish before the
     * cached item changes.
     */
    private void saveToGoodNumDB(final GomeNumber gomeNumber) {
        final long id = gomeNumber.meihaoId;
        // Refreshes an already cached item in place on the main thread so the list shows the new
        // info, then persists it whether or not it was cached.
        AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                // Only an item already in the cache is updated. An id that is not cached is only
                // saved.
                if (isExistConversion(id)) {// 已经存在，替换成新的
                    GoodNumItem goodNumItem = mCachedData.get(id);
                    goodNumItem.setGomeNumber(gomeNumber);
                }
            }
        });
        mLocalDataSource.saveToDB(gomeNumber);
    }

    /**
     * The same id is used both as the cache key and for the local delete.
     */
    public void deleteGoodNum(long groupId) {
        mCachedData.remove(groupId);
        mLocalDataSource.deleteGoodNum(groupId);
    }

    /**
     * 更新当前内存缓存item信息.
     */
    public void updateItem(GoodNumItem item) {
        // A null item is ignored. An item without number info is not cached either, because its
        // key comes from meihaoId.
        if (item == null) {
            return;
        }
        GomeNumber gomeNumber = item.getGomeNumber();
        if(gomeNumber != null) {
            mCachedData.put(gomeNumber.meihaoId, item);
        }
    }

    /**
     * 根据时间排序.(排序规则)
     * 如果两条记录均无草稿，则比较最后一条记录的真实时间;
     * 如果其中一条有草稿，则比较两者的草稿时间;
     * 如果两者均有草稿，则比较两者草稿的时间。
     */
    private void sortByTime(List<GoodNumItem> items) {
        // Both time fields sort in descending order. With equal draft times, for example both 0,
        // real show times 200 and 100 put the 200 item first. When draft times differ, for example
        // 0 and 500, the 500 item comes first, and real times are not compared.
        Collections.sort(items, new Comparator<GoodNumItem>() {
            @Override
            public int compare(GoodNumItem goodNumItem, GoodNumItem t1) {
                long goodNumItemDraftTime = goodNumItem.getDraftTime();
                long t1DraftTime = t1.getDraftTime();
                if (goodNumItemDraftTime == t1DraftTime) {
                    long rt1 = goodNumItem.getRealShowTime();
                    long rt2 = t1.getRealShowTime();
                    if (rt1 == rt2) {
                        return 0;
                    } else if (rt1 < rt2) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
                if (goodNumItem.getDraftTime() < t1.getDraftTime()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
    }

    /**
     * 根据置顶、时间两个因素，返回排序后的item对象集合
     */
    private List<GoodNumItem> sortList(List<GoodNumItem> items) {
        // Top items come first and each group is sorted by time on its own. For example, a top
        // item with time 100 precedes a non-top item with time 900.
        List<GoodNumItem> positionItems = new ArrayList<>();
        List<GoodNumItem> noPositionItems = new ArrayList<>();
        for (GoodNumItem item : items) {
            if (item.isTopItem()) {
                positionItems.add(item);
            } else {
                noPositionItems.add(item);
            }
        }
        sortByTime(positionItems);
        sortByTime(noPositionItems);

        //最终结果
        positionItems.addAll(noPositionItems);
        return positionItems;
    }

    /**
     * 清除内存缓存数据
     */
    public void clearCacheData() {
        // Does nothing when the cache is already empty. After clearing, isCacheDataEmpty reports
        // true until items are cached again.
        if (mCachedData.isEmpty() == false) {
            mCachedData.clear();
        }
    }
}

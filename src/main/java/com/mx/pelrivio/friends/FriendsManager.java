/*
 * Manages friend relationships: it calls the friendship endpoints, mirrors the results into a
 * shared Realm cache, and passes changes on to weakly held observers. Network chains do their
 * mapping, including Realm writes, on the Rx io scheduler and deliver to callers on the main
 * thread. Server pushes for deletion, acceptance and new requests arrive through the listener
 * installed in init. Each push triggers a profile lookup and a cache update, and acceptance and
 * request pushes then notify observers. The manager is reached through getInstance, whose first
 * call installs that push listener.
 */
package com.mx.pelrivio.friends;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.com.cyroza.dalmevan.bean.shopping.AddFriendBean;
import cn.com.cyroza.dalmevan.bean.shopping.AddFriendsBean;
import cn.com.cyroza.dalmevan.utils.PinYinUtils;

import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.fxbim.domain.entity.im_entity.UserInfoData;
import com.cyroza.im.business.friend.FriendRepository;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.helper.ImHelper;
import com.cyroza.im.helper.FriendShipHelper;
import com.cyroza.im.message.FriendPushListener;
import com.cyroza.im.user.bean.BaseUserTypeBean;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.mx.brivotra.model.bean.ComboPersonInfoBean;
import com.mx.ixtero.MApi;
import com.mx.ixtero.MBean;
import com.mx.ixtero.MCallback;
import com.mx.pelrivio.HttpFunc1;
import com.mx.pelrivio.remark.RemarkManager;
import com.mx.pelrivio.request.FriendsApi;

import io.realm.Realm;
import io.realm.RealmResults;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Func1;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class FriendsManager {

    private static FriendsManager instance;

    /**
     * Retrofit service, created by getService on first use and then reused.
     */
    private FriendsService service;
    /**
     * Bound to the main looper; runOnUIThread is the only code that posts to it.
     */
    Handler messageHandler;

    /**
     * Event codes passed to notifyFriendsChanged, one for each observer callback.
     */
    private final static int FRIEND_CHANGED_TYPE_DEL = 0;
    private final static int FRIEND_CHANGED_TYPE_AGREE = 1;
    private final static int FRIEND_CHANGED_TYPE_APPLY = 2;

    /**
     * Created lazily on the first call; the lock with a second null check stops two threads from
     * each building a manager.
     */
    public static FriendsManager getInstance() {
        if (instance == null) {
            synchronized (FriendsManager.class) {
                if (instance == null) {
                    instance = new FriendsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way in; building the manager also installs the IM push
     * listener.
     */
    private FriendsManager() {
        messageHandler = new Handler(Looper.getMainLooper());
        init();
    }

    /**
     * Weak references, so a registered observer that is garbage collected drops out without
     * calling unregister; cleared entries are pruned in contain.
     */
    private List<WeakReference<OnFriendShipChangedObserver>> wrObservers;

    private void init() {
        wrObservers = new ArrayList<>();
        // Each push is handled here first and then handed to FriendShipHelper. The local handlers
        // only start asynchronous requests, so FriendShipHelper receives the raw message before
        // the cache update has finished.
        ImHelper.getInstance().setFriendPushListener(new FriendPushListener() {
            @Override
            public void deleteFriend(String message) {
                receiveDelFriendPush(message);
                FriendShipHelper.getInstance().deleteFriend(message);
            }

            @Override
            public void agreeFriend(String message) {
                receiveFriendAgreePush(message);
                FriendShipHelper.getInstance().agreeFriend(message);
            }

            @Override
            public void requestFriend(String message) {
                receiveFriendRequestPush(message);
                FriendShipHelper.getInstance().requestFriend(message);
            }
        });
    }

    /******************************************************************
     * 					好友请求操作
     *****************************************************************/

    public void getNewFriends(final int pageNumber, long userId, int userType, int queryFriendType,
                              final ResultSubscriber<NewFriendResultBean> subscriber) {
        // Pages hold a fixed 50 entries. The response is checked, converted and cached on the io
        // thread before the result is posted to the main thread.
        getService().getNewFriends(50, pageNumber, userId, userType, queryFriendType)
                .map(new HttpFunc1<NewFriendsBean, NewFriendResultBean>() {
                    @Override
                    public NewFriendResultBean call(NewFriendsBean newFriendsBean) {
                        // A null from the base check is raised as an error, so the subscriber
                        // hears of it through onFailure.
                        if (super.call(newFriendsBean) == null) {
                            throw new IllegalStateException("new friends response not accepted");
                        }
                        List<NewFriendBean> newFriendBeanList = translateNewFriends2NewFriend(newFriendsBean);
                        // An empty first page still enters this block, so the old cache is
                        // cleared; an empty later page leaves the cache untouched. Example: page 1
                        // with 0 items deletes every cached request, while page 3 with 0 items
                        // writes nothing.
                        if (newFriendBeanList != null && (newFriendBeanList.size() > 0 || pageNumber == 1)) {
                            // The list is reversed before caching and reversed back below, so the
                            // caller gets the server's order while the cache stores the entries
                            // the other way round.
                            Collections.reverse(newFriendBeanList);
                            //缓存本地一份好友列表
                            Realm realm = getCommonRealmInstance();
                            RealmResults<NewFriendBean> resultList = realm.where(NewFriendBean.class).findAll();
                            realm.beginTransaction();
                            // Page 1 replaces the whole cache; later pages only add rows or update
                            // them by primary key.
                            if (pageNumber == 1) {
                                resultList.deleteAllFromRealm();
                            }
                            realm.copyToRealmOrUpdate(newFriendBeanList);
                            realm.commitTransaction();
                        }
                        //结果反转
                        Collections.reverse(newFriendBeanList);
                        // totalPage feeds NewFriendResultBean.isHasMoreData, which decides whether
                        // more pages can be loaded.
                        return new NewFriendResultBean(pageNumber, newFriendsBean.data.totalPage, newFriendBeanList);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewFriendResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A null subscriber is allowed here, in which case the outcome is dropped.
                        if (subscriber != null) {
                            subscriber.onFailure(throwable);
                        }
                    }

                    @Override
                    public void onNext(NewFriendResultBean beans) {
                        if (subscriber != null && beans != null) {
                            subscriber.onSuccess(beans);
                        }
                    }
                });
    }

    /**
     * Reads every cached request; the null key takes the unfiltered branch in queryNewFriends.
     */
    public void queryLocalNewFriends(@NonNull ResultSubscriber<List<NewFriendBean>> subscriber) {
        queryNewFriends(null, subscriber);
    }

    public void queryNewFriends(final String key, @NonNull ResultSubscriber<List<NewFriendBean>> subscriber) {
        Observable.just(key).map(new Func1<String, List<NewFriendBean>>() {
            @Override
            public List<NewFriendBean> call(String s) {
                List<NewFriendBean> newFriendBeanList = null;
                // A null or empty key returns every cached request; any other key keeps only rows
                // whose nick contains it.
                boolean isKeyEmpty = TextUtils.isEmpty(s);

                if (!isKeyEmpty) {
                    newFriendBeanList = getCommonRealmInstance().where(NewFriendBean.class)
                            .contains("nick", s)
                            .findAll();
                } else {
                    newFriendBeanList = getCommonRealmInstance().where(NewFriendBean.class).findAll();
                }

                List<NewFriendBean> result = new ArrayList<>();
                for (NewFriendBean newFriend : newFriendBeanList) {
                    // Each managed row goes through CloneUtils.clone before the list is handed to
                    // the main thread, because managed Realm objects are confined to the thread
                    // whose Realm read them.
                    NewFriendBean bean = CloneUtils.clone(newFriend);
                    result.add(bean);
                }
                //结果反转
                Collections.reverse(result);
                return result;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<NewFriendBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors reach the caller as code -1 with the exception text, not through
                        // onFailure.
                        subscriber.onError(-1, throwable.toString());
                    }

                    @Override
                    public void onNext(List<NewFriendBean> newFriendBeen) {
                        subscriber.onSuccess(newFriendBeen);
                    }
                });
    }

    /******************************************************************
     * 					好友操作
     *****************************************************************/

    public void queryLocalFriends(@NonNull ResultSubscriber<List<FriendInfoRealm>> subscriber) {
        queryFriends(null, subscriber);
    }

    /**
     * Runs synchronously on the caller's thread against the local repository; no network call is
     * made.
     */
    public void queryFriends(String key, @NonNull ResultSubscriber<List<FriendInfoRealm>> subscriber) {
        List<FriendInfoRealm> dbResult = FriendRepository.getInstance().searchFriends(key);
        // A null or empty result is reported as onFailure(null), so "no matches" and a failed
        // lookup look the same to the caller.
        if (dbResult != null && dbResult.size() > 0) {
            List<FriendInfoRealm> result = new ArrayList<>(dbResult.size());
            for (FriendInfoRealm friendInfoRealm : dbResult) {
                result.add(CloneUtils.clone(friendInfoRealm));
            }
            subscriber.onSuccess(result);
        } else {
            subscriber.onFailure(null);
        }
    }

    public void getFriends(final ResultSubscriber<List<FriendInfoRealm>> subscriber) {
        // Delegates to FriendRepository. Both of its error paths collapse into onFailure(null),
        // which drops the code, the message and the throwable.
        FriendRepository.getInstance().loadFriends(false, new ResultSubscriber<List<FriendInfoRealm>>() {
            @Override
            public void onSuccess(List<FriendInfoRealm> friendInfos) {
                subscriber.onSuccess(friendInfos);
            }

            @Override
            public void onError(int errorCode, String msg) {
                subscriber.onFailure(null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                subscriber.onFailure(null);
            }
        });
    }

    /**
     * Sends a single request through an enqueued Retrofit Call. operationSource and reason travel
     * in the body, and the ids and types travel as query parameters. Every result is forwarded
     * unchanged, and a null subscriber silently drops it.
     */
    public void addFriend(long userId, long relaUserId, int userType, int relaUserType, String operationSource, String reason, final ResultSubscriber<AddTelephoneFriendResultBean> subscriber) {
        AddFriendBean params = new AddFriendBean(operationSource, reason);
        getService().addFriend(userId, relaUserId, userType, relaUserType, params).enqueue(new MCallback<AddTelephoneFriendResultBean>() {
            @Override
            protected void onSuccess(Response<AddTelephoneFriendResultBean> response, Call<AddTelephoneFriendResultBean> call) {
                if (subscriber != null) {
                    subscriber.onSuccess(response.body());
                }
            }

            @Override
            protected void onError(int code, String message, Call<AddTelephoneFriendResultBean> call) {
                if (subscriber != null) {
                    subscriber.onError(code, message);
                }
            }

            @Override
            public void onFailure(Call<AddTelephoneFriendResultBean> call, Throwable t) {
                if (subscriber != null) {
                    subscriber.onFailure(t);
                }
            }
        });
    }

    /**
     * Same flow as addFriend, but all target users and the shared message go in one body.
     */
    public void batchApplication(String msg, String operationSource, List<BaseUserTypeBean> userTypeBeanList, final ResultSubscriber<AddMoreTelephoneFriendResultBean> subscriber) {
        AddFriendsBean params = new AddFriendsBean(msg, operationSource, userTypeBeanList);
        getService().batchApplication(params).enqueue(new MCallback<AddMoreTelephoneFriendResultBean>() {
            @Override
            protected void onSuccess(Response<AddMoreTelephoneFriendResultBean> response, Call<AddMoreTelephoneFriendResultBean> call) {
                if (subscriber != null) {
                    subscriber.onSuccess(response.body());
                }
            }

            @Override
            protected void onError(int code, String message, Call<AddMoreTelephoneFriendResultBean> call) {
                if (subscriber != null) {
                    subscriber.onError(code, message);
                }
            }

            @Override
            public void onFailure(Call<AddMoreTelephoneFriendResultBean> call, Throwable t) {
                if (subscriber != null) {
                    subscriber.onFailure(t);
                }
            }
        });
    }

    /**
     * On success the local friend row is removed on the io thread. The caller is then told, and
     * observers receive a DEL notification carrying the id.
     */
    public void delFriend(final long relatedUserId, @NonNull final ResultSubscriber<Long> subscriber) {
        getService().delFriend(relatedUserId)
                .map(new HttpFunc1<MBean, Long>() {
                    @Override
                    public Long call(MBean mBean) {
                        // This null travels on to onNext, which reports it as error 400 with an
                        // empty message.
                        if (super.call(mBean) == null) {
                            return null;
                        }
                        //删除本地好友信息
                        FriendRepository.getInstance().deleteFriend(relatedUserId + "");
                        return relatedUserId;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A 404 from the server is reported as an error saying the user is not a
                        // friend; every other failure goes to onFailure with the throwable.
                        if (throwable instanceof HttpException) {
                            int errorCode = ((HttpException) throwable).code();
                            if (errorCode == 404) {
                                subscriber.onError(errorCode, "该用户不是您的好友");
                            } else {
                                subscriber.onFailure(throwable);
                            }
                        } else {
                            subscriber.onFailure(throwable);
                        }
                    }

                    @Override
                    public void onNext(Long id) {
                        if (id == null) {
                            subscriber.onError(400, "");
                        } else {
                            subscriber.onSuccess(id);
                            // Observers run after the caller's callback, on the main thread.
                            notifyFriendsChanged(FRIEND_CHANGED_TYPE_DEL, id);
                        }
                    }
                });
    }

    /**
     * Accepts a pending request and then syncs the cache: the stored request is marked accepted,
     * and friend and user rows are written from it. The caller gets the user id, and observers
     * receive an AGREE notification.
     */
    public void agreeFriendRequest(final long relatedUserId, int userType, int relaUserType, @NonNull final ResultSubscriber<Long> subscriber) {
        // A plain Object fills the body parameter the endpoint declares.
        getService().agreeFriendRequest(relatedUserId, userType, relaUserType, new Object())
                .map(new HttpFunc1<MBean, FriendInfoRealm>() {
                    @Override
                    public FriendInfoRealm call(MBean mBean) {
                        if (super.call(mBean) == null) {
                            return null;
                        }
                        Realm realm = getCommonRealmInstance();
                        // Refreshing makes rows committed by other threads, such as a request
                        // cached by a push, visible to the query below.
                        realm.refresh();
                        FriendInfoRealm friendInfoRealm = new FriendInfoRealm();

                        // Without a cached request there is no nick or icon to copy, so the else
                        // branch only sets the id and nothing is written.
                        NewFriendBean newFriendBean = realm.where(NewFriendBean.class)
                                .equalTo("userId", Long.valueOf(relatedUserId))
                                .findFirst();

                        if (newFriendBean != null) {
                            realm.beginTransaction();
                            // Status 1 marks the request accepted, matching the 0/1 codes in
                            // NewFriendsBean.
                            newFriendBean.setStatus(1);
                            realm.copyToRealmOrUpdate(newFriendBean);
                            realm.commitTransaction();

                            friendInfoRealm.setUserId("" + newFriendBean.getUserId());
                            String s_PY = PinYinUtils.getFirstLetter(newFriendBean.getNick());
                            friendInfoRealm.setFirstLetter(s_PY);
                            // Acceptance writes amFriend as 0, whereas the delete push writes 1 to
                            // the same field.
                            friendInfoRealm.setAmFriend(0);
                            // Each row is committed in its own transaction, so a failure partway
                            // through leaves the earlier commits in place.
                            realm.beginTransaction();
                            realm.copyToRealmOrUpdate(friendInfoRealm);
                            realm.commitTransaction();

                            UserRealm userRealm = new UserRealm();
                            userRealm.setUserId(newFriendBean.getUserId() + "");
                            userRealm.setNickname(newFriendBean.getNick());
                            userRealm.setUserPic(newFriendBean.getIcon());
                            userRealm.setUsertType(newFriendBean.getUserType());
                            realm.beginTransaction();
                            realm.copyToRealmOrUpdate(userRealm);
                            realm.commitTransaction();
                        } else {
                            friendInfoRealm.setUserId(relatedUserId + "");
                        }
                        return friendInfoRealm;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FriendInfoRealm>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // HTTP failures pass on their status code and message; all other failures
                        // go to onFailure.
                        if (throwable instanceof HttpException) {
                            subscriber.onError(((HttpException) throwable).code(), ((HttpException) throwable).message());
                        } else {
                            subscriber.onFailure(throwable);
                        }
                    }

                    @Override
                    public void onNext(final FriendInfoRealm friendInfoRealm) {
                        // Null means the base response check failed; it is reported as error code
                        // 0 with an empty message.
                        if (friendInfoRealm == null) {
                            subscriber.onError(0, "");
                        } else {
                            // Both branches of the map step set the id from a long, so parsing it
                            // back here gets a number.
                            subscriber.onSuccess(Long.parseLong(friendInfoRealm.getUserId()));
                            notifyFriendsChanged(FRIEND_CHANGED_TYPE_AGREE, friendInfoRealm);
                        }
                    }
                });
    }

    /**
     * Fetches the relationship between two users; on success only the data part of the body is
     * forwarded.
     */
    public void getFriendship(long userId, long relaUserId, int userType, int relaUserType, @NonNull final ResultSubscriber<FriendshipBean.Friendship> subscriber) {
        getService().getFriendship(userId, relaUserId, userType, relaUserType)
                .enqueue(new MCallback<FriendshipBean>() {
                    @Override
                    protected void onSuccess(Response<FriendshipBean> response, Call<FriendshipBean> call) {
                        subscriber.onSuccess(response.body().data);
                    }

                    @Override
                    protected void onError(int code, String message, Call<FriendshipBean> call) {
                        subscriber.onError(code, message);
                    }

                    @Override
                    public void onFailure(Call<FriendshipBean> call, Throwable t) {
                        subscriber.onFailure(t);
                    }
                });
    }


    /******************************************************************
     * 					观察者方法
     *****************************************************************/
    public void registerFriendShipChangedObserver(OnFriendShipChangedObserver receiver) {
        // Registering the same observer twice is ignored, and contain also prunes cleared
        // references along the way.
        if (!contain(receiver)) {
            wrObservers.add(new WeakReference<>(receiver));
        }
    }

    /**
     * Matches by identity and removes only the first hit. The loop stops right after the removal,
     * so it never continues over the changed list.
     */
    public void unRegisterFriendShipChangedObserver(OnFriendShipChangedObserver receiver) {
        for (WeakReference<OnFriendShipChangedObserver> receiverRef : wrObservers) {
            if (receiverRef.get() == receiver) {
                wrObservers.remove(receiverRef);
                break;
            }
        }
    }

    /**
     * Callbacks arrive on the main thread, because every path that notifies runs after
     * observeOn(mainThread).
     */
    public interface OnFriendShipChangedObserver {
        void agreeFriendRequest(FriendInfoRealm friend);

        void newFriendRequest(NewFriendBean newFriendBean);

        void onDelFriend(long userId);
    }


    /******************************************************************
     * 					内部方法
     *****************************************************************/

    private FriendsService getService() {
        // Created on first use and reused afterwards.
        if (service == null) {
            service = FriendsApi.getFriendsService();
        }
        return service;
    }

    private UserService getUserService() {
        // Looked up through MApi on each call instead of being cached.
        return MApi.instance().getServiceV2(UserService.class);
    }

    /**
     * Returns null when the response or its data is missing. Entries without a user are skipped,
     * so the result can be shorter than the page. The id comes from the nested user, not from the
     * entry's own userId field.
     */
    private List<NewFriendBean> translateNewFriends2NewFriend(NewFriendsBean newFriendsBean) {
        if (newFriendsBean == null || newFriendsBean.data == null) {
            return null;
        }

        List<NewFriendsBean.NewFriend> srcList = newFriendsBean.data.applications;
        List<NewFriendBean> result = new ArrayList<>();
        for (NewFriendsBean.NewFriend newFriend : srcList) {
            NewFriendBean friend = new NewFriendBean();
            if (newFriend.user == null) {
                continue;
            }
            friend.setUserId(newFriend.user.id);
            friend.setNick(newFriend.user.nickname);
            friend.setIcon(newFriend.user.facePicUrl);
            friend.setStatus(newFriend.status);
            friend.setExtraInfo(newFriend.memo);
            result.add(friend);
        }

        return result;
    }

    /**
     * Handles a deletion push; bad JSON is logged and the push dropped. The id returned by the
     * profile lookup is used to flag the cached friend row. Results and errors are ignored, and
     * unlike delFriend no observer is notified.
     */
    private void receiveDelFriendPush(final String message) {
        long fromUserId;
        try {
            JSONObject json = new JSONObject(message);
            fromUserId = json.getLong("fromUserId");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        getBaseUserInfo(fromUserId)
                .map(new HttpFunc1<UserInfoData, Long>() {
                    @Override
                    public Long call(UserInfoData userInfoData) {
                        if (super.call(userInfoData) == null) {
                            return null;
                        }
                        long userId = userInfoData.getData().getId();
                        Realm realm = CommonRealmProvider.getRealm();
                        FriendInfoRealm friendInfo = realm.where(FriendInfoRealm.class)
                                .equalTo("userId", userId + "")
                                .findFirst();
                        // Only an existing cached friend is flagged; a missing row is not created.
                        if (friendInfo != null) {
                            realm.beginTransaction();
                            friendInfo.setAmFriend(1);
                            realm.commitTransaction();
                        }
                        return userId;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(Long userId) {

                    }
                });
    }


    /**
     * Profile lookup shared by all three push handlers; they cache the returned id, not the id
     * from the push.
     */
    private Observable<UserInfoData> getBaseUserInfo(long userId) {
        return getUserService().getBaseUserInfo(userId);
    }

    /**
     * Handles an acceptance push by building friend and user rows from the sender's profile,
     * caching both and notifying observers with an AGREE event.
     */
    private void receiveFriendAgreePush(final String message) {
        long fromUserId;
        try {
            JSONObject json = new JSONObject(message);
            fromUserId = json.getLong("fromUserId");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        getBaseUserInfo(fromUserId)
                .map(new HttpFunc1<UserInfoData, FriendInfoRealm>() {
                    @Override
                    public FriendInfoRealm call(UserInfoData userInfoData) {
                        if (super.call(userInfoData) == null) {
                            return null;
                        }
                        FriendInfoRealm result = new FriendInfoRealm();
                        result.setUserId(userInfoData.getData().getId() + "");
                        result.setFirstLetter(PinYinUtils.getFirstLetter(userInfoData.getData().getNickname()));
                        // The remark is fetched here on the io thread and stored with the new
                        // friend row.
                        result.setRemark(RemarkManager.getInstance().getRemarkAsync(userInfoData.getData().getId()));
                        UserRealm userRealm = new UserRealm();
                        userRealm.setUserId(userInfoData.getData().getId() + "");
                        userRealm.setUserPic(userInfoData.getData().getFacePicUrl());
                        userRealm.setNickname(userInfoData.getData().getNickname());

                        Realm realm = getCommonRealmInstance();
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(result);
                        realm.commitTransaction();
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(userRealm);
                        realm.commitTransaction();
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FriendInfoRealm>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(FriendInfoRealm bean) {
                        // Rows with an empty id are not announced, and a null from the base check
                        // also stops here.
                        if (bean != null && !TextUtils.isEmpty(bean.getUserId())) {
                            notifyFriendsChanged(FRIEND_CHANGED_TYPE_AGREE, bean);
                        }
                    }
                });
    }

    /**
     * Handles a new request push. Both fromUserId and memo are required, so a push without a memo
     * is dropped with the JSON exception.
     */
    private void receiveFriendRequestPush(final String message) {
        final String memo;
        long fromUserId;
        try {
            JSONObject json = new JSONObject(message);
            fromUserId = json.getLong("fromUserId");
            memo = json.getString("memo");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        getBaseUserInfo(fromUserId)
                .map(new HttpFunc1<UserInfoData, NewFriendBean>() {
                    @Override
                    public NewFriendBean call(UserInfoData userInfoData) {
                        if (super.call(userInfoData) == null) {
                            return null;
                        }
                        NewFriendBean result = new NewFriendBean();
                        result.setIcon(userInfoData.getData().getFacePicUrl());
                        result.setUserId(userInfoData.getData().getId());
                        result.setNick(userInfoData.getData().getNickname());
                        result.setExtraInfo(memo);
                        result.setStatus(0); // 0:等待对方验证 1:接受验证

                        Realm realm = getCommonRealmInstance();
                        //缓存数据
                        if (result.getUserId() != 0) {
                            realm.beginTransaction();
                            realm.copyToRealmOrUpdate(result);
                            realm.commitTransaction();
                        }

                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewFriendBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(final NewFriendBean bean) {
                        if (bean == null || bean.getUserId() == 0) {
                            return;
                        }
                        notifyFriendsChanged(FRIEND_CHANGED_TYPE_APPLY, bean);
                    }
                });
    }

    /**
     * Returns whether the receiver is registered, creating the list if needed and removing cleared
     * references found before the match. Example: for [cleared, R, cleared2] and receiver R, only
     * the first cleared entry is removed before returning true.
     */
    private boolean contain(OnFriendShipChangedObserver receiver) {
        if (wrObservers == null) {
            wrObservers = new ArrayList<>();
            return false;
        }

        List<WeakReference<OnFriendShipChangedObserver>> pollRefs = new ArrayList<>();
        for (WeakReference<OnFriendShipChangedObserver> ref : wrObservers) {
            OnFriendShipChangedObserver observer = ref.get();
            if (observer == null) {
                pollRefs.add(ref);
            } else if (observer == receiver) {
                wrObservers.removeAll(pollRefs);
                return true;
            }
        }
        wrObservers.removeAll(pollRefs);
        return false;
    }

    /**
     * The payload must match the type: AGREE casts it to FriendInfoRealm, DEL to Long and APPLY to
     * NewFriendBean, while other types do nothing. Cleared references are skipped but stay in the
     * list until contain runs.
     */
    private void notifyFriendsChanged(int type, Object friend) {
        for (WeakReference<OnFriendShipChangedObserver> ref : wrObservers) {
            OnFriendShipChangedObserver observer = ref.get();
            if (observer != null) {
                switch (type) {
                    case FRIEND_CHANGED_TYPE_AGREE:
                        observer.agreeFriendRequest((FriendInfoRealm) friend);
                        break;
                    case FRIEND_CHANGED_TYPE_DEL:
                        observer.onDelFriend((Long) friend);
                        break;
                    case FRIEND_CHANGED_TYPE_APPLY:
                        observer.newFriendRequest((NewFriendBean) friend);
                        break;
                }
            }
        }
    }

    private void runOnUIThread(Runnable task) {
        messageHandler.post(task);
    }

    /**
     * All Realm work in this class, on whichever thread it runs, goes through CommonRealmProvider.
     */
    private Realm getCommonRealmInstance() {
        return CommonRealmProvider.getRealm();
    }
}

/*
 * Caches friend-circle posts (DynamicDBBean) in Realm, together with their praises and replies and
 * the lists of unfollowed and forbidden users, through one shared instance. Most public methods
 * wrap one unit of work in an RxJava Observable that runs on the io scheduler and delivers its
 * result to a ResultSubscriber on the Android main thread. A thrown exception reaches the
 * subscriber as onError(-1, message). Edits to a post usually go to both the realm from
 * openFriendCircleRealm and the one from openFriendCircleUserRealm, each through a private
 * *InRealm helper; most helpers find the post by dynamicId and return quietly when it is absent.
 * Follow and forbid state lives only in the openFriendCircleRealm realm, and loadAllDynamics
 * leaves out posts flagged locked or forbidden.
 */
package com.cyroza.ecmall.friendcircle.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.com.cyroza.dalmevan.bean.mine.UserEntity;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.friendcircle.model.bean.FriendCircleReply;
import com.cyroza.ecmall.friendcircle.model.firendcircledbbean.DynamicDBBean;
import com.cyroza.ecmall.friendcircle.model.firendcircledbbean.FriendCircleForbidUser;
import com.cyroza.ecmall.friendcircle.model.firendcircledbbean.PraiseDBBean;
import com.cyroza.ecmall.friendcircle.model.firendcircledbbean.ReplayDBBean;
import com.cyroza.ecmall.friendcircle.model.firendcircledbbean.UnFollowCircleUserDBBean;
import com.cyroza.ecmall.friendcircle.model.firendcircledbbean.UserDBBean;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.frame.util.ListUtils;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Func1;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Holds no state besides the singleton reference. Each Realm is opened inside the method that uses
 * it, except the one the caller passes to saveDynamicsAsync, so calls share data only through what
 * is stored.
 */
public class DynamicDbHelper {

    /**
     * Created lazily by getInstance and then reused for the life of the process.
     */
    private static DynamicDbHelper instance;

    /**
     * Private so other classes can only get the object through getInstance.
     */
    private DynamicDbHelper() {
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists. The
     * inner test, under the class lock, stops two threads that both saw null from each building an
     * instance.
     */
    public static DynamicDbHelper getInstance() {
        if (instance == null) {
            synchronized (DynamicDbHelper.class) {
                if (instance == null) {
                    instance = new DynamicDbHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 缓存所有的动态
     */
    public void saveDynamicList(List<DynamicDBBean> dynamicDBBeans, final @NonNull ResultSubscriber<Boolean> subscriber) {
        // Replaces the whole DynamicDBBean table in the openFriendCircleRealm realm with the given
        // list. All stored posts are cleared in one transaction, then the list is upserted by
        // primary key in a second. A null list returns false without touching the store, while an
        // empty list clears the table and returns true.
        Observable.just(dynamicDBBeans)
                .map(new Func1<List<DynamicDBBean>, Boolean>() {
                    @Override
                    public Boolean call(final List<DynamicDBBean> dynamicDBBeanList) {
                        if (dynamicDBBeanList == null) {
                            return false;
                        }
                        // Opened inside the map so it runs on the io thread; a Realm instance may
                        // only be used on the thread that opened it.
                        final Realm realm = FriendCircleRealmProvider.openFriendCircleRealm();
                        // No filter is applied, so posts of every user, including locked and
                        // forbidden ones, are cleared.
                        RealmResults<DynamicDBBean> dynamicList = realm.where(DynamicDBBean.class).findAll();
                        realm.beginTransaction();
                        dynamicList.clear();
                        realm.commitTransaction();
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(dynamicDBBeanList);
                        realm.commitTransaction();
                        realm.close();
                        return true;

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        // Errors are flattened to code -1 with the exception's toString as the
                        // message; every Rx-based method here uses this same mapping.
                        subscriber.onError(-1, e.toString());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Receives false for a null list; that case is not reported as an error.
                        subscriber.onSuccess(aBoolean);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Replaces only one user's posts in the openFriendCircleUserRealm realm: rows whose userId
     * equals the given id are cleared, then the list is upserted. Unlike saveDynamicList, an empty
     * list returns false and leaves the existing rows in place. The userId of each item in the
     * list is not compared with userId.
     */
    public void saveUserDynamics(List<DynamicDBBean> dynamicDBBeans, final long userId, final @NonNull ResultSubscriber<Boolean> subscriber) {
        Observable.just(dynamicDBBeans)
                .map(new Func1<List<DynamicDBBean>, Boolean>() {
                    @Override
                    public Boolean call(List<DynamicDBBean> dynamicDBBeanList) {
                        // Returns before any realm is opened, so a null or empty list costs no
                        // database work.
                        if (dynamicDBBeanList == null || dynamicDBBeanList.size() == 0) {
                            return false;
                        }
                        final Realm realm = FriendCircleRealmProvider.openFriendCircleUserRealm();
                        // The query runs before the write. With userId 42, stored posts of user 42
                        // that are missing from the new list are gone afterwards, while posts of
                        // user 7 stay.
                        RealmResults<DynamicDBBean> userDynamicList = realm.where(DynamicDBBean.class).equalTo("userId", userId).findAll();
                        realm.beginTransaction();
                        userDynamicList.clear();
                        realm.commitTransaction();
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(dynamicDBBeanList);
                        realm.commitTransaction();
                        realm.close();
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        subscriber.onError(-1, e.toString());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        subscriber.onSuccess(aBoolean);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }

    /**
     * Upserts the list into the realm the caller passes and reports through the
     * Realm.Transaction.Callback: onSuccess(true), or onFailure with the exception, rather than
     * the onError(-1, ...) form the Rx methods use. No stored posts are removed first. The realm
     * is not closed here, so its lifetime stays with the caller.
     */
    public void saveDynamicsAsync(Realm realm, final List<DynamicDBBean> dynamicDBBeans, final @NonNull ResultSubscriber<Boolean> subscriber) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(dynamicDBBeans);
            }
        }, new Realm.Transaction.Callback() {
            @Override
            public void onSuccess() {
                subscriber.onSuccess(true);
            }

            @Override
            public void onError(Exception e) {
                subscriber.onFailure(e);
            }
        });
    }

    /**
     * 缓存一条动态
     */
    public void saveDynamic(final DynamicDBBean dynamicDBBean, final @NonNull ResultSubscriber<Boolean> subscriber) {
        // Upserts one post into both realms, each in its own transaction. Success is sent from
        // onCompleted rather than onNext, so the subscriber gets true once the stream finishes.
        Observable.just(dynamicDBBean)
                .map(new Func1<DynamicDBBean, Boolean>() {
                    @Override
                    public Boolean call(final DynamicDBBean dynamicDBBean) {
                        // The openFriendCircleUserRealm realm is written first. If that write
                        // throws, the second realm is not written and onError follows.
                        Realm realm = FriendCircleRealmProvider.openFriendCircleUserRealm();
                        insertDynamicInRealm(dynamicDBBean, realm);
                        Realm realm2 = FriendCircleRealmProvider.openFriendCircleRealm();
                        insertDynamicInRealm(dynamicDBBean, realm2);
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    // Runs after the single onNext value, so the value returned by the map is
                    // ignored and the reported result is always true.
                    @Override
                    public void onCompleted() {
                        subscriber.onSuccess(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriber.onError(-1, e.toString());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }
                });

    }

    /**
     * Writes the post fully into the openFriendCircleUserRealm realm. It goes into the
     * openFriendCircleRealm realm only when a post with the same dynamicId is already stored
     * there, so an edit never adds a new post to the general list. getDynamicId is read on the
     * calling thread while the Observable is built, so a null bean throws right there, before any
     * scheduling, and never reaches onError.
     */
    public void updateDynamic(final DynamicDBBean dynamicDBBean, final @NonNull ResultSubscriber<Boolean> subscriber) {
        Observable.just(dynamicDBBean.getDynamicId())
                .map(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(final Long dynamicId) {
                        Realm realm = FriendCircleRealmProvider.openFriendCircleUserRealm();
                        insertDynamicInRealm(dynamicDBBean, realm);
                        Realm realm2 = FriendCircleRealmProvider.openFriendCircleRealm();
                        upsertDynamicInRealm(realm2, dynamicId, dynamicDBBean);
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        subscriber.onSuccess(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriber.onError(-1, e.toString());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }
                });

    }

    // 仅当本地已存在该动态时才写入
    private void upsertDynamicInRealm(Realm realm, final Long dynamicId, final DynamicDBBean dynamicDBBean) {
        // The lookup and the write share one transaction, so the existence check and the upsert
        // see the same state. When no row matches, the transaction commits with no change.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                DynamicDBBean dynamicDBBeanInDb = realm.where(DynamicDBBean.class).equalTo("dynamicId", dynamicId).findFirst();
                if (dynamicDBBeanInDb != null) {
                    realm.copyToRealmOrUpdate(dynamicDBBean);
                }
            }
        });
    }

    /**
     * Upserts without checking whether the post exists: a new dynamicId adds a row, and an
     * existing one has all its stored fields overwritten by the bean's, including its praise and
     * reply lists.
     */
    private void insertDynamicInRealm(DynamicDBBean dynamicDBBean, Realm realm) {
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(dynamicDBBean);
        realm.commitTransaction();
    }

    /**
     * 加载所有的动态
     */
    public void loadAllDynamics(String request, @NonNull final ResultSubscriber<List<DynamicDBBean>> subscriber) {
        // The request string only seeds Observable.just and is never read. Returns the posts of
        // the openFriendCircleRealm realm that are neither locked nor forbidden, newest createTime
        // first, as detached copies that can cross to the main thread and be used after the realm
        // closes.
        Observable.just(request)
                .map(new Func1<String, List<DynamicDBBean>>() {
                    @Override
                    public List<DynamicDBBean> call(String s) {
                        final Realm realm = FriendCircleRealmProvider.openFriendCircleRealm();
                        // refresh moves this thread's realm to the latest committed state, so
                        // writes made just before by other methods on other io threads are
                        // visible.
                        realm.refresh();
                        RealmResults<DynamicDBBean> dynamicDBBeanList = realm.where(DynamicDBBean.class).equalTo("isLocked", false)
                                .equalTo("isForbid", false).findAllSorted("createTime", Sort.DESCENDING);
                        // copyFromRealm builds plain in-memory objects. Changes to them are not
                        // stored until they are passed back to a save or update method.
                        List<DynamicDBBean> result = realm.copyFromRealm(dynamicDBBeanList);
                        realm.close();
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<DynamicDBBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        subscriber.onError(-1, e.toString());
                    }

                    @Override
                    public void onNext(List<DynamicDBBean> dynamicDBBeans) {
                        subscriber.onSuccess(dynamicDBBeans);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * 加载用户的动态
     */
    public void loadUserDynamics(final long userId, @NonNull final ResultSubscriber<List<DynamicDBBean>> subscriber) {
        // Reads one user's posts from the openFriendCircleUserRealm realm, newest first, as
        // detached copies. No locked or forbidden filter is applied here, so a locked post still
        // shows up in this list.
        Observable.just(userId)
                .map(new Func1<Long, List<DynamicDBBean>>() {
                    @Override
                    public List<DynamicDBBean> call(Long userId) {
                        final Realm realm = FriendCircleRealmProvider.openFriendCircleUserRealm();
                        realm.refresh();
                        RealmResults<DynamicDBBean> dynamicDBBeanList = realm.where(DynamicDBBean.class).equalTo("userId", userId)
                                .findAllSorted("createTime", Sort.DESCENDING);
                        return realm.copyFromRealm(dynamicDBBeanList);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<DynamicDBBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        subscriber.onError(-1, e.toString());
                    }

                    @Override
                    public void onNext(List<DynamicDBBean> dynamicDBBeans) {
                        subscriber.onSuccess(dynamicDBBeans);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * 获取指定动态
     */
    public void loadDynamic(final long dynamicId, @NonNull final ResultSubscriber<DynamicDBBean> subscriber) {
        // Looks the post up by dynamicId in the openFriendCircleUserRealm realm only. When none is
        // found the map returns null, which RxJava 1 passes on through onNext, so the subscriber
        // gets onSuccess(null) rather than an error.
        Observable.just(dynamicId)
                .map(new Func1<Long, DynamicDBBean>() {
                    @Override
                    public DynamicDBBean call(Long dy) {
                        final Realm realm = FriendCircleRealmProvider.openFriendCircleUserRealm();
                        realm.refresh();
                        // Uses the captured dynamicId; the mapped value dy carries the same
                        // number.
                        DynamicDBBean dynamicDBBean = realm.where(DynamicDBBean.class).equalTo("dynamicId", dynamicId).findFirst();
                        if (dynamicDBBean != null) {
                            return realm.copyFromRealm(dynamicDBBean);
                        } else {
                            return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DynamicDBBean>() {
                    @Override
                    public void onError(Throwable e) {
                        subscriber.onError(-1, e.toString());
                    }

                    @Override
                    public void onNext(DynamicDBBean dynamicDBBean) {
                        subscriber.onSuccess(dynamicDBBean);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }

    /**
     * 锁定动态
     */
    public void setDynamicLocked(final long dynamicId, final boolean isLock, @NonNull final ResultSubscriber<Boolean> subscriber) {
        // Sets the locked flag of a post in both realms, the openFriendCircleRealm one first.
        // Locking makes loadAllDynamics skip the post, while loadUserDynamics does not filter on
        // it. A dynamicId absent from a realm leaves that realm unchanged, and the call still
        // reports true.
        Observable.just(dynamicId)
                .map(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long cc) {
                        Realm realm = FriendCircleRealmProvider.openFriendCircleRealm();
                        setDynamicLockedInRealm(dynamicId, realm, isLock);
                        Realm realm2 = FriendCircleRealmProvider.openFriendCircleUserRealm();
                        setDynamicLockedInRealm(dynamicId, realm2, isLock);
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        subscriber.onError(-1, e.toString());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        subscriber.onSuccess(aBoolean);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }

    /**
     * findFirst returns a managed object, so setLocked already writes the row inside this
     * transaction.
     */
    private void setDynamicLockedInRealm(final Long dynamicId, Realm realm, final boolean isLock) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                DynamicDBBean dynamicDBBean = realm.where(DynamicDBBean.class).equalTo("dynamicId", dynamicId).findFirst();
                // A realm that lacks the post is skipped without error, so after the call the two
                // realms may hold different states for the same id.
                if (dynamicDBBean == null) return;

                dynamicDBBean.setLocked(isLock);
                realm.copyToRealmOrUpdate(dynamicDBBean);
            }
        });
    }

    /**
     * 删除指定动态
     */
    public void deleteDynamic(final long dynamicId, @NonNull final ResultSubscriber<Boolean> subscriber) {
        // Deletes the post row from both realms. An id absent from either realm is not an error,
        // and the call still reports true.
        Observable.just(dynamicId)
                .map(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long cc) {
                        Realm realm = FriendCircleRealmProvider.openFriendCircleRealm();
                        deleteDynamicInRealm(dynamicId, realm);
                        Realm realm2 = FriendCircleRealmProvider.openFriendCircleUserRealm();
                        deleteDynamicInRealm(dynamicId, realm2);
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        subscriber.onError(-1, e.toString());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        subscriber.onSuccess(aBoolean);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    private void deleteDynamicInRealm(final Long dynamicId, Realm realm) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                DynamicDBBean dynamicDBBean = realm.where(DynamicDBBean.class).equalTo("dynamicId", dynamicId).findFirst();
                if (dynamicDBBean == null) return;

                // Only the DynamicDBBean row is deleted here; the praise and reply rows it links
                // to are not queried or deleted by this method.
                dynamicDBBean.deleteFromRealm();
            }
        });
    }

    /**
     * 取消点赞
     */
    public void cancelPraise(final long dynamicId, @NonNull final ResultSubscriber<Boolean> subscriber) {
        // Removes the current user's praise from the post in both realms and clears its isPraise
        // flag. The current user is taken from CommonConfig.getUserId() and compared as a string
        // with each praise's userId.
        Observable.just(dynamicId)
                .map(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long cc) {
                        Realm realm = FriendCircleRealmProvider.openFriendCircleRealm();
                        removePraiseInRealm(dynamicId, realm);
                        Realm realm2 = FriendCircleRealmProvider.openFriendCircleUserRealm();
                        removePraiseInRealm(dynamicId, realm2);
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        subscriber.onError(-1, e.toString());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        subscriber.onSuccess(aBoolean);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }

    private void removePraiseInRealm(final Long dynamicId, Realm realm) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                DynamicDBBean dynamicDBBean = realm.where(DynamicDBBean.class).equalTo("dynamicId", dynamicId).findFirst();
                if (dynamicDBBean == null) return;

                boolean removed = false;
                Iterator<PraiseDBBean> iterator = dynamicDBBean.getPraises().iterator();
                while (iterator.hasNext()) {
                    PraiseDBBean praise = iterator.next();
                    // The numeric id is turned into text with + "" before equals: a praise with
                    // userId 42 matches when getUserId() returns "42".
                    if (CommonConfig.getUserId().equals(praise.getUserId() + "")) {
                        // Removing through the iterator drops only the link from the post's list;
                        // the PraiseDBBean row itself stays stored and can still be found by
                        // addPraiseInRealm.
                        iterator.remove();
                        removed = true;
                    }
                }
                // isPraise is cleared even when this user had no praise in the list.
                dynamicDBBean.setPraise(false);
                // The count changes by at most one per call, not by the number of entries removed
                // above. A dynamic with no praise from this user keeps its count.
                if (removed) {
                    dynamicDBBean.setSupportNum(dynamicDBBean.getSupportNum() - 1);
                }
                realm.copyToRealmOrUpdate(dynamicDBBean);

            }
        });
    }

    /**
     * 添加点赞
     */
    public void addPraise(final long dynamicId, @NonNull final ResultSubscriber<Boolean> subscriber) {
        // Adds the current user's praise to the post in both realms, raising supportNum by one and
        // setting isPraise. Unlike the other Rx methods, an error is also printed as a stack trace
        // before it reaches the subscriber.
        Observable.just(dynamicId)
                .map(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        Realm realm = FriendCircleRealmProvider.openFriendCircleRealm();
                        addPraiseInRealm(aLong, realm);
                        Realm realm2 = FriendCircleRealmProvider.openFriendCircleUserRealm();
                        addPraiseInRealm(aLong, realm2);
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        // Printed on the main thread, after observeOn, just before the usual -1
                        // mapping.
                        e.printStackTrace();
                        subscriber.onError(-1, e.toString());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        subscriber.onSuccess(aBoolean);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    private void addPraiseInRealm(final Long dynamicId, Realm realm) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                DynamicDBBean dynamicDBBean = realm.where(DynamicDBBean.class).equalTo("dynamicId", dynamicId).findFirst();
                if (dynamicDBBean == null) return;

                // The praise row is looked up by userId across the whole realm, not only within
                // this post, so one PraiseDBBean for the current user is shared by every post that
                // links it. Long.parseLong throws NumberFormatException when getUserId() is not
                // numeric, which aborts the transaction and reaches onError.
                PraiseDBBean praise = realm.where(PraiseDBBean.class).equalTo("userId", Long.parseLong(CommonConfig.getUserId())).findFirst();
                // First praise by this user in this realm: a row is built from the profile values
                // in CommonConfig and stored, then linked to the post below.
                if (praise == null) {
                    praise = new PraiseDBBean();
                    praise.setUserId(Long.parseLong(CommonConfig.getUserId()));
                    praise.setFacePicUrl(CommonConfig.getFacePicUrl());
                    praise.setNickName(CommonConfig.getNickName());
                    realm.copyToRealmOrUpdate(praise);
                }
                // A praise from the current user already in the list is not added again, and the
                // count is left as it is.
                for (PraiseDBBean existing : dynamicDBBean.getPraises()) {
                    // return only leaves execute, so the transaction still commits normally and
                    // the subscriber still receives true.
                    if (CommonConfig.getUserId().equals(existing.getUserId() + "")) return;
                }
                dynamicDBBean.getPraises().add(praise);
                dynamicDBBean.setPraise(true);
                // Example: supportNum 5 becomes 6, and the current user's praise is appended at
                // the end of the post's praises list.
                dynamicDBBean.setSupportNum(dynamicDBBean.getSupportNum() + 1);
                realm.copyToRealmOrUpdate(dynamicDBBean);

            }
        });
    }

    /**
     * Appends a reply built from the FriendCircleReply to its post, found by entryId, in both
     * realms, and raises commentNum by one. The reply's createTime is read from the device clock
     * at each realm write, so the two realms can hold slightly different times for the same reply.
     */
    public void addReply(final FriendCircleReply bean, @NonNull final ResultSubscriber<Boolean> subscriber) {
        Observable.just(bean)
                .map(new Func1<FriendCircleReply, Boolean>() {
                    @Override
                    public Boolean call(FriendCircleReply reply) {
                        Realm realm = FriendCircleRealmProvider.openFriendCircleRealm();
                        addReplyInRealm(bean, realm);
                        Realm realm2 = FriendCircleRealmProvider.openFriendCircleUserRealm();
                        addReplyInRealm(bean, realm2);
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        subscriber.onError(-1, e.toString());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        subscriber.onSuccess(aBoolean);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }

    private void addReplyInRealm(final FriendCircleReply bean, Realm realm) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The post is found by the reply's entryId, so entryId must be the dynamicId of a
                // cached post, or nothing is written to that realm.
                DynamicDBBean dynamicDBBean = realm.where(DynamicDBBean.class).equalTo("dynamicId", bean.getEntryId()).findFirst();
                if (dynamicDBBean == null) return;

                ReplayDBBean replay = new ReplayDBBean();
                UserDBBean replyer = null;
                UserDBBean beReplyer = null;
                // Scans the post's existing replies for UserDBBean rows already linked as replier,
                // matched on bean.getUserId(), or as replied-to user, matched on
                // getBeReplyedUserId(). A match is reused, so the same person is not stored as a
                // second user object. Each one is taken from the first reply that matches.
                Iterator<ReplayDBBean> it = dynamicDBBean.getReplaies().iterator();
                while (it.hasNext()) {
                    ReplayDBBean replayDBBean = it.next();
                    if (replyer == null) {
                        if (replayDBBean.getReplayer().getUserId() == bean.getUserId()) {
                            replyer = replayDBBean.getReplayer();
                        }
                    }
                    if (beReplyer == null && replayDBBean.getBeReplayer() != null) {
                        if (replayDBBean.getBeReplayer().getUserId() == bean.getBeReplyedUserId()) {
                            beReplyer = replayDBBean.getBeReplayer();
                        }
                    }
                }
                // Fallback order for the replier: a matching reply in this post, then any
                // UserDBBean in the realm with that userId, then a new object built from
                // bean.getUser(). The new object takes its id from getUser().getId(), while the
                // lookups use getUserId().
                if (replyer == null) {
                    replyer = realm.where(UserDBBean.class).equalTo("userId", bean.getUserId()).findFirst();
                    if (replyer == null) {
                        replyer = new UserDBBean();
                        replyer.setUserId(bean.getUser().getId());
                        replyer.setFacePicUrl(bean.getUser().facePicUrl);
                        replyer.setNickName(bean.getUser().nickname);
                        // Only the replier gets dynamicId set; a newly built replied-to user
                        // object below has none.
                        replyer.setDynamicId(bean.getEntryId());
                    }

                }

                // When nothing matched above and getBeReplyedUser() is null, beReplyer stays null
                // and the reply is stored without a replied-to user or beReplyedUserId.
                if (beReplyer == null) {
                    UserEntity entity = bean.getBeReplyedUser();
                    if (entity != null) {
                        beReplyer = realm.where(UserDBBean.class).equalTo("userId", entity.id).findFirst();
                        if (beReplyer == null) {
                            beReplyer = new UserDBBean();
                            beReplyer.setUserId(entity.id);
                            beReplyer.setFacePicUrl(entity.facePicUrl);
                            beReplyer.setNickName(entity.nickname);
                        }
                    }

                }
                if (beReplyer != null) {
                    replay.setBeReplayer(beReplyer);
                    replay.setBeReplyedUserId(bean.getBeReplyedUserId());
                }
                replay.setReplayer(replyer);
                // The reply id comes from bean.getId(); deleteReplyInRealm later finds replies by
                // this id.
                replay.setId(bean.getId());
                replay.setContents(bean.getContents());
                replay.setEntryId(bean.getEntryId());
                replay.setCreateTime(new Date().getTime());
                dynamicDBBean.getReplaies().add(replay);
                // Example: commentNum 3 becomes 4 in each realm that holds the post; a realm
                // without the post is left as it is.
                dynamicDBBean.setCommentNum(dynamicDBBean.getCommentNum() + 1);
                realm.copyToRealmOrUpdate(dynamicDBBean);
            }
        });
    }

    /**
     * Removes the reply with the given id from the post chosen by dynamicId, in both realms. A
     * post or reply that is not found leaves that realm's counts unchanged, and the call still
     * reports true.
     */
    public void deleteReply(final long id, final long dynamicId, @NonNull final ResultSubscriber<Boolean> subscriber) {
        Observable.just(dynamicId)
                .map(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        Realm realm = FriendCircleRealmProvider.openFriendCircleRealm();
                        deleteReplyInRealm(realm, aLong, id);
                        Realm realm2 = FriendCircleRealmProvider.openFriendCircleUserRealm();
                        deleteReplyInRealm(realm2, aLong, id);
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        subscriber.onError(-1, e.toString());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        subscriber.onSuccess(aBoolean);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    private void deleteReplyInRealm(Realm realm, final Long dynamicId, final long id) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                DynamicDBBean dynamicDBBean = realm.where(DynamicDBBean.class).equalTo("dynamicId", dynamicId).findFirst();
                if (dynamicDBBean == null) return;

                boolean removed = false;
                Iterator<ReplayDBBean> iterator = dynamicDBBean.getReplaies().iterator();
                while (iterator.hasNext()) {
                    ReplayDBBean replay = iterator.next();
                    // All replies with this id are removed. commentNum below drops by exactly
                    // one however many matched, and not at all when none matched.
                    if (replay.getId() == id) {
                        // Only the link from the post is dropped; the ReplayDBBean row stays
                        // stored in the realm.
                        iterator.remove();
                        removed = true;
                    }
                }
                if (removed) {
                    dynamicDBBean.setCommentNum(dynamicDBBean.getCommentNum() - 1);
                }
                realm.copyToRealmOrUpdate(dynamicDBBean);
            }
        });
    }

    /**
     * Records the user in the UnFollowCircleUserDBBean table of the openFriendCircleRealm realm
     * only, adding nothing when a row for that userId already exists. Posts are not changed here;
     * the stored list is read back through loadUnfollowUsers.
     */
    public void unfollowUser(final long userId, @NonNull final ResultSubscriber<Boolean> subscriber) {
        Observable.just(userId)
                .map(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        Realm realm = FriendCircleRealmProvider.openFriendCircleRealm();
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                UnFollowCircleUserDBBean unFollowCircleUserDBBean = realm.where(UnFollowCircleUserDBBean.class).equalTo("userId", userId).findFirst();
                                if (unFollowCircleUserDBBean == null) {
                                    // createObject adds a managed row inside the transaction, so
                                    // setUserId writes the id straight into it.
                                    unFollowCircleUserDBBean = realm.createObject(UnFollowCircleUserDBBean.class);
                                    unFollowCircleUserDBBean.setUserId(userId);
                                    realm.copyToRealmOrUpdate(unFollowCircleUserDBBean);
                                }
                            }
                        });
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        subscriber.onError(-1, e.toString());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        subscriber.onSuccess(aBoolean);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }

    /**
     * Reverses unfollowUser by deleting the row for userId. A user who is not in the table is a
     * no-op that still reports true.
     */
    public void followUser(final long userId, @NonNull final ResultSubscriber<Boolean> subscriber) {
        Observable.just(userId)
                .map(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        Realm realm = FriendCircleRealmProvider.openFriendCircleRealm();
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                UnFollowCircleUserDBBean unFollowCircleUserDBBean = realm.where(UnFollowCircleUserDBBean.class).equalTo("userId", userId).findFirst();
                                if (unFollowCircleUserDBBean != null) {
                                    unFollowCircleUserDBBean.deleteFromRealm();
                                }
                            }
                        });
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        subscriber.onError(-1, e.toString());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        subscriber.onSuccess(aBoolean);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }

    /**
     * Adds the user to FriendCircleForbidUser once and sets isForbid on each post of that user in
     * the openFriendCircleRealm realm, all in one transaction, so loadAllDynamics hides them. The
     * openFriendCircleUserRealm realm is not touched, so loadUserDynamics still returns those
     * posts.
     */
    public void forbidUser(final long userId, @NonNull final ResultSubscriber<Boolean> subscriber) {
        Observable.just(userId)
                .map(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        Realm realm = FriendCircleRealmProvider.openFriendCircleRealm();
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                FriendCircleForbidUser forbidUser = realm.where(FriendCircleForbidUser.class).equalTo("userId", userId).findFirst();
                                if (forbidUser == null) {
                                    forbidUser = realm.createObject(FriendCircleForbidUser.class);
                                    forbidUser.setUserId(userId);
                                    realm.copyToRealmOrUpdate(forbidUser);
                                }
                                // 批量更新该用户的动态
                                RealmResults<DynamicDBBean> dynamicList = realm.where(DynamicDBBean.class).equalTo("userId", userId).findAllSorted("createTime", Sort.DESCENDING);
                                // The posts are managed objects, so setForbid writes each row in
                                // place; the createTime sort only fixes the loop order. Posts
                                // cached later by saveDynamicList keep whatever isForbid value
                                // they arrive with, since the flag is set here only on posts
                                // present now.
                                if (!ListUtils.isEmpty(dynamicList)) {
                                    for (int i = 0; i < dynamicList.size(); i++) {
                                        DynamicDBBean dynamic = dynamicList.get(i);
                                        dynamic.setForbid(true);
                                    }
                                    realm.copyToRealmOrUpdate(dynamicList);
                                }
                            }
                        });

                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        subscriber.onError(-1, e.toString());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        subscriber.onSuccess(aBoolean);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });


    }

    /**
     * Mirrors forbidUser: removes the user's FriendCircleForbidUser row if there is one and clears
     * isForbid on each of that user's posts in the openFriendCircleRealm realm. The posts are
     * cleared even when no forbid row existed.
     */
    public void unforbidUser(final long userId, @NonNull final ResultSubscriber<Boolean> subscriber) {
        Observable.just(userId)
                .map(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        Realm realm = FriendCircleRealmProvider.openFriendCircleRealm();
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                FriendCircleForbidUser forbidUser = realm.where(FriendCircleForbidUser.class).equalTo("userId", userId).findFirst();
                                if (forbidUser != null) {
                                    forbidUser.deleteFromRealm();
                                }
                                // 批量更新该用户的动态
                                RealmResults<DynamicDBBean> dynamicList = realm.where(DynamicDBBean.class).equalTo("userId", userId).findAllSorted("createTime", Sort.DESCENDING);
                                if (!ListUtils.isEmpty(dynamicList)) {
                                    for (int i = 0; i < dynamicList.size(); i++) {
                                        DynamicDBBean dynamic = dynamicList.get(i);
                                        dynamic.setForbid(false);
                                    }
                                    realm.copyToRealmOrUpdate(dynamicList);
                                }
                            }
                        });

                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        subscriber.onError(-1, e.toString());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        subscriber.onSuccess(aBoolean);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }


    /**
     * The empty string only starts the stream. Returns detached copies of every
     * UnFollowCircleUserDBBean in the openFriendCircleRealm realm, unsorted, or an empty list when
     * there are none.
     */
    public void loadUnfollowUsers(@NonNull final ResultSubscriber<List<UnFollowCircleUserDBBean>> subscriber) {
        Observable.just("")
                .map(new Func1<String, List<UnFollowCircleUserDBBean>>() {
                    @Override
                    public List<UnFollowCircleUserDBBean> call(String s) {
                        final Realm realm = FriendCircleRealmProvider.openFriendCircleRealm();
                        realm.refresh();
                        RealmResults<UnFollowCircleUserDBBean> unfollowList = realm.where(UnFollowCircleUserDBBean.class).findAll();
                        return realm.copyFromRealm(unfollowList);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<UnFollowCircleUserDBBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        subscriber.onError(-1, e.toString());
                    }

                    @Override
                    public void onNext(List<UnFollowCircleUserDBBean> dynamicDBBeans) {
                        subscriber.onSuccess(dynamicDBBeans);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Adds each id in shieldList to the unfollowed-user table of the openFriendCircleRealm realm.
     * Instead of RxJava it uses a Realm transaction with a callback, and the realm is opened on
     * the calling thread. Existing rows are kept, so this only ever adds. The realm opened here is
     * closed in both callback branches.
     */
    public void saveShieldList(final ArrayList<String> shieldList, final @NonNull ResultSubscriber<Boolean> subscriber) {
        final Realm realm = FriendCircleRealmProvider.openFriendCircleRealm();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // A null or empty list commits an empty transaction, and the subscriber still gets
                // onSuccess(true).
                if (shieldList != null && shieldList.size() > 0) {
                    ArrayList<UnFollowCircleUserDBBean> list = new ArrayList<>();
                    for (int i = 0; i < shieldList.size(); i++) {
                        // As in unfollowUser, an id already stored, or repeated in the list, is
                        // skipped.
                        // An empty string becomes user id 0. A non-numeric string throws
                        // NumberFormatException inside the transaction.
                        long shieldUserId = Long.parseLong(TextUtils.isEmpty(shieldList.get(i)) ? "0" : shieldList.get(i));
                        // Rows created earlier in this same transaction are visible to this query,
                        // so for the list ["5", "5"] only the first entry creates a row.
                        if (realm.where(UnFollowCircleUserDBBean.class).equalTo("userId", shieldUserId).findFirst() != null) {
                            continue;
                        }
                        UnFollowCircleUserDBBean bean = realm.createObject(UnFollowCircleUserDBBean.class);
                        bean.setUserId(shieldUserId);
                        list.add(bean);
                    }
                    realm.copyToRealmOrUpdate(list);
                }
            }
        }, new Realm.Transaction.Callback() {
            @Override
            public void onSuccess() {
                // Closed before the subscriber is notified, so the subscriber's code never runs
                // with this realm open.
                realm.close();
                if (subscriber != null) {
                    subscriber.onSuccess(true);
                }
            }

            @Override
            public void onError(Exception e) {
                realm.close();
                if (subscriber != null) {
                    subscriber.onFailure(e);
                }
            }
        });
    }

    /**
     * 全角字符转换为半角字符
     */
    public static String toHalfWidth(String s) {
        // Chars strictly between 65280 and 65375, that is 65281 through 65374, are shifted down by
        // 65248 into 33 through 126; for example 65313 becomes 65313 - 65248 = 65. 12288 becomes a
        // plain space. Every other char, including 65280 and 65375 themselves, is left unchanged.
        // A null s throws NullPointerException, and an empty s returns an empty string.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == 12288) {
                chars[i] = ' ';
            } else if (chars[i] > 65280 && chars[i] < 65375) {
                chars[i] = (char) (chars[i] - 65248);
            }
        }
        return new String(chars);

    }

}

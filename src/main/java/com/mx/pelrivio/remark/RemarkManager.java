/*
 * Keeps a user's remark in step between the server and the local FriendRepository, and passes each
 * change on to registered observers. changeRemark sends a PUT through RemarkService on the io
 * scheduler, writes the remark locally and reads the friend back, then on the main thread calls
 * the caller's listener first and every live observer after it. Observers are held by weak
 * references in a list that is created on the first registration. Cleared references are pruned
 * whenever the list is scanned for containment or notification. getRemarkAsync reads the stored
 * remark straight from FriendRepository.
 */
package com.mx.pelrivio.remark;

import androidx.annotation.NonNull;

import com.cyroza.im.business.friend.FriendRepository;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.mx.ixtero.MBean;
import com.mx.pelrivio.HttpFunc1;
import com.mx.pelrivio.remark.bean.RemarkInfoBean;
import com.mx.pelrivio.remark.callback.OnRemarkChangedListener;
import com.mx.pelrivio.request.FriendsApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RemarkManager {
    private RemarkManager() {
    }

    private static RemarkManager instance;

    /**
     * Creates the single instance lazily, taking the class lock only while the field is still
     * null.
     */
    public static RemarkManager getInstance() {
        if (instance == null) {
            synchronized (RemarkManager.class) {
                if (instance == null) {
                    instance = new RemarkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads from FriendRepository synchronously, keyed by the peer id as a decimal string; for
     * example, 42 becomes "42".
     */
    public String getRemarkAsync(long peerId) {
        return FriendRepository.getInstance().getRemark(peerId + "");
    }

    /**
     * userId, userType and relatedUseType are only sent to the server; relatedUserId alone keys
     * the local update and the fallback result. listener must be non-null because both onError and
     * onNext call it unconditionally.
     */
    public void changeRemark(long userId, final long relatedUserId, int userType, int relatedUseType, final String remark, @NonNull final OnRemarkChangedListener listener) {
        final String userIdStr = Long.toString(relatedUserId);
        RemarkInfoBean remarkUpdateBean = new RemarkInfoBean();
        remarkUpdateBean.setName(remark);
        FriendsApi.getRemarkService().updateRemark(userId, relatedUserId, userType, relatedUseType, remarkUpdateBean)
                .map(new HttpFunc1<MBean, FriendInfoRealm>() {
                    @Override
                    public FriendInfoRealm call(MBean bean) {
                        // When the base HttpFunc1 check yields null, the local repository is left
                        // untouched and null reaches onNext, which then falls back to the
                        // requested id and remark.
                        if (super.call(bean) == null) {
                            return null;
                        }
                        // This local write runs inside map, so it happens on the io scheduler and
                        // finishes before any main-thread callback.
                        FriendRepository.getInstance().updateRemark(userIdStr + "", remark);
                        FriendInfoRealm user = FriendRepository.getInstance().getFriendByUserId(userIdStr + "");
                        return user;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FriendInfoRealm>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors reach the listener only as the throwable's toString text, and
                        // observers are not notified.
                        listener.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(FriendInfoRealm user) {
                        // Prefers the id and remark read back from the repository. The stored user
                        // id is a string and is parsed back to long here.
                        if (user != null) {
                            listener.onSuccess(Long.parseLong(user.getUserId()), user.getRemark());
                            notifyObserver(Long.parseLong(user.getUserId()), user.getRemark());
                        } else {
                            listener.onSuccess(relatedUserId, remark);
                            notifyObserver(relatedUserId, remark);
                        }
                    }
                });
    }

    /**
     * Created lazily. New observers are inserted at index 0, so notification runs in reverse order
     * of registration.
     */
    private List<WeakReference<OnRemarkChangedObserver>> wrObservers;

    public void registerRemarkChangObserver(OnRemarkChangedObserver observer) {
        if (wrObservers == null) {
            wrObservers = new ArrayList();
        }
        // contain also prunes cleared references, so registering doubles as cleanup. Registering
        // the same object again is ignored.
        if (!contain(observer)) {
            WeakReference wr = new WeakReference(observer);
            wrObservers.add(0, wr);
        }
    }

    public void unregisterRemarkChangeObserver(OnRemarkChangedObserver observer) {
        if (wrObservers != null) {
            // Matches by identity. The break right after remove ends the loop before the modified
            // list is iterated again.
            for (WeakReference<OnRemarkChangedObserver> wr : wrObservers) {
                if (observer == wr.get()) {
                    wrObservers.remove(wr);
                    break;
                }
            }
        }
    }

    private boolean contain(OnRemarkChangedObserver observer) {
        if (wrObservers == null) {
            return false;
        }
        // Cleared references are collected here and removed after the loop, because removing
        // inside a for-each loop would throw ConcurrentModificationException.
        List<WeakReference<OnRemarkChangedObserver>> delWrs = new ArrayList();
        for (WeakReference<OnRemarkChangedObserver> wr : wrObservers) {
            OnRemarkChangedObserver listener = wr.get();
            if (listener == null) {
                delWrs.add(wr);
            } else if (observer == listener) {
                // On this early return, only the cleared entries seen before the match have been
                // collected, so only those are pruned.
                wrObservers.removeAll(delWrs);
                return true;
            }
        }
        wrObservers.removeAll(delWrs);
        return false;
    }

    private void notifyObserver(long userId, String remark) {
        if (wrObservers == null) {
            return;
        }
        // An id of zero is never broadcast; for example, a repository id string of "0" parsed in
        // onNext stops here.
        if (userId == 0) {
            return;
        }
        List<WeakReference<OnRemarkChangedObserver>> delWrs = new ArrayList();
        for (WeakReference<OnRemarkChangedObserver> wr : wrObservers) {
            OnRemarkChangedObserver listener = wr.get();
            if (listener != null) {
                listener.remarkChanged(userId, remark);
            } else {
                delWrs.add(wr);
            }
        }
        wrObservers.removeAll(delWrs);
    }

    /**
     * Implemented by views that want remark updates. Because the manager holds them weakly, the
     * registrant must keep its own strong reference for as long as it wants calls.
     */
    public interface OnRemarkChangedObserver {
        void remarkChanged(long userId, String remark);
    }
}

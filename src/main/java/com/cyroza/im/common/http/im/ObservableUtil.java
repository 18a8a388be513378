/*
 * Subscribes a Subscriber to an RxJava Observable so that upstream work and unsubscription run on
 * the IO scheduler, while every notification is delivered on the Android main thread.
 */
package com.cyroza.im.common.http.im;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ObservableUtil {

    public static <T> void subscribe(Observable<T> flowable, Subscriber<T> subscriber) {
        subscribeOnIo(flowable, subscriber);
    }

    private static <T> void subscribeOnIo(Observable<T> flowable, Subscriber<T> subscriber) {
        flowable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}

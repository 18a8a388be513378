package com.cyroza.im.common.http.im;

import rx.b_2;
import rx.h;

public class ObservableUtil {

    /**
     * Public entry point. Every caller gets the same chain from the helper.
     */
    public static <T> void subscribe(b_2<T> flowable, h<T> subscriber) {
        subscribeOnIo(flowable, subscriber);
    }

    private static <T> void subscribeOnIo(b_2<T> flowable, h<T> subscriber) {
        flowable.b(rx.c.a.c())
                .c(rx.c.a.c())
                .a(rx.android.a.a.a())
                .b(subscriber);
    }

}

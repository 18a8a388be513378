/*
 * Collects subscriptions in one CompositeDisposable, so clear() disposes them all and the holder
 * can still be used.
 */
package com.cyroza.ecmall.zhibobus.zhubo.vmc

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class DisposableHolder {

    private val disposables = CompositeDisposable()

    fun add(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun clear() {
        disposables.clear()
    }
}

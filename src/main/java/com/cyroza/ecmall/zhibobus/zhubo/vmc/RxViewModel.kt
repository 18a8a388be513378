/*
 * Gathers Rx subscriptions in one CompositeDisposable and disposes them all when the ViewModel is
 * cleared. clear keeps the container usable, so later addDisposable calls still take effect.
 */
package com.cyroza.ecmall.zhibobus.zhubo.vmc

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class RxViewModel(application: Application) : AndroidViewModel(application) {
    private val disposables = CompositeDisposable()

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun clear() {
        disposables.clear()
    }

    override fun onCleared() {
        clear()
    }
}

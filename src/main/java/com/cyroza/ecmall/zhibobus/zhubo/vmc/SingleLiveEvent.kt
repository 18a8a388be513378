/*
 * LiveData that hands each set value to observers once. setValue raises a pending flag, and the
 * wrapped observer passes a change on only if it can clear that flag, so re-subscribing does not
 * replay an old value.
 */
package com.cyroza.ecmall.zhibobus.zhubo.vmc

import android.util.Log

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)
    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // 检查观察者的数量：如果我们不检查，如果存在多个，我们会静默地忽略它
        if (hasActiveObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.")
        }

        // Observe the internal MutableLiveData
        super.observe(owner, Observer<T> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }

    @MainThread
    fun clearValue() {
        // Goes through setValue, so it fires the event and the observer receives null.
        setValue(null)
    }
}

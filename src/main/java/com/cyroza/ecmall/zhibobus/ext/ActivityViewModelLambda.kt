/*
 * Gives a FragmentActivity a ViewModel of type T that is created on first access, scoped to that
 * activity and built by an AndroidViewModelFactory over GZhiboBusConfig's application.
 */
package com.cyroza.ecmall.zhibobus.ext

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig

/**
 * Activity ViewModel委托
 */
inline fun <reified T : ViewModel> FragmentActivity.lazyViewModel(): Lazy<T> = lazy {
    val factory = ViewModelProvider.AndroidViewModelFactory(GZhiboBusConfig.getInstance().application)
    val viewModelProvider = ViewModelProvider(this, factory)
    viewModelProvider[T::class.java]
}

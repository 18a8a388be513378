/*
 * The Fragment version of lazyViewModel: the ViewModel is created on first access and scoped to
 * this fragment rather than its activity, using the same application factory.
 */
package com.cyroza.ecmall.zhibobus.ext

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig

/**
 * Fragment ViewModel委托
 */
inline fun <reified T : ViewModel> Fragment.lazyViewModel(): Lazy<T> = lazy {
    val factory = ViewModelProvider.AndroidViewModelFactory(GZhiboBusConfig.getInstance().application)
    val viewModelProvider = ViewModelProvider(this, factory)
    viewModelProvider[T::class.java]
}

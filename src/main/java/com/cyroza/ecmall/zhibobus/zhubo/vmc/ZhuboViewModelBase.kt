/*
 * Base view model that adds two lazily built one-shot events, showDialog carrying a message and
 * dismissDialog carrying nothing, for screens to show or hide a loading dialog.
 */
package com.cyroza.ecmall.zhibobus.zhubo.vmc

import android.app.Application

open class ZhuboViewModelBase(application: Application) : RxViewModel(application) {
    val uiLoadingChanged: UiLoadingChanged
        get() = loadingChange

    private val loadingChange: UiLoadingChanged by lazy { UiLoadingChanged() }

    inner class UiLoadingChanged {
        val showDialog by lazy { SingleLiveEvent<String>() }
        val dismissDialog by lazy { SingleLiveEvent<Void>() }
    }
}

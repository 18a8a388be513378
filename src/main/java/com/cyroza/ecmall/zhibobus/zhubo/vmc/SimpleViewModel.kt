/*
 * Demo view model whose loadData raises the loading event, publishes a fixed text for the fragment
 * to toast, then fires the dismiss event.
 */
package com.cyroza.ecmall.zhibobus.zhubo.vmc

import android.app.Application

import androidx.lifecycle.MutableLiveData

class SimpleViewModel(application: Application) : ZhuboViewModelBase(application) {
    val text: MutableLiveData<String> = MutableLiveData()

    fun loadData() {
        uiLoadingChanged.showDialog.clearValue()
        uiLoadingChanged.showDialog.value = "加载中..."
        text.value = "abcacbc"
        text.postValue("abcacbc")
        uiLoadingChanged.dismissDialog.clearValue()
    }
}

/*
 * Gets a SimpleViewModel, hooks up its loading-dialog events, starts its load and shows each text
 * value as a toast.
 */
package com.cyroza.ecmall.zhibobus.zhubo.vmc

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.cyroza.ecmall.zhibobus.ext.registerDialogChanged
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig
import com.cyroza.mobile.widget.toast.ToastUtils

class SimpleFragment : Fragment() {
    /**
     * Built on first use and scoped to this fragment through the application's AndroidViewModel
     * factory, so it outlives configuration changes.
     */
    private val viewModel: SimpleViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(GZhiboBusConfig.getInstance().application))
            .get(SimpleViewModel::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        registerDialogChanged(viewModel)
        viewModel.loadData()
        // Removes observers this fragment added on an earlier call, so each value is toasted once
        // rather than once per registration.
        viewModel.text.removeObservers(this)
        viewModel.text.observe(this, Observer {
            ToastUtils.showText(it)
        })
    }

}

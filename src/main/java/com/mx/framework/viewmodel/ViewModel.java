package com.mx.framework.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mx.brivevel.Module;
import com.mx.brivevel.model.UseCase;
import com.mx.framework.DataSourceChangeAware;
import com.mx.framework.view.BaseActivity;
import com.mx.obverel.event.EventProxy;

/**
 * A part of a screen's logic, living as long as the screen: created (onCreate, onLoadData) when
 * added to the screen's ViewModelManager, then told of resume, pause, results and the screen's end.
 * The view models of one screen find each other through getViewModel.
 */
public abstract class ViewModel implements DataSourceChangeAware {
    private BaseActivity activity;

    void attach(BaseActivity activity) {
        this.activity = activity;
    }

    public BaseActivity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public <T extends ViewModel> T getViewModel(Class<T> type) {
        return activity.getViewModelManager().getViewModel(type);
    }

    protected void onCreate(Bundle savedInstanceState) {
    }

    /** Loads what the view model shows; called after onCreate. */
    protected void onLoadData() {
    }

    /** Another view model's data changed; returns whether this one reloaded. */
    protected boolean onReloadData(DataSourceChangeAware aware) {
        return false;
    }

    @Override
    public void requestDataReloading() {
        activity.getViewModelManager().reloadData(this);
    }

    protected void onStart() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onStop() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void onDestroy() {
    }

    /** The use case of the given type, from the started module that registers it. */
    protected <T extends UseCase> T obtainUseCase(Class<T> type) {
        return Module.obtainRegisteredUseCase(type);
    }

    public void postEvent(Object event) {
        EventProxy.getDefault().post(event);
    }

    public void runOnUIThread(Runnable runnable) {
        activity.runOnUiThread(runnable);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}

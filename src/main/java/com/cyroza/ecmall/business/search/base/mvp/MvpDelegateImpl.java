package com.cyroza.ecmall.business.search.base.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The delegate of MvpBaseFragment: creates the host's presenter, attaches the host's view once the
 * view is built and detaches it when the fragment is destroyed (kept through a configuration
 * change when the host asks for it). A fragment on the back stack keeps its view and presenter
 * (MvpBaseFragment builds its view once), so the back stack flag changes nothing here.
 */
public class MvpDelegateImpl<V extends MvpView, P extends MvpPresenter<V>> implements MvpDelegate<V, P> {
    private final MvpPresenterHost<V, P> host;
    private final Fragment fragment;
    private final boolean keepPresenterInstance;

    public MvpDelegateImpl(MvpPresenterHost<V, P> host, Fragment fragment,
                           boolean keepPresenterInstance, boolean keepPresenterOnBackstack) {
        this.host = host;
        this.fragment = fragment;
        this.keepPresenterInstance = keepPresenterInstance;
    }

    @Override
    public void create(Bundle bundle) {
        if (host.getPresenter() == null) {
            host.setPresenter(host.createPresenter());
        }
    }

    @Override
    public void viewCreated(View view, Bundle bundle) {
        host.getPresenter().attachView(host.getMvpView());
    }

    @Override
    public void destroy() {
        Activity activity = fragment.getActivity();
        boolean retain = keepPresenterInstance && activity != null && activity.isChangingConfigurations();
        host.getPresenter().detachView(retain);
    }

    @Override
    public void attach(Activity activity) {
    }

    @Override
    public void destroyView() {
    }

    @Override
    public void activityCreated(Bundle bundle) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void saveState(Bundle bundle) {
    }

    @Override
    public void resume() {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void detach() {
    }
}

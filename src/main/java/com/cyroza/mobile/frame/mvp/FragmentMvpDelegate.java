package com.cyroza.mobile.frame.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Drives a fragment's presenter through the fragment's life: creates it (once) through its owner,
 * attaches the view when the fragment's view is created and detaches it when the view goes. With
 * keepPresenterInstance the presenter survives a configuration change (retained); with
 * keepPresenterOnBackstack it also survives while the fragment sits on the back stack.
 */
public class FragmentMvpDelegate<V extends MvpView, P extends Presenter<V>> implements MvpActivityLifecycle<V, P> {

    private final PresenterOwner<V, P> owner;
    private final Fragment fragment;
    private final boolean keepPresenterInstance;
    private final boolean keepPresenterOnBackstack;

    public FragmentMvpDelegate(PresenterOwner<V, P> owner, Fragment fragment,
                               boolean keepPresenterInstance, boolean keepPresenterOnBackstack) {
        this.owner = owner;
        this.fragment = fragment;
        this.keepPresenterInstance = keepPresenterInstance;
        this.keepPresenterOnBackstack = keepPresenterOnBackstack;
    }

    private P presenter() {
        if (owner.getPresenter() == null) {
            owner.setPresenter(owner.createPresenter());
        }
        return owner.getPresenter();
    }

    @Override
    public void attachView() {
        presenter().attachView(owner.getMvpView());
    }

    @Override
    public void attachActivity(Activity activity) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        presenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        attachView();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onSaveState(Bundle savedInstanceState) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    /** The fragment's view goes: the presenter is kept when the fragment comes back. */
    @Override
    public void onDestroyView() {
        Activity activity = fragment.getActivity();
        boolean changing = activity != null && activity.isChangingConfigurations();
        boolean finishing = activity != null && activity.isFinishing();
        boolean retain = (keepPresenterInstance && changing)
                || (keepPresenterOnBackstack && !fragment.isRemoving() && !finishing);
        if (owner.getPresenter() != null) {
            owner.getPresenter().detachView(retain);
        }
    }

    @Override
    public void detachView() {
        if (owner.getPresenter() != null) {
            owner.getPresenter().detachView(false);
        }
    }
}

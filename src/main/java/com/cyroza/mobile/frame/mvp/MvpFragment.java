/*
 * Forwards onCreate, onViewCreated, onDestroyView and onDestroy to one lazily made
 * FragmentMvpDelegate. The delegate reads and writes the presenter field through getPresenter and
 * setPresenter.
 */
package com.cyroza.mobile.frame.mvp;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base fragment that owns its presenter (FragmentMvpDelegate): created by createPresenter() when the
 * fragment is created, attached to getMvpView() (the fragment itself, which implements V) with its
 * view, detached when the view goes.
 */
public abstract class MvpFragment<V extends MvpView, P extends Presenter<V>> extends Fragment
        implements PresenterOwner<V, P>, MvpView {

    protected P presenter;
    private FragmentMvpDelegate<V, P> mvpDelegate;

    private FragmentMvpDelegate<V, P> getMvpDelegate() {
        if (mvpDelegate == null) {
            // This fragment is both owner and fragment. The presenter is kept across configuration
            // changes and while the fragment sits on the back stack.
            mvpDelegate = new FragmentMvpDelegate<>(this, this, true, true);
        }
        return mvpDelegate;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate creates a presenter only when getPresenter returns null, so a presenter
        // already held is reused.
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, so the view exists by the time the presenter is attached.
        getMvpDelegate().onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches with retain true unless the fragment is being removed or its activity is
        // finishing.
        getMvpDelegate().onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getMvpDelegate().onDestroy();
    }

    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(@NonNull P presenter) {
        this.presenter = presenter;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public V getMvpView() {
        return (V) this;
    }
}

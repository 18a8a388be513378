/*
 * Base Fragment for MVP screens. It forwards each lifecycle callback to an MvpDelegate, so
 * subclasses supply only createPresenter and createView. The delegate is created lazily as
 * MvpDelegateImpl, with this fragment as both presenter host and view. The presenter field holds
 * whatever setPresenter last stored and is null before that. Resume, hidden-change, view-created
 * and visibility callbacks also report to the SensorsDataAutoTrackHelper.
 */
package com.cyroza.ecmall.business.search.base.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class MvpBaseFragment<V extends MvpView, P extends MvpPresenter<V>> extends Fragment implements MvpPresenterHost<V, P>, MvpView {

    /**
     * Holds the root view. Nothing shown clears it, so after the first onCreateView the same
     * instance is returned on later calls, including after onDestroyView.
     */
    public View mView;
    protected MvpDelegate<V, P> mvpDelegate;
    protected P presenter;

    @NonNull
    protected MvpDelegate<V, P> getMvpDelegate() {
        // Lazy creation lets any callback reach the delegate, including onAttach, which comes
        // first. The two true flags are passed to MvpDelegateImpl as given.
        if (this.mvpDelegate == null) {
            this.mvpDelegate = new MvpDelegateImpl<>(this, this, true, true);
        }
        return this.mvpDelegate;
    }

    @Override
    @NonNull
    public P getPresenter() {
        return this.presenter;
    }

    @Override
    public void setPresenter(@NonNull P presenter) {
        this.presenter = presenter;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // viewCreated runs only when the view is first built and is skipped when a cached view is
        // reused. destroyView, by contrast, is sent on every onDestroyView.
        if (this.mView == null) {
            this.mView = createView(inflater, container, savedInstanceState);
            getMvpDelegate().viewCreated(this.mView, savedInstanceState);
        }
        return this.mView;
    }

    @Override
    public void onDestroyView() {
        // Every callback calls super before the delegate, so the delegate acts after the
        // Fragment's own handling of that step.
        super.onDestroyView();
        getMvpDelegate().destroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMvpDelegate().create(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getMvpDelegate().destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        getMvpDelegate().pause();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        getMvpDelegate().resume();
        // Tracking is reported only after both the Fragment and the delegate have resumed.
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        getMvpDelegate().start();
    }

    @Override
    public void onStop() {
        super.onStop();
        getMvpDelegate().stop();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getMvpDelegate().activityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        getMvpDelegate().attach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getMvpDelegate().detach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getMvpDelegate().saveState(outState);
    }

    /**
     * Declared by MvpPresenterHost; each subclass returns the presenter for its screen.
     */
    @Override
    public abstract P createPresenter();

    /**
     * Called at most once per fragment instance, while mView is still null. Its result is cached
     * in mView and passed to viewCreated.
     */
    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    @NonNull
    public V getMvpView() {
        // Unchecked cast: the concrete subclass must itself implement V. Because of erasure, a
        // mismatch surfaces where the caller uses the result, not here.
        return (V) this;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}

/*
 * Declares the same lifecycle hooks as ActivityCallbacks, except attaching an Activity and
 * creating a view. The type parameters require P to be a presenter of V.
 */
package com.cyroza.mobile.frame.mvp;

import android.os.Bundle;

/**
 * <pre>
 *     desc   : View 生命周期
 * </pre>
 *
 */
public interface MvpPresenterCallbacks<V extends MvpView, P extends MvpPresenter<V>> {

    void onStart();

    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onRestoreState(Bundle savedInstanceState);

    void onPause();

    void onSaveState(Bundle outState);

    void onStop();

    void onDestroy();

    void onDetach();

    void onDestroyView();
}

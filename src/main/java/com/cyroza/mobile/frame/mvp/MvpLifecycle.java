/*
 * Declares view attach and detach hooks plus Activity-style lifecycle callbacks, typed to a view V
 * and its Presenter; implementations decide the call order.
 */
package com.cyroza.mobile.frame.mvp;

import android.os.Bundle;

public interface MvpLifecycle<V extends MvpView, P extends Presenter<V>> {

    void attachView();

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onRestoreState(Bundle savedInstanceState);

    void onResume();

    void onSaveState(Bundle savedInstanceState);

    void onPause();

    void onStop();

    void onDestroy();

    void detachView();
}

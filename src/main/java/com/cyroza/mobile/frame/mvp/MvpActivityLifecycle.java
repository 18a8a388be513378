/*
 * Declares lifecycle callbacks typed to a view V and a presenter of V. Beyond the MvpLifecycle set
 * it adds attachActivity, onViewCreated and onDestroyView; nothing here enforces the order in
 * which they are called.
 */
package com.cyroza.mobile.frame.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

public interface MvpActivityLifecycle<V extends MvpView, P extends Presenter<V>> {

    void attachView();

    void attachActivity(Activity activity);

    void onCreate(Bundle savedInstanceState);

    void onViewCreated(View view, @Nullable Bundle savedInstanceState);

    void onStart();

    void onRestoreState(Bundle savedInstanceState);

    void onResume();

    void onSaveState(Bundle savedInstanceState);

    void onPause();

    void onStop();

    void onDestroy();

    void onDestroyView();

    void detachView();
}

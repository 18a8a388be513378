/*
 * Declares lifecycle callbacks for the full activity lifecycle, plus view creation and teardown,
 * attach and detach, and Bundle state saving and restoring. The type parameters bind a view type V
 * to a presenter P of that same V.
 */
package com.cyroza.mobile.frame.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * <pre>
 *     desc   : activity 生命周期
 * </pre>
 *
 */
public interface ActivityCallbacks<V extends MvpView, P extends MvpPresenter<V>> {

    void onStart();

    void onAttach(Activity activity);

    void onCreate(Bundle savedInstanceState);

    void onDestroy();

    void onStop();

    void onPause();

    void onSaveState(Bundle outState);

    void onCreateView(View view, Bundle savedInstanceState);

    void onResume();

    void onRestoreState(Bundle savedInstanceState);

    void onDetach();

    void onDestroyView();

}

/*
 * Adds an MVP presenter to BaseFragment by forwarding its overridden lifecycle callbacks, each
 * after the superclass call, to one FragmentMvpDelegate created on first use. The fragment is its
 * own MVP view and stores the presenter handed to setPresenter; subclasses implement V and supply
 * createPresenter().
 */
package cn.cyroza.staff.buss.base.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyroza.mobile.frame.mvp.MvpActivityLifecycle;
import com.cyroza.mobile.frame.mvp.FragmentMvpDelegate;
import com.cyroza.mobile.frame.mvp.PresenterOwner;
import com.cyroza.mobile.frame.mvp.Presenter;
import com.cyroza.mobile.frame.mvp.MvpView;

/**
 * Base MvpFragment
 */
public abstract class BaseMvpFragment<V extends MvpView, P extends Presenter<V>> extends BaseFragment
		implements PresenterOwner<V, P>, MvpView {

	protected P presenter;
	protected MvpActivityLifecycle<V, P> mvpDelegate;

	@NonNull
	protected MvpActivityLifecycle<V, P> getMvpDelegate() {
		// Lazy creation means whichever callback runs first builds the delegate, so all callbacks
		// share one instance.
		if (mvpDelegate == null) {
			mvpDelegate = new FragmentMvpDelegate<>(this, this, true, true);
		}

		return mvpDelegate;
	}

	@Override
	@NonNull
	public P getPresenter() {
		return presenter;
	}

	@Override
	public void setPresenter(@NonNull P presenter) {
		this.presenter = presenter;
	}

	@Override
	@NonNull
	public V getMvpView() {
		// Unchecked cast: the subclass must implement V, or callers using the result fail with
		// ClassCastException.
		return (V) this;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getMvpDelegate().onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getMvpDelegate().onDestroyView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getMvpDelegate().onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getMvpDelegate().onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		getMvpDelegate().onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		getMvpDelegate().onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		getMvpDelegate().onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		getMvpDelegate().onStop();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Saved presenter state is restored here, after the activity is created, not in onCreate.
		getMvpDelegate().onRestoreState(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		getMvpDelegate().attachActivity(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// BaseFragment.onDetach has already hidden the loading dialog before the view is detached
		// from the presenter.
		getMvpDelegate().detachView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		getMvpDelegate().onSaveState(outState);
	}

	@NonNull
	@Override
	public abstract P createPresenter();

}

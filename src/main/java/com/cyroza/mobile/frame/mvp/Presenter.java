package com.cyroza.mobile.frame.mvp;

import androidx.annotation.UiThread;

/**
 * Base interface that all presenters should implement. {@link Presenter} knows how to interact
 * with the {@link MvpView}.
 *
 * @param <V> the view
 */
public interface Presenter<V extends MvpView> {
  
  /**
   * Set or attach the view to this presenter
   */
	@UiThread
  void attachView(V view);

  /**
   * Detach the view from this presenter.
   */
  @UiThread
  void detachView(boolean retainInstance);
}

/*
 * Lifecycle callbacks for an MVP participant, matching MvpDelegate minus attach and viewCreated,
 * so no Activity or View is passed.
 */
package com.cyroza.ecmall.business.search.base.mvp;

import android.os.Bundle;

public abstract interface MvpLifecycle<V extends MvpView, P extends MvpPresenter<V>>
{
  public abstract void destroy();
  
  public abstract void create(Bundle bundle);
  
  public abstract void destroyView();
  
  public abstract void activityCreated(Bundle bundle);
  
  public abstract void pause();
  
  public abstract void saveState(Bundle bundle);
  
  public abstract void resume();
  
  public abstract void start();
  
  public abstract void stop();
  
  public abstract void detach();
}

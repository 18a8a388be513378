/*
 * Contract a fragment uses to hand its lifecycle to an MVP helper, with one method per Fragment
 * callback from attach through detach. viewCreated receives the root view and a possibly null
 * Bundle, and saveState receives the outgoing state Bundle.
 */
package com.cyroza.ecmall.business.search.base.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

public abstract interface MvpDelegate<V extends MvpView, P extends MvpPresenter<V>>
{
  public abstract void destroy();
  
  public abstract void attach(Activity activity);
  
  public abstract void create(Bundle bundle);
  
  public abstract void viewCreated(View view, @Nullable Bundle bundle);
  
  public abstract void destroyView();
  
  public abstract void activityCreated(Bundle bundle);
  
  public abstract void pause();
  
  public abstract void saveState(Bundle bundle);
  
  public abstract void resume();
  
  public abstract void start();
  
  public abstract void stop();
  
  public abstract void detach();
}

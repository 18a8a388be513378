package com.cyroza.ecmall.business.base.ui;

import com.cyroza.mobile.frame.mvp.MvpView;
import com.cyroza.mobile.frame.mvp.Presenter;

/**
 * The MVP activity of the business modules: the app's MVP activity (which creates the presenter
 * on create and attaches this activity as its view), with the presenter handed out to subclasses.
 */
public abstract class BaseMvpActivity<V extends MvpView, P extends Presenter<V>> extends cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity<V, P> {

    public P getPresenter() {
        return presenter;
    }
}

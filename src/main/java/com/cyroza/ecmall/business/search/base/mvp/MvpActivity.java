/*
 * Creates the presenter in onCreate, after the superclass's onCreate has run, and hands it out
 * through getPresenter. Before that, getPresenter returns null.
 */
package com.cyroza.ecmall.business.search.base.mvp;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;

/**
 * A titled screen (AbsSubActivity) that owns the presenter its subclass creates.
 */
public abstract class MvpActivity<V, P> extends AbsSubActivity {

    protected P presenter;

    @NonNull
    public abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets a new presenter, because nothing here carries the old one
        // over.
        presenter = createPresenter();
    }

    public P getPresenter() {
        return presenter;
    }
}

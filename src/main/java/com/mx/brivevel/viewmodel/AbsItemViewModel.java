package com.mx.brivevel.viewmodel;

import android.content.Context;

/** The view model of one row of a list (of values of type T); the list's adapter creates it for its context. */
public abstract class AbsItemViewModel<T> extends LifecycleViewModel {

    /** Called by the list's adapter when it creates the row. */
    public void attachTo(Context context) {
        attach(getClass().getName(), context);
    }

    /** The list hands the row its value. */
    public abstract void bindValue(Object value);
}

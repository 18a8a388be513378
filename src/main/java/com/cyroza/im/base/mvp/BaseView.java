package com.cyroza.im.base.mvp;

/** The view side of an MVP pair: it is handed its presenter. */
public interface BaseView<P> {
    void setPresenter(P presenter);
}

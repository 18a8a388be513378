package com.cyroza.im.base.mvp;

/** The view side of an MVP pair: it is handed its presenter. */
public interface BaseView<P> {
    void setPresenter(P presenter);

    /** The screen that shows the view (presenters start screens and dialogs from it). */
    android.app.Activity getActivity();

    android.content.Context getContext();

    void shortToast(String text);

    void shortToast(int resId);

    void longToast(int resId);

    void longToast(String text);
}

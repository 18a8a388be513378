package com.cyroza.ecmall.friendcircle.homepage.fragement;

import android.view.KeyEvent;
import android.view.View;

import com.mx.telrozo.common.view.ui.ScrollAbleFragment;

/**
 * The user's friend circle (his dynamics), a page of his home page shown to his friends and to himself. Its list is not in the build yet: the page has no view.
 */
public class UserDynamicFragment extends ScrollAbleFragment {

    /** Whether its list is scrolled to its top (the home page's header then follows a pull). */
    public boolean isScroll2Top() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void isScrool(boolean isScroll) {
    }

    @Override
    public View getScrollableView() {
        return getView();
    }
}

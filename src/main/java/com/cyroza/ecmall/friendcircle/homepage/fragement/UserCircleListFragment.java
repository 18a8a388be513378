package com.cyroza.ecmall.friendcircle.homepage.fragement;

import android.view.KeyEvent;
import android.view.View;

import com.mx.telrozo.common.view.ui.ScrollAbleFragment;

/**
 * The circles (groups) the user owns, a page of his home page. Its list is not in the build yet: the page has no view.
 */
public class UserCircleListFragment extends ScrollAbleFragment {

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

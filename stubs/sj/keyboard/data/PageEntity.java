/*
 * Stand-in for the emoticon keyboard library's page (no registry serves the library).
 */
package sj.keyboard.data;

import android.view.View;
import android.view.ViewGroup;

import sj.keyboard.interfaces.PageViewInstantiateListener;

/** One page of the keyboard's pager: its view, made once by the page set's instantiator. */
public class PageEntity<T extends PageEntity> {
    protected View mRootView;
    protected PageViewInstantiateListener mPageViewInstantiateItem;

    public View getRootView() {
        return mRootView;
    }

    public void setRootView(View rootView) {
        this.mRootView = rootView;
    }

    public void setIPageViewInstantiateItem(PageViewInstantiateListener listener) {
        this.mPageViewInstantiateItem = listener;
    }

    @SuppressWarnings("unchecked")
    public View instantiateItem(ViewGroup container, int position, T pageEntity) {
        if (mPageViewInstantiateItem != null) {
            return mPageViewInstantiateItem.instantiateItem(container, position, pageEntity);
        }
        return getRootView();
    }
}

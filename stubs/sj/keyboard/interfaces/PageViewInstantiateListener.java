/*
 * Stand-in for the emoticon keyboard library's page maker (no registry serves the library).
 */
package sj.keyboard.interfaces;

import android.view.View;
import android.view.ViewGroup;

/** Makes (once) and returns the view of a page of the keyboard's pager. */
public interface PageViewInstantiateListener<T> {

    View instantiateItem(ViewGroup container, int position, T pageEntity);
}

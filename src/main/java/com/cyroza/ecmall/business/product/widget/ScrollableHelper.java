/*
 * Reports whether the scrollable view supplied by a ScrollableContainer is at its top, and flings
 * that view at a given velocity. Both public methods resolve the view through findScrollableView
 * on every call and then branch on its type. A missing container or view reads as being at the top
 * and makes fling2 do nothing.
 */
package com.cyroza.ecmall.business.product.widget;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**产品详情互滚功能*/
public class ScrollableHelper {

	/**
	 * While this is null, isAtTop returns true and fling2 does nothing.
	 */
	private ScrollableContainer scrollableContainer;

	private View findScrollableView() {
		if (scrollableContainer == null) return null;
		return scrollableContainer.getScrollableView();
	}

	public boolean isAtTop() {
		View scrollableView = findScrollableView();
		if (scrollableView == null) {
			return true;
		}
		// AdapterView is tested first, then ScrollView, RecyclerView and WebView. Any other type
		// throws IllegalStateException.
		if (scrollableView instanceof AdapterView) {
			AdapterView adapterView = (AdapterView) scrollableView;
			return isAdapterViewAtTop(adapterView);
		} else if (scrollableView instanceof ScrollView) {
			ScrollView scrollView = (ScrollView) scrollableView;
			return isScrollViewAtTop(scrollView);
		} else if (scrollableView instanceof RecyclerView) {
			RecyclerView recyclerView = (RecyclerView) scrollableView;
			return isRecyclerViewAtTop(recyclerView);
		} else if (scrollableView instanceof WebView) {
			WebView webView = (WebView) scrollableView;
			return isWebViewAtTop(webView);
		} else if (scrollableView instanceof ListView) {
			ListView listView = (ListView) scrollableView;
			return isListViewAtTop(listView);
		}
		throw new IllegalStateException("scrollableView must be a instance of AdapterView|ScrollView|RecyclerView");
	}

	/**
	 * Only a LinearLayoutManager or one of its subclasses can report the top; any other manager
	 * gives false. An empty list counts as at top. Otherwise item 0 must be the first visible item
	 * with its top edge at 0, so a list scrolled a few pixels into item 0 is not at top.
	 */
	private static boolean isRecyclerViewAtTop(RecyclerView recyclerView) {
		if (recyclerView != null) {
			RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
			if (manager instanceof LinearLayoutManager) {
				LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
				int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

				View firstVisibleChildView = recyclerView.getChildAt(0);
				if (null == firstVisibleChildView
						|| (firstVisibleItemPosition == 0 && firstVisibleChildView.getTop() == 0)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * No children means top. Otherwise position 0 must be first and its view's top must be at 0.
	 */
	private static boolean isAdapterViewAtTop(AdapterView adapterView) {
		if (adapterView != null) {
			int firstVisibleItemPosition = adapterView.getFirstVisiblePosition();

			View firstVisibleChildView = adapterView.getChildAt(0);
			if (null == firstVisibleChildView || (firstVisibleItemPosition == 0 && firstVisibleChildView.getTop() == 0)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * A scrollY of 0 or less counts as being at the top.
	 */
	private static boolean isScrollViewAtTop(ScrollView scrollView) {
		if (scrollView != null) {
			if (scrollView.getScrollY() > 0) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	private static boolean isWebViewAtTop(WebView webView) {
		if (webView != null) {
			if (webView.getScrollY() > 0) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	private static boolean isListViewAtTop(ListView listView) {
		if (listView != null) {
			if (listView.getScrollY() > 0) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	@SuppressLint("NewApi")
	public void fling2(int yV, int ver,int hor) {
		View scrollableView = findScrollableView();
		if (scrollableView instanceof AbsListView) {
			AbsListView absListView = (AbsListView) scrollableView;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				absListView.fling(yV);
			}else{
				absListView.smoothScrollBy(ver,hor);
			}
		} else if (scrollableView instanceof ScrollView) {
			ScrollView scrollView = (ScrollView) scrollableView;
			scrollView.fling(yV);
		} else if (scrollableView instanceof RecyclerView) {
			RecyclerView recyclerView = (RecyclerView) scrollableView;
			// RecyclerView and WebView get yV as the vertical velocity, with zero horizontal
			// velocity. Any other type, or null, is ignored.
			recyclerView.fling(0, yV);
		} else if (scrollableView instanceof WebView) {
			WebView webView = (WebView) scrollableView;
			webView.flingScroll(0, yV);
		}
	}

	public interface ScrollableContainer {
		//如果是ScrollView、WebView、RecyclerView则直接返回自身this
		View getScrollableView();
	}

}

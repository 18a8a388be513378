package cn.cyroza.staff.buss.mine.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports scroll changes to a listener.
 */
public class ObservableScrollView extends ScrollView {

	/**
	 * Optional; while null, scroll changes are not reported.
	 */
	private ScrollViewListener scrollListener;

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollListener = scrollViewListener;
	}

	/*
	 * Returning 0 keeps the view from scrolling to bring a focused child on screen.
	 */
	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {

		return 0;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The base class handles the change first, then the listener sees the new offsets.
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}

	/**
	 * Receives scroll position changes.
	 */
	public interface ScrollViewListener{
		/**
		 * x and y are the new scroll offsets and oldx and oldy the previous ones, in pixels.
		 */
		void onScrollChanged(ObservableScrollView scrollView, int x, int y,int oldx, int oldy);
	}

}

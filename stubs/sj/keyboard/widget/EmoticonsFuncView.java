/*
 * Stand-in for the emoticon keyboard library's pager of emoticon pages (no registry serves the
 * library).
 */
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.PageSetEntity;

/**
 * Pages through the pages of all page sets; tells its listener the set that a page belongs to as
 * it changes, and where within the set the page is (for the indicator).
 */
public class EmoticonsFuncView extends ViewPager {
    protected int mCurrentPagePosition;
    private PageSetAdapter mPageSetAdapter;
    private OnEmoticonsPageViewListener mOnEmoticonsPageViewListener;

    public EmoticonsFuncView(Context context) {
        this(context, null);
    }

    public EmoticonsFuncView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                checkPageChange(position);
                mCurrentPagePosition = position;
            }
        });
    }

    public void setAdapter(PageSetAdapter adapter) {
        super.setAdapter(adapter);
        this.mPageSetAdapter = adapter;
    }

    public void setCurrentPageSet(PageSetEntity pageSetEntity) {
        if (mPageSetAdapter == null || mPageSetAdapter.getCount() <= 0) {
            return;
        }
        setCurrentItem(mPageSetAdapter.getPageSetStartPosition(pageSetEntity));
    }

    /** Tells the listener of a new set, or of the page's place within the same set. */
    public void checkPageChange(int position) {
        if (mPageSetAdapter == null || mOnEmoticonsPageViewListener == null) {
            return;
        }
        PageSetEntity newSet = mPageSetAdapter.getPageSetAt(position);
        if (newSet == null) {
            return;
        }
        PageSetEntity oldSet = mPageSetAdapter.getPageSetAt(mCurrentPagePosition);
        int start = mPageSetAdapter.getPageSetStartPosition(newSet);
        if (oldSet != newSet) {
            mOnEmoticonsPageViewListener.emoticonSetChanged(newSet);
            mOnEmoticonsPageViewListener.playTo(position - start, newSet);
        } else {
            mOnEmoticonsPageViewListener.playBy(mCurrentPagePosition - start, position - start, newSet);
        }
    }

    public void setOnIndicatorListener(OnEmoticonsPageViewListener listener) {
        this.mOnEmoticonsPageViewListener = listener;
    }

    public interface OnEmoticonsPageViewListener {

        void emoticonSetChanged(PageSetEntity pageSetEntity);

        void playTo(int position, PageSetEntity pageSetEntity);

        void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity);
    }
}

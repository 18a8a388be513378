/*
 * Extends ListView into a picker whose items come from mData through a WheelBaseAdapter. The
 * adapter is told how many rows show and which index is current. Data and adapter can be set in
 * either order, because whichever comes second hands the list over. Every selection goes through
 * select, which stores the index, scrolls the list to it, and tells the adapter and then the
 * listener. When taps are enabled, they are turned from list positions into data indexes by
 * removing the blank rows above the first item.
 */
package cn.cyroza.staff.buss.guidelist.view.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.cyroza.staff.buss.guidelist.view.wheel.adapter.WheelBaseAdapter;

import java.util.List;

/**
 * A list of choices of which the one in the middle row is selected: showing wheelSize rows (blank
 * rows pad both ends), it selects the row scrolled to the middle, or the row tapped when it is
 * clickable, and tells the listener of the selected item.
 */
public class WheelView<T> extends ListView {
    private WheelBaseAdapter<T> mAdapter;
    private List<T> mData;
    /**
     * The number of rows shown at once. It is 3 unless setWheelSize changes it, and it is passed
     * on to any adapter set later.
     */
    private int mWheelSize = 3;
    private int mSelection;
    private boolean mClickable;
    private Skin mSkin = Skin.None;
    private WheelViewStyle mStyle = new WheelViewStyle();
    private OnWheelItemSelectedListener<T> mListener;

    public enum Skin {
        Common, Holo, None
    }

    /** The look of the rows: the text size and colour of the selected and other rows. */
    public static class WheelViewStyle {
        public int backgroundColor = -1;
        public int textColor = -1;
        public int selectedTextColor = -1;
        public int textSize = -1;
        public int selectedTextSize = -1;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
    }

    public void setWheelAdapter(WheelBaseAdapter<T> adapter) {
        mAdapter = adapter;
        mAdapter.setVisibleCount(mWheelSize);
        if (mData != null) {
            mAdapter.setItems(mData);
        }
        setAdapter(mAdapter);
    }

    public void setWheelData(List<T> data) {
        mData = data;
        if (mAdapter != null) {
            mAdapter.setItems(data);
            mAdapter.notifyDataSetChanged();
        }
        // New data always starts at index 0, which also tells the listener of the first item when
        // the list is not empty.
        setSelection(0);
    }

    public void setWheelSize(int wheelSize) {
        mWheelSize = wheelSize;
        if (mAdapter != null) {
            mAdapter.setVisibleCount(wheelSize);
        }
    }

    public void setSkin(Skin skin) {
        mSkin = skin;
    }

    public void setStyle(WheelViewStyle style) {
        mStyle = style;
    }

    public void setWheelClickable(boolean clickable) {
        mClickable = clickable;
        setOnItemClickListener(clickable ? new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list holds wheelSize / 2 blank rows before the first item. With 5 rows,
                // tapping position 4 selects index 2; taps on the padding rows fall outside
                // 0..size-1 and are ignored.
                int index = position - mWheelSize / 2;
                if (mData != null && index >= 0 && index < mData.size()) {
                    select(index);
                }
            }
        } : null);
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        mListener = listener;
    }

    @Override
    public void setSelection(int index) {
        // With no items the list is only scrolled to the top; the stored index and the listener
        // are left as they were.
        if (mData == null || mData.isEmpty()) {
            super.setSelection(0);
            return;
        }
        // Out-of-range indexes are clamped: with 4 items, 9 becomes 3 and -2 becomes 0.
        select(Math.max(0, Math.min(index, mData.size() - 1)));
    }

    private void select(int index) {
        mSelection = index;
        super.setSelection(index);
        if (mAdapter != null) {
            mAdapter.setCurrentIndex(index);
        }
        if (mListener != null && mData != null && index < mData.size()) {
            mListener.onItemSelected(index, mData.get(index));
        }
    }

    public int getCurrentPosition() {
        return mSelection;
    }

    public T getSelectionItem() {
        return mData == null || mData.isEmpty() ? null : mData.get(mSelection);
    }
}

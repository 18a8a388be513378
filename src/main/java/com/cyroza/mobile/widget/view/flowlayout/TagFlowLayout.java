/*
 * Builds one TagView frame around each adapter view and keeps the checked positions in
 * mSelectedView. A tap goes through doSelect, which applies the max-select rule, updates the
 * frame, the set and the adapter's onSelected or unSelected callback, and reports a copy of the
 * set to the OnSelectListener. The OnTagClickListener is told after that. Whenever the adapter
 * calls notifyDataChanged, onChanged rebuilds every frame and resets the checked set from the
 * adapter.
 */
package com.cyroza.mobile.widget.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout whose tags come from a TagAdapter. A tap on a tag toggles its checked state (as
 * many checked at once as the max select count allows, -1 for any number; with 1 a new tag takes
 * the check from the old one) and then tells the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private TagAdapter mTagAdapter;
    /**
     * -1 means no limit; doSelect treats 0 and any negative count the same way, since only a
     * positive count blocks a tap.
     */
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnTagClickListener mOnTagClickListener;
    private OnSelectListener mOnSelectListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // Registers this layout so that the adapter's notifyDataChanged, which setSelectedList
        // also calls, rebuilds the tags.
        mTagAdapter.setOnDataChangedListener(this);
        mSelectedView.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    public Set<Integer> getSelectedList() {
        // Returns a copy, so callers cannot change the layout's own set.
        return new HashSet<>(mSelectedView);
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        mSelectedView.clear();
        TagAdapter adapter = mTagAdapter;
        Set<Integer> preChecked = adapter.getPreCheckedList();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            TagView frame = new TagView(getContext());
            // The tag takes its drawable state from the frame, so checking the frame shows on the
            // tag.
            tag.setDuplicateParentStateEnabled(true);
            if (tag.getLayoutParams() != null) {
                // The frame takes the adapter view's params, margins included, for the flow, while
                // the tag itself is set to fill the frame.
                frame.setLayoutParams(generateLayoutParams(tag.getLayoutParams()));
            } else {
                frame.setLayoutParams(generateDefaultLayoutParams());
            }
            tag.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            frame.addView(tag);
            addView(frame);
            if (preChecked.contains(i) || adapter.isSelected(i, adapter.getItem(i))) {
                // The frame's child index equals its position, because removeAllViews ran first
                // and frames are added in order.
                setChildChecked(i, frame);
            }
            final int position = i;
            frame.setOnClickListener(v -> {
                doSelect(frame, position);
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(frame, position, TagFlowLayout.this);
                }
            });
        }
        // The set ignores duplicates of positions that setChildChecked already added; a position
        // at or beyond getCount is added here without any frame.
        mSelectedView.addAll(preChecked);
    }

    private void setChildChecked(int position, TagView view) {
        view.setChecked(true);
        mSelectedView.add(position);
        mTagAdapter.onSelected(position, view.getTagView());
    }

    private void setChildUnChecked(int position, TagView view) {
        view.setChecked(false);
        mSelectedView.remove(position);
        mTagAdapter.unSelected(position, view.getTagView());
    }

    private void doSelect(TagView child, int position) {
        if (!child.isChecked()) {
            // With a max of 1, the tap moves the check. The one checked position is found through
            // getChildAt, which works because child index equals position.
            if (mSelectedMax == 1 && mSelectedView.size() == 1) {
                Integer pre = mSelectedView.iterator().next();
                setChildUnChecked(pre, (TagView) getChildAt(pre));
                setChildChecked(position, child);
            } else if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
                // At the limit the tap changes nothing and the select listener is not told; the
                // click listener still is.
                return;
            } else {
                setChildChecked(position, child);
            }
        } else {
            setChildUnChecked(position, child);
        }
        if (mOnSelectListener != null) {
            // The listener gets a copy of the set after each change.
            mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
        }
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }
}

/*
 * Base pull-down header that hosts a view built by the subclass and maps the current pull distance
 * onto an ordered list of data items. After the first layout pass it reads sizes from the
 * enclosing RefreshLayout to set how far the header may be dragged and where the first band
 * starts. Each onPullingDown call records the offset, works out which item's band it falls in, and
 * hands the position, sizes and item to the subclass's onPullDown.
 */
package com.cyroza.mobile.widget.pulltorefresh.refreshlayout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.api.RefreshHeader;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.api.RefreshKernel;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.api.RefreshLayout;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.constant.SpinnerStyle;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.model.RefreshTypeModel;

import java.util.ArrayList;
import java.util.List;

public abstract class RefreshBaseHeader<D extends RefreshTypeModel> extends FrameLayout implements RefreshHeader {
    /**
     * Returned by getSpinnerStyle; protected so subclasses can choose another style.
     */
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    private List<D> mListData;
    /**
     * Pull distance at which the first data band begins; it stays 0 until the posted task in init
     * sets it.
     */
    private int mPullRefreshSize = 0;
    /**
     * Last pull offset passed to onPullingDown; getCurentPosition reads it, so position and data
     * reflect the most recent pull.
     */
    private int mCurentSizeY = 0;

    public RefreshBaseHeader(@NonNull Context context) {
        this(context, null);
    }

    public RefreshBaseHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshBaseHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);
        View view = onCreateView();
        addView(view);
        // Deferred with post so the sizes below are read after the header is attached and
        // measured; without a RefreshLayout parent the task does nothing.
        post(new Runnable() {
            @Override
            public void run() {
                ViewParent parent = getParent();
                if (parent == null || !(parent instanceof RefreshLayout) || !(parent instanceof View)) {
                    return;
                }
                RefreshLayout refreshLayout = (RefreshLayout) parent;
                int hViewSpace = ((View) parent).getMeasuredHeight();
                int refreshFactor = refreshLayout.getHeaderHeightPx() == 0 ? getMeasuredHeight() : refreshLayout.getHeaderHeightPx();
                int space = hViewSpace - getMeasuredHeight();
                // Lets the header be dragged until it fills the parent: parent 1000, header 100
                // and header height 100 give space 900 and a rate of 900 / 100 + 1 = 10.
                float maxDragRate = ((float) space / refreshFactor) + 1f;
                refreshLayout.setHeaderMaxDragRate(maxDragRate);
                float rate = refreshLayout.getHeaderTriggerRate();
                // A trigger rate of 1.0 and a header height of 100 give 100, plus the subclass
                // offset; when the layout reports a header height of 0, only the offset remains.
                mPullRefreshSize = (int) (refreshLayout.getHeaderHeightPx() * rate);
                mPullRefreshSize += getOffRefreshSize();
            }
        });
    }

    /**
     * Called from the constructor, before subclass field initialisers and constructor bodies run;
     * its result becomes the only child.
     */
    public abstract View onCreateView();

    /**
     * pos is -1 and curentData is null while the pull is below the first band; maxSize receives
     * extendHeight.
     */
    public abstract void onPullDown(int pos, int curSize, int refreshSize, int maxSize, D curentData);

    /**
     * Extra distance added after the trigger point before the first band starts.
     */
    public abstract int getOffRefreshSize();

    @Override
    public void onPullingDown(float percent, int mCurentSizeY, int headerHeight, int extendHeight) {
        this.mCurentSizeY = mCurentSizeY;
        int curentPosition = getCurentPosition();
        D entity = getCurentData();
        onPullDown(curentPosition, mCurentSizeY, mPullRefreshSize, extendHeight, entity);
    }

    @Override
    public void onInitialized(RefreshKernel refreshKernel, int i, int i1) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int i, int i1) {
    }

    @Override
    public void onReleasing(float v, int i, int i1, int i2) {
    }

    @Override
    public void onRefreshReleased(RefreshLayout refreshLayout, int i, int i1) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float v, int i, int i1) {
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    public void setPrimaryColors(int... ints) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    /**
     * Replaces rather than appends; list order sets band order.
     */
    public void setRefreshTypeData(List<D> data) {
        if (mListData == null) {
            mListData = new ArrayList<>();
        }
        mListData.clear();
        mListData.addAll(data);
    }

    public int getRefreshTypeSize() {
        return mListData == null ? 0 : mListData.size();
    }

    /**
     * Returns -1 with no data or an offset at or below mPullRefreshSize. Each item but the last
     * owns the open range of its getOffYDistance above its start; the last owns everything past
     * its start. With start 100 and distances 50, 50, 50: offset 120 gives 0, 170 gives 1, 300
     * gives 2, and 150, exactly on an inner boundary, gives -1.
     */
    public int getCurentPosition() {
        int position = -1;
        if (getRefreshTypeSize() <= 0 || mCurentSizeY <= mPullRefreshSize) {
            return position;
        }
        int startY = mPullRefreshSize;
        for (int i = 0; i < getRefreshTypeSize(); i++) {
            if (i == (getRefreshTypeSize() - 1)) {
                if (mCurentSizeY > startY) {
                    position = i;
                    break;
                } else {
                    position = -1;
                }
            } else {
                if (mCurentSizeY > startY && mCurentSizeY < startY + mListData.get(i).getOffYDistance()) {
                    position = i;
                    break;
                } else {
                    position = -1;
                }
            }
            // Advance the band start; reached only when item i did not match.
            startY += mListData.get(i).getOffYDistance();
        }
        return position;
    }

    /**
     * Null whenever getCurentPosition finds no band.
     */
    public D getCurentData() {
        int curPos = getCurentPosition();
        D entity = null;
        if (curPos >= 0 && curPos < getRefreshTypeSize()) {
            entity = mListData.get(curPos);
        }
        return entity;
    }
}

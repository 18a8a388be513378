/*
 * Overrides GridLayoutManager measuring so the RecyclerView sizes itself from its content.
 * onMeasure walks every position, measureItem fills the shared childSize array, and the loop
 * multiplies that size by the number of rows or columns. measureItem always measures the view at
 * position 0, so every item is assumed to match the first one. A dimension whose spec is EXACTLY
 * keeps the parent's size, and the result is stored through the class's own setters as well as
 * passed to setMeasuredDimension.
 */
package com.cyroza.im.customerservice.chat.fullmanager;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 按内容测量尺寸的GridLayoutManager
 * 重写onMeasure方法，以第一个子view的尺寸计算并设置RecyclerView的宽高
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * 测量宽度
     */
    private int measuredWidth = 0;

    /**
     * 测量高度
     */
    private int measuredHeight = 0;

    /**
     * Reused across items and measure passes as {width, height}. If a measurement throws, the
     * array keeps its previous values, which are zero on the first pass.
     */
    private int[] childSize = new int[2];


    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public void setMeasuredWidth(int measuredWidth) {
        this.measuredWidth = measuredWidth;
    }

    public void setMeasuredHeight(int measuredHeight) {
        this.measuredHeight = measuredHeight;
    }


    /**
     * 测量内容的尺寸
     * （1）、测量子视图
     * （2）、调用setMeasuredDimension
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        //获取宽高的测量模式
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        //获取宽高的大小
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        //测量宽度
        int width = 0;
        //测量高度
        int height = 0;
        //每一行ITem的个数
        int spanCount = getSpanCount();

        //获取ItemView的个数
        int itemCount = getItemCount();

        for (int i = 0; i < itemCount; i++) {
            //测量每一个ItemView
            measureItem(recycler, i,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    childSize);
            //横向
            if (getOrientation() == HORIZONTAL) {
                //每一列累加一次item的宽度
                if (i % spanCount == 0) {
                    // Horizontally, each group of spanCount items forms one column, so the width
                    // grows once per group. With 7 items, spanCount 3 and child width 100, the
                    // width grows at i = 0, 3 and 6, giving 300.
                    width += childSize[0];
                }
                if (i == 0)
                    //高度是第一个item的高度
                    height = childSize[1];
            } else {//垂直
                // Vertically, each group of spanCount items forms one row, so 7 items with
                // spanCount 3 and child height 50 give a height of 150. With no items, both sizes
                // stay 0 unless a spec is EXACTLY.
                if (i % spanCount == 0) {
                    //每一行累加一次item的高度
                    height += childSize[1];
                }
                if (i == 0)
                    //宽度是第一个item的宽度
                    width = childSize[0];
            }
        }
        //判断是否是精确模式
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        setMeasuredHeight(height);
        setMeasuredWidth(width);
        // RecyclerView requires an overriding onMeasure to report its size through
        // setMeasuredDimension.
        setMeasuredDimension(width, height);
    }

    /**
     * 测量子view，宽高写入analysis
     *
     * @param i 当前位置，超出item个数时不测量
     * @param analysis 存放测得的宽、高
     */
    private void measureItem(RecyclerView.Recycler recycler, int i, int widthSpec, int heightSpec, int[] analysis) {
        if (i < getItemCount()) {
            // Position 0 is fetched whatever i is, so i only decides whether any measuring
            // happens.
            try {
                //始终取第一个位置的view作为参考
                View scrap = recycler.getViewForPosition(0);
                if (scrap != null) {
                    //测量子view
                    measureChild(scrap, 0, 0);
                    int width = getDecoratedMeasuredWidth(scrap);
                    int height = getDecoratedMeasuredHeight(scrap);
                    analysis[0] = width;
                    analysis[1] = height;
                    // Returns the fetched view to the recycler so that measuring does not keep it
                    // out of the pool.
                    recycler.recycleView(scrap);
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * Applies the same space on all four sides, so two neighbouring items end up two spaces apart
     * while the outer edges get one; a space of 8 gives 16 between items.
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space){
            this.space=space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left=space;
            outRect.right=space;
            outRect.bottom=space;
            outRect.top=space;
        }
    }


}

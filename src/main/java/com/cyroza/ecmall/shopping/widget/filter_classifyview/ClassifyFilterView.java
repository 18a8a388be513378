/*
 * Pop-up two-level filter panel with a left list of categories and a right list of the chosen
 * category's items, shown over a tappable mask. Callers set a FilterData, call
 * setTwoClassifyAdapter to bind both lists, then toggle visibility with showClassifyFilterView and
 * hideClassifyFilterView. Picking a category rebuilds the right list from that category's items
 * and records the choice in FilterData. Picking an item stores it on its category, hides the panel
 * and reports both to the OnItemCategoryClickListener. Every hide also notifies the
 * OnDismissListener if it can still be reached.
 */
package com.cyroza.ecmall.shopping.widget.filter_classifyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cyroza.ecmall.business.gshopcarbus.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.SoftReference;

public class ClassifyFilterView extends LinearLayout implements View.OnClickListener {
    private LinearLayout llContentListView;
    private View viewMaskBg;
    private ListView lvLeft, lvRight;

    /**
     * Tracks visibility so the public show and hide calls do nothing when the panel is already in
     * the requested state.
     */
    private boolean isShowing = false;
    private FilterData filterData;
    private FilterLeftAdapter leftAdapter;
    private FilterRightAdapter rightAdapter;
    private FilterCategory selectedCategoryEntity;//当前选中的一级菜单实体类
    private OnItemCategoryClickListener onItemCategoryClickListener;
    private FilterOneAdapter filterAdapter;
    private FilterItem selectedFilterEntity;//当前选中的二级菜单实体类

    private Context mContext;
    /**
     * Held through a SoftReference, so the garbage collector may clear the listener once nothing
     * else holds it; hide then skips the callback.
     */
    private SoftReference<OnDismissListener> mDismissLis;

    public ClassifyFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClassifyFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflates the layout with this view as its parent, so the findViewById calls in initView
        // find the inflated children.
        LayoutInflater.from(mContext).inflate(R.layout.sc_classify_filterview_layout, this);
        initView();
        initListener();
    }

    private void initView() {
        viewMaskBg = findViewById(R.id.view_mask_bg);
        llContentListView = (LinearLayout) findViewById(R.id.ll_content_list_view);
        lvLeft = (ListView) findViewById(R.id.lv_left);
        lvRight = (ListView) findViewById(R.id.lv_right);

        // The panel starts hidden; show makes the mask and the list container visible together.
        viewMaskBg.setVisibility(GONE);
        llContentListView.setVisibility(GONE);
    }

    private void initListener() {
        viewMaskBg.setOnClickListener(this);
        // Consuming every touch on the container keeps taps on its empty areas from passing to
        // views underneath, such as the mask whose click closes the panel.
        llContentListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the mask closes the panel here, but the click is passed to the analytics helper
        // whichever view was clicked.
        if (v.getId() == R.id.view_mask_bg) {
            hide();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 初始化两级数据
     */
    public void setFilterData(FilterData filterData) {
        // Only stores the data; nothing is bound until setTwoClassifyAdapter is called.
        this.filterData=filterData;
    }


    /**
     * 显示
     */
    public void showClassifyFilterView() {
        if (isShowing) return;
        show();
    }

    /**
     * 隐藏
     */
    public void hideClassifyFilterView() {
        // Returns early when already hidden, so calling this twice fires the dismiss callback only
        // once.
        if (!isShowing) return;
        hide();
    }

    /**
     * 设置adapter
     */
    public void setTwoClassifyAdapter() {
        // Requires setFilterData beforehand with a non-null category list, since filterData is
        // read directly.
        lvLeft.setVisibility(VISIBLE);
        lvRight.setVisibility(VISIBLE);
        leftAdapter = new FilterLeftAdapter(mContext, filterData.getCategories());
        lvLeft.setAdapter(leftAdapter);

        // Falls back to the first category when FilterData has no selection; with an empty list
        // and no selection, get(0) throws.
        selectedCategoryEntity = filterData.getSelectedCategory();
        if (selectedCategoryEntity == null) {
            selectedCategoryEntity = filterData.getCategories().get(0);
        }

        // Marks the matching category by code so the left list highlights it.
        leftAdapter.selectCategory(selectedCategoryEntity);

        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the left adapter was built from, so it picks the
                // tapped category.
                selectedCategoryEntity = filterData.getCategories().get(position);
                leftAdapter.selectCategory(selectedCategoryEntity);
                //点击左侧列表时的回调
                if (onItemCategoryClickListener != null) {
                    // Reports the category change with a null item, before the right list is
                    // rebuilt.
                    onItemCategoryClickListener.onItemCategoryClick(selectedCategoryEntity, null);
                }

                filterData.setSelectedCategory(selectedCategoryEntity);

                // A fresh adapter and item listener replace the ones installed below, so the right
                // list always shows and acts on the current category's items.
                rightAdapter = new FilterRightAdapter(mContext, selectedCategoryEntity.getItems());
                lvRight.setAdapter(rightAdapter);
                lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Stores the choice on the category itself, so it is kept when the user
                        // switches to another category and back.
                        selectedCategoryEntity.setSelectedItem(selectedCategoryEntity.getItems().get(position));

                        FilterItem selectedItemEntity = selectedCategoryEntity.getSelectedItem();
                        rightAdapter.selectItem(selectedItemEntity);
                        // hide runs before the callback, so the dismiss listener is notified
                        // before the item listener.
                        hide();
                        if (onItemCategoryClickListener != null) {
                            onItemCategoryClickListener.onItemCategoryClick(selectedCategoryEntity, selectedItemEntity);
                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, view,position);
                    }
                });
                SensorsDataAutoTrackHelper.trackListView(parent, view,position);
            }
        });

        // Initial right list for the starting category; its listener behaves the same as the one
        // installed on each left click.
        rightAdapter = new FilterRightAdapter(mContext, selectedCategoryEntity.getItems());
        lvRight.setAdapter(rightAdapter);
        lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedCategoryEntity.setSelectedItem(selectedCategoryEntity.getItems().get(position));

                FilterItem selectedItemEntity = selectedCategoryEntity.getSelectedItem();
                rightAdapter.selectItem(selectedItemEntity);
                ClassifyFilterView.this.hide();

                if (onItemCategoryClickListener != null) {
                    onItemCategoryClickListener.onItemCategoryClick(selectedCategoryEntity, selectedItemEntity);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view,position);
            }
        });

    }

    private void show() {
        // Sets the flag first so showClassifyFilterView ignores repeat calls.
        isShowing = true;

        viewMaskBg.setVisibility(VISIBLE);
        llContentListView.setVisibility(VISIBLE);
    }

    private void hide() {
        isShowing = false;

        viewMaskBg.setVisibility(GONE);
        llContentListView.setVisibility(GONE);
        // Fires on every hide, including item picks and mask taps, not only on
        // hideClassifyFilterView.
        if (mDismissLis != null && mDismissLis.get() != null) {
            mDismissLis.get().onDismiss();
        }
    }

    /**
     * 两个ListView的点击事件
     */
    public interface OnItemCategoryClickListener {
        /**
         * lastCategory is always the current category; selectedItem is null when the left list was
         * tapped and set when a right item was picked.
         */
        void onItemCategoryClick(FilterCategory lastCategory, FilterItem selectedItem);
    }

    public interface OnDismissListener {
        public void onDismiss();
    }

    public void setOnDismissListener(OnDismissListener listener) {
        // Replaces any earlier listener; passing null wraps a null referent, which hide then
        // skips.
        mDismissLis = new SoftReference<ClassifyFilterView.OnDismissListener>(listener);
    }

    /**
     * 对外提供设置监听接口
     */
    public void setOnItemCategoryClickListener(OnItemCategoryClickListener onItemCategoryClickListener) {
        this.onItemCategoryClickListener = onItemCategoryClickListener;
    }

}

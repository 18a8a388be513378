/*
 * Builds an appraisal tag picker: bindTags puts one VguAppraiseSelectView per top-level group into
 * container and shows the selected group's children in a two-column RecyclerView grid driven by
 * VideoAppraiseTagAdapter. A click on a group view clears the child flags of the group being left
 * and moves the selection. It then swaps the grid to the new children through updateTagList and
 * reports the new group's code to the listener. Binding and clicks share tagGroups,
 * selectedPosition, childTags and adapter. Call setChangeListener before bindTags to get the
 * initial code.
 */
package com.cyroza.im.appraise.holder;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyroza.dalmevan.utils.DensityUtils;

import com.cyroza.im.appraise.bean.VguAppraiseTagBean;
import com.cyroza.im.appraise.widget.VguAppraiseSelectView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class VguAppraiseTagHolder {
    private Context context;
    private LinearLayout container;
    private RecyclerView recyclerView;
    /**
     * Public, and created only once a group with children is shown; it stays null until then, so
     * refreshAdapter must not run earlier.
     */
    public VideoAppraiseTagAdapter adapter;
    /**
     * Children of the currently selected group, the list the grid displays; null when that group
     * has no tagList.
     */
    private List<VguAppraiseTagBean> childTags;
    private List<VguAppraiseTagBean> tagGroups;
    private GridLayoutManager layoutManager;
    /**
     * Must match the group that bindTags marks selected, which is index 1, or index 0 when there
     * is only one group.
     */
    public int selectedPosition = 1;//默认选中的属性下标
    private OnAppraiseTagChangeListener changeListener;

    /**
     * Only stores the views; nothing is shown until bindTags runs.
     */
    public VguAppraiseTagHolder(Context context, LinearLayout container, RecyclerView recyclerView) {
        this.context = context;
        this.container = container;
        this.recyclerView = recyclerView;
    }

    /**
     * A null or empty list leaves the views untouched. Group 1 (group 0 for a single group) is
     * selected by default and its children fill the grid. The grid and adapter are set up only
     * when that child list is non-empty, so adapter stays null otherwise until a group with
     * children is selected.
     */
    public void bindTags(List<VguAppraiseTagBean> tagGroups) {
        if (tagGroups == null || tagGroups.size() <= 0){
            return;
        }
        this.tagGroups = tagGroups;
        selectedPosition = tagGroups.size() > 1 ? 1 : 0;
        this.childTags = this.tagGroups.get(selectedPosition).tagList;
        // The group row is shown even when the selected group has no children; in that case the
        // grid's visibility is left as it was.
        container.setVisibility(View.VISIBLE);
        if (tagGroups.get(selectedPosition).tagList != null && tagGroups.get(selectedPosition).tagList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
//          创建自定义分割线类继承RextView.ItemDecoration复写其中方法getItemOffsets动态设置控件间隔
            layoutManager = new GridLayoutManager(context, 2);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL); //设置为垂直布局，这也是默认的
            recyclerView.setLayoutManager(layoutManager);
            adapter = new VideoAppraiseTagAdapter(context, tagGroups.get(selectedPosition).tagList);
            // Each cell is offset by DensityUtils.dipTopx(context, 8) on the left, right and
            // bottom and by a raw 2 on top; updateTagList repeats this setup when it builds the
            // grid later.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.set(DensityUtils.dipTopx(context, 8), 2, DensityUtils.dipTopx(context, 8), DensityUtils.dipTopx(context, 8));
                }
            });
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
        for (int i = 0; i < this.tagGroups.size(); i++) {
            VguAppraiseSelectView view = new VguAppraiseSelectView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            view.setLayoutParams(layoutParams);
            // Only the default group starts selected, which matches selectedPosition.
            this.tagGroups.get(i).isSelect = i == selectedPosition;
            // Fires once per bind, on the first pass, with the default group's code; a listener
            // set after bindTags misses this call.
            if (changeListener != null && i == 0) {
                changeListener.onAppraiseTagListChange(this.tagGroups.get(selectedPosition).code);
            }
            view.setAppraiseInfo(this.tagGroups.get(i));
            view.setOnClickListener(new OnAppraiseClickListener(i, view));
            // Inserting at i puts group i at child index i of container, which onClick relies on
            // when it finds the previous selection with getChildAt(selectedPosition).
            container.addView(view, i);
        }
    }

    /**
     * Bound to one group index and its view, both fixed when bindTags creates it.
     */
    class OnAppraiseClickListener implements View.OnClickListener {
        private int position;
        private VguAppraiseSelectView appraiseItemView;

        public OnAppraiseClickListener(int position, VguAppraiseSelectView appraiseItemView) {
            this.position = position;
            this.appraiseItemView = appraiseItemView;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Example with three groups and group 1 selected: clicking group 2 clears group 1's
            // child flags, turns group 2 on and group 1 off, and sets selectedPosition to 2. It
            // then shows group 2's children and reports group 2's code. A click on the already
            // selected group skips all of this.
            if (selectedPosition != position && tagGroups != null && tagGroups.get(position) != null){
                List<VguAppraiseTagBean> unSelectedTags = tagGroups.get(selectedPosition).tagList;
                for (int i = 0; unSelectedTags != null && i < unSelectedTags.size(); i++) {
                    unSelectedTags.get(i).statuesFlag = 0;//选中其他属性，清除已选中的子标签
                }
                //选中当前属性
                tagGroups.get(position).isSelect = !tagGroups.get(position).isSelect;
                this.appraiseItemView.setAppraiseViewStatus(tagGroups.get(position).isSelect);

                // Deselecting the old view and moving selectedPosition happen only when the old
                // index still maps to a VguAppraiseSelectView in container.
                if (selectedPosition != position && container.getChildAt(selectedPosition) != null && container.getChildAt(selectedPosition) instanceof VguAppraiseSelectView) {
                    //取消之前选中属性
                    tagGroups.get(selectedPosition).isSelect = !tagGroups.get(selectedPosition).isSelect;
                    ((VguAppraiseSelectView) container.getChildAt(selectedPosition)).setAppraiseViewStatus(tagGroups.get(selectedPosition).isSelect);
                    selectedPosition = position;
                }
                container.requestLayout();
                updateTagList(position);
                if (changeListener != null) {
                    changeListener.onAppraiseTagListChange(tagGroups.get(position).code);
                }
            }
            // Runs for every click, including ignored ones, so each click is passed to the
            // analytics tracker.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    //根据属性标签切换子标签
    private void updateTagList(int position) {
        childTags = tagGroups.get(position).tagList;
        // childTags follows the new group even when it is empty, so getChildTags matches the
        // selection. The adapter is refreshed only for a non-empty list; an empty list hides the grid.
        boolean shouldFreshList = childTags != null && childTags.size() > 0;
        // Builds the grid here when bindTags skipped it because the first selected group had no
        // children; once adapter exists, later switches only replace its list.
        if (shouldFreshList && adapter == null) {
            layoutManager = new GridLayoutManager(context, 2);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new VideoAppraiseTagAdapter(context, childTags);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.set(DensityUtils.dipTopx(context, 8), 2, DensityUtils.dipTopx(context, 8), DensityUtils.dipTopx(context, 8));
                }
            });
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
        if (shouldFreshList) {
            refreshAdapter(childTags);
        }
        recyclerView.setVisibility(shouldFreshList ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces the adapter's list and redraws every item; adapter must already exist, which
     * updateTagList ensures before calling.
     */
    public void refreshAdapter(List<VguAppraiseTagBean> list) {
        adapter.setTags(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Children of the selected group, whose statuesFlag values mark which child tags are picked;
     * null if that group has none.
     */
    public List<VguAppraiseTagBean> getChildTags (){
        return childTags;
    }

    public void setChangeListener(OnAppraiseTagChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Receives the code of the group that becomes selected, on bind and on each click that changes
     * the selection.
     */
    public interface OnAppraiseTagChangeListener {
        void onAppraiseTagListChange(String code);
    }
}

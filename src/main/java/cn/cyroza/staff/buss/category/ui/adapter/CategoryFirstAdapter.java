/*
 * Backs the left-hand list of first-level categories and keeps its own copy of the items, which
 * setData replaces wholesale. Tapping a row marks that item selected and posts a
 * FirstCategorySelect event with the item's group list and row position. Each bind styles a row
 * from the item's isSelect flag, and a null item is given the unselected look.
 */
package cn.cyroza.staff.buss.category.ui.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.category.ui.bean.SecondCategoryList;
import cn.cyroza.staff.buss.category.ui.event.FirstCategorySelect;
import cn.cyroza.staff.buss.guide.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 一级分类数据
 */
public class CategoryFirstAdapter extends RecyclerView.Adapter {

    private List<SecondCategoryList.FirstCategory> firstCategories;

    public CategoryFirstAdapter(List<SecondCategoryList.FirstCategory> list) {
        // The list is always non-null, unlike the other category adapters, so setData can clear it
        // directly. The items are copied, so the caller's list stays independent.
        firstCategories = new ArrayList<>();
        if (list != null && list.size() > 0) {
            firstCategories.addAll(list);
        }
    }

    /**
     * Caches the selection marker, the title and the clickable container for one row.
     */
    public static class VH extends RecyclerView.ViewHolder {

        public final View leftView;
        public final TextView tvTitle;
        public final RelativeLayout llContentView;

        public VH(View itemView) {
            super(itemView);
            leftView = itemView.findViewById(R.id.category_main_menu_select_view);
            tvTitle = itemView.findViewById(R.id.category_main_menu_name_view);
            llContentView = itemView.findViewById(R.id.category_main_menu_view);

        }
    }

    /**
     * Replaces every item and redraws the whole list; a null argument would throw in addAll.
     */
    public void setData(List<SecondCategoryList.FirstCategory> list) {
        firstCategories.clear();
        firstCategories.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gu_category_mainmenu_item,
                parent, false);

        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindFirstViewHolder((VH) holder, position);
    }

    public void onBindFirstViewHolder(VH itemHolder, int position) {
        final SecondCategoryList.FirstCategory firstCategory = firstCategories.get(position);
        if (null != firstCategory) {
            itemHolder.tvTitle.setText(firstCategory.secondCategoryName);
            // The listener captures the item and the bind-time position. A tap sets isSelect to
            // true and posts the event without changing any other row's flag or redrawing
            // anything.
            itemHolder.llContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    firstCategory.isSelect = true;
                    EventBus.getDefault().post(new FirstCategorySelect(firstCategory.groupCategoryList, position));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Holders are recycled, so both branches set all four properties. A selected row shows
            // the marker, bold text and a transparent background, while an unselected row hides
            // the marker and uses normal text on the grey background.
            if (firstCategory.isSelect) {
                itemHolder.leftView.setVisibility(View.VISIBLE);
                itemHolder.tvTitle.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                itemHolder.tvTitle.setTextColor(itemHolder.llContentView.getContext().getResources()
                        .getColor(R.color.gu_category_0BB887));
                itemHolder.llContentView.setBackgroundColor(itemHolder.llContentView.getContext().getResources()
                        .getColor(R.color.gu_category_transparent));
            } else {
                itemHolder.leftView.setVisibility(View.GONE);
                itemHolder.tvTitle.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                itemHolder.tvTitle.setTextColor(itemHolder.llContentView.getContext().getResources()
                        .getColor(R.color.gu_category_5A6066));
                itemHolder.llContentView.setBackgroundColor(itemHolder.llContentView.getContext().getResources()
                        .getColor(R.color.gu_category_F3F5F7));
            }
        } else {
            // A null item still gets every property reset, including the click listener, so that a
            // recycled holder keeps no leftover title or click from its previous row.
            itemHolder.tvTitle.setText("");
            itemHolder.llContentView.setOnClickListener(null);
            itemHolder.leftView.setVisibility(View.GONE);
            itemHolder.tvTitle.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            itemHolder.tvTitle.setTextColor(itemHolder.llContentView.getContext().getResources()
                    .getColor(R.color.gu_category_5A6066));
            itemHolder.llContentView.setBackgroundColor(itemHolder.llContentView.getContext().getResources()
                    .getColor(R.color.gu_category_F3F5F7));
        }
    }

    @Override
    public int getItemCount() {
        return null == firstCategories ? 0 : firstCategories.size();
    }

}

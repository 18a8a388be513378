/*
 * Lists first-level category entries as a menu with one MainMenuViewHolder per row. Binding sets
 * the row's name and styles it as selected or not from the entry's isSelect flag. Tapping a row
 * sets that flag and posts a FirstCategoryClickEvent on the default EventBus, carrying the entry's
 * group list and position. setItems replaces the whole list and redraws every row.
 */
package cn.cyroza.staff.buss.category.ui.adapter;

import android.graphics.Typeface;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyroza.staff.buss.category.ui.bean.SecondCategoryList;
import cn.cyroza.staff.buss.category.ui.event.FirstCategoryClickEvent;
import cn.cyroza.staff.buss.guide.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainMenuAdapter extends RecyclerView.Adapter<MainMenuAdapter.MainMenuViewHolder> {

    /**
     * Starts empty and is never reassigned, so it is never null; the constructor and setItems only
     * change its contents.
     */
    private List<SecondCategoryList.FirstCategory> menuItems = new ArrayList<>();

    /**
     * Null or empty input leaves the menu empty; otherwise the references are copied into the
     * adapter's own list.
     */
    public MainMenuAdapter(List<SecondCategoryList.FirstCategory> menuItems) {
        if (menuItems != null && menuItems.size() > 0) {
            this.menuItems.addAll(menuItems);
        }
    }

    @Override
    public MainMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MainMenuViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * newItems must not be null, since addAll throws a NullPointerException on null. Clearing
     * first means an empty list empties the menu, and notifyDataSetChanged makes every visible row
     * bind again.
     */
    public void setItems(List<SecondCategoryList.FirstCategory> newItems) {
        this.menuItems.clear();
        this.menuItems.addAll(newItems);
        notifyDataSetChanged();
    }

    public MainMenuViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gu_category_mainmenu_item, parent, false);
        MainMenuViewHolder holder = new MainMenuViewHolder(itemView);
        return holder;
    }

    public void bindHolder(MainMenuViewHolder holder, final int position) {
        final SecondCategoryList.FirstCategory category = menuItems.get(position);

        if (category != null) {
            holder.nameView.setText(category.secondCategoryName);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Marks the shared entry object itself; the row's look only changes when it is
                    // bound again.
                    category.isSelect = true;
                    EventBus.getDefault().post(new FirstCategoryClickEvent(category.groupCategoryList, position));
                    // Reports the click to the Sensors Data analytics SDK after the event has been
                    // posted.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Both branches set the same four properties, so a recycled row never keeps the look
            // of the item it showed before.
            if (category.isSelect) {
                holder.selectView.setVisibility(View.VISIBLE);
                holder.nameView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                holder.nameView.setTextColor(holder.rootView.getContext().getResources().getColor(R.color.gu_category_0BB887));
                holder.rootView.setBackgroundColor(holder.rootView.getContext().getResources().getColor(R.color.gu_category_transparent));
            } else {
                holder.selectView.setVisibility(View.GONE);
                holder.nameView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                holder.nameView.setTextColor(holder.rootView.getContext().getResources().getColor(R.color.gu_category_5A6066));
                holder.rootView.setBackgroundColor(holder.rootView.getContext().getResources().getColor(R.color.gu_category_F3F5F7));
            }
        } else {
            // A null entry shows no name and drops any click listener left from the row's previous
            // item.
            holder.nameView.setText("");
            holder.rootView.setOnClickListener(null);
        }
    }


    @Override
    public int getItemCount() {
        return menuItems == null ? 0 : menuItems.size();
    }

    /**
     * Looks up its child views once at creation so binding does not search the layout again. The
     * casts require those ids to be a TextView and a RelativeLayout.
     */
    public static class MainMenuViewHolder extends RecyclerView.ViewHolder {

        public final View selectView;

        public final TextView nameView;

        public final RelativeLayout rootView;

        public MainMenuViewHolder(View itemView) {
            super(itemView);

            selectView = itemView.findViewById(R.id.category_main_menu_select_view);
            nameView = (TextView) itemView.findViewById(R.id.category_main_menu_name_view);
            rootView = (RelativeLayout) itemView.findViewById(R.id.category_main_menu_view);
        }

    }

}

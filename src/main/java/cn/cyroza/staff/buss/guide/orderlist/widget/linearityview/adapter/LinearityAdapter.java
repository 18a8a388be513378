package cn.cyroza.staff.buss.guide.orderlist.widget.linearityview.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.cyroza.staff.buss.guide.orderlist.widget.linearityview.LinearityView;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the items of a LinearityView from a list: setData puts one item a row entry, sharing the
 * width, and activates the first; a tap on an item selects it (onItemSelected).
 */
public abstract class LinearityAdapter<T, V extends LinearityView> {
    private final V view;
    private final List<T> data = new ArrayList<>();
    private int selectedPosition;

    public LinearityAdapter(V view) {
        this.view = view;
    }

    public abstract View createItemView(int position, V view);

    public void setData(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        view.getChildParentView().removeAllViews();
        selectedPosition = 0;
        for (int i = 0; i < data.size(); i++) {
            View item = createItemView(i, view);
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemSelected(view, position);
                }
            });
            view.getChildParentView().addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        if (!data.isEmpty()) {
            onItemActivated(view, 0);
        }
    }

    /** The item at position becomes the selected one. */
    public void onItemSelected(V view, int position) {
        selectedPosition = position;
    }

    /** The item at position is shown selected without a tap (after setData). */
    public void onItemActivated(V view, int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public List<T> getData() {
        return data;
    }

    public int getCount() {
        return data.size();
    }

    public View getItemView(int position) {
        return view.getChildParentView().getChildAt(position);
    }

    public Context getContext() {
        return view.getContext();
    }
}

/*
 * Shows hot cities as a titled four-column grid and hides itself whenever there are none. The
 * adapter is made once in the constructor. updateView refills it and toggles the view's
 * visibility, and taps on a city reach the listener set through setOnDivisionHotCityClickListener.
 */
package com.cyroza.ecmall.business.addressManage.widget.AddressSelector.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.address.R;
import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.adapter.DivisionAreaHotAdapter;
import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.listener.AreaClickListener;

import cn.cyroza.staff.buss.areaddress.bean.response.AreaResponse;

import java.util.List;

/**
 * The hot cities above the first level's list: a title and the cities as tags, four a row; hidden
 * while there are none.
 */
public class DivisionAreaHotView extends LinearLayout {
    private DivisionAreaHotAdapter adapter;

    public DivisionAreaHotView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setText(R.string.baddress_hot_city);
        addView(title);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new DivisionAreaHotAdapter(context);
        list.setAdapter(adapter);
        addView(list);
        // Starts hidden until updateView gets at least one city.
        setVisibility(GONE);
    }

    public void setOnDivisionHotCityClickListener(AreaClickListener listener) {
        adapter.setOnAreaClickListener(listener);
    }

    public void updateView(List<AreaResponse.Area> areas) {
        // A null or empty list hides the view and leaves the adapter's earlier cities in place.
        if (areas == null || areas.isEmpty()) {
            goneView();
            return;
        }
        adapter.replaceAreas(areas);
        setVisibility(View.VISIBLE);
    }

    public void goneView() {
        setVisibility(GONE);
    }
}

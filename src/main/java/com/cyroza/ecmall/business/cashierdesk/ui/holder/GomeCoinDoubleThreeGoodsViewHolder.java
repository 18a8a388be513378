/*
 * Shows a CMS floor's goods as a grid inside the row. bind takes the first type's data list and
 * sets a grid with the floor's column count. It then gives the column count, page tag, floor index
 * and list to the one adapter made in the constructor. Finally the container gets the floor's top
 * margin and background.
 */
package com.cyroza.ecmall.business.cashierdesk.ui.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.cashierdesk.cms.bean.response.CmsFloorInfo;
import com.cyroza.ecmall.business.cashierdesk.cms.bean.response.CmsFloorTypesData;
import com.cyroza.ecmall.business.cashierdesk.ui.adapter.ComeCoinGoodsAdapter;
import com.cyroza.ecmall.core.business.R;
import com.cyroza.ecmall.core.widget.utils.DensityUtils2;

import java.util.List;

public class GomeCoinDoubleThreeGoodsViewHolder extends RecyclerView.ViewHolder {

    private Context context;

    private RecyclerView goodsList;
    private RelativeLayout container;

    private ComeCoinGoodsAdapter adapter;

    public GomeCoinDoubleThreeGoodsViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;

        goodsList = itemView.findViewById(R.id.gmp_goods_templet_recycle);
        container = itemView.findViewById(R.id.li_container);

        // Turned off so the inner grid does not scroll on its own inside the outer list.
        goodsList.setNestedScrollingEnabled(false);
        // A single adapter lives as long as the holder and is refilled on each bind.
        adapter = new ComeCoinGoodsAdapter(context);
    }

    public void bind(final CmsFloorInfo floorInfo) {
        // A null floor or an empty type list returns without touching the view. The first type's
        // data list is passed on as it is, even when it is null.
        if (floorInfo == null || floorInfo.types == null || floorInfo.types.isEmpty()) {
            return;
        }
        List<CmsFloorTypesData> floorList = floorInfo.types.get(0).data;
        int columnCount = floorInfo.layout != null ? floorInfo.layout.prodRowNum : 0;
        // GridLayoutManager rejects a span count below 1. A missing layout, or a prodRowNum of 0
        // or less, therefore becomes one column, while 3 stays 3.
        columnCount = Math.max(1, columnCount);

        // A new manager is made on each bind, so a recycled holder picks up the new column count.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, columnCount, LinearLayoutManager.VERTICAL, false);
        goodsList.setLayoutManager(gridLayoutManager);

        if (floorInfo.layout != null) {
            // The adapter gets the column count only when a layout exists. Otherwise it keeps its
            // previous value.
            adapter.setColumnCount(columnCount);
        }

        goodsList.setAdapter(adapter);
        adapter.setPageTag(floorInfo.templetId);
        if (floorInfo.layout != null) {
            adapter.setFloorIndex(floorInfo.layout.buttonFlag);
        }
        adapter.setFloorList(floorList);
        // 布局, 组件
        if(floorInfo.layout != null) {
            // Uses the same margin rule as the other floor holders but with RelativeLayout params.
            // topMargin 1 adds a 10dp top margin; other values only clear the padding.
            if (floorInfo.layout.topMargin == 1) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, DensityUtils2.dipToPx(context, 10.0F), 0, 0);
                container.setLayoutParams(params);
            } else {
                container.setPadding(0, 0, 0, 0);
            }

            if (!TextUtils.isEmpty(floorInfo.layout.templateBgColor)) {
                int bg = Color.parseColor(floorInfo.layout.templateBgColor);
                container.setBackgroundColor(bg);
            }
        }
    }
}

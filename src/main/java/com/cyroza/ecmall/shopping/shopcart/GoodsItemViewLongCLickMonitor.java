package com.cyroza.ecmall.shopping.shopcart;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.cyroza.ecmall.shopping.shopcart.data.bean.GroupInfoModel;
import com.cyroza.ecmall.shopping.shopcart.view.ItemLongClickMaskHelper;

/**
 * The long press on a goods row: it lays the cart's one mask (find similar, collect, delete) over
 * the row's goods area, for that row's goods.
 */
public class GoodsItemViewLongCLickMonitor implements View.OnLongClickListener {

    private final Context context;
    private final GroupInfoModel groupModel;
    private final ShopCartMainAdapter adapter;
    private FrameLayout container;

    public GoodsItemViewLongCLickMonitor(Context context, GroupInfoModel groupModel, ShopCartMainAdapter adapter) {
        this.context = context;
        this.groupModel = groupModel;
        this.adapter = adapter;
    }

    public void setContainerView(FrameLayout container) {
        this.container = container;
        container.setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(View v) {
        ItemLongClickMaskHelper helper = adapter.getLongClickHelper();
        if (helper == null) {
            helper = new ItemLongClickMaskHelper(context);
            helper.setMaskClickListener(new ShopCartItemMaskClickLis(context));
            adapter.setLongClickHelper(helper);
        }
        helper.setGroupInfo(groupModel);
        helper.show(container);
        return true;
    }
}

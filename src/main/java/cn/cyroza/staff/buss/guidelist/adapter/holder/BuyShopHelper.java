/*
 * Fills a row's nested RecyclerView with a horizontal list of the row's main items, making a fresh
 * BuyShopAdapter over item.mainItemInfos on every bind. One spacing decoration, built in the
 * constructor from 12dp, 12dp and 8dp values, is shared by every row the helper binds.
 */
package cn.cyroza.staff.buss.guidelist.adapter.holder;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.guidelist.adapter.BaseHolder;
import cn.cyroza.staff.buss.guidelist.adapter.BuyShopAdapter;
import cn.cyroza.staff.buss.guidelist.bean.AddBuyBaseBean;
import cn.cyroza.staff.buss.guidelist.util.ShopItemDecoration;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.DensityUtils2;

public class BuyShopHelper {

    private Context context;
    private final ShopItemDecoration itemDecoration;

    public BuyShopHelper(Context context){
        this.context = context;
        itemDecoration = new ShopItemDecoration(DensityUtils2.dip2px(context,12.0F),DensityUtils2.dip2px(context,12.0F), DensityUtils2.dip2px(context,8.0F),context);
    }

    public void bindView(AddBuyBaseBean item, BaseHolder vh) {
        RecyclerView recyclerView = (RecyclerView) vh.findView(R.id.rv_shop_buy);
        recyclerView.removeAllViews();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Removing before adding means a recycled RecyclerView keeps a single copy of the shared
        // decoration instead of adding its spacing again on each rebind.
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration);
        BuyShopAdapter buyShopAdapter = new BuyShopAdapter(context,item.mainItemInfos,R.layout.sh_addbuylist_item_shopitem);
        recyclerView.setAdapter(buyShopAdapter);
        buyShopAdapter.notifyDataSetChanged();
    }
}

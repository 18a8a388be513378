/*
 * Feeds the warranty cart list through BaseTypedAdapter, taking each row's type from the ListItem
 * itself and binding the row by that type. Goods rows and the summary row are filled by a fresh
 * GoodsItemBinder or WarrantySummaryBinder on every bind, and the summary binder also receives the
 * cart request for its deposit screen. Spacer rows only have their height changed.
 */
package cn.cyroza.staff.buss.extendwarranty.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.LinearLayout;

import cn.cyroza.staff.buss.extendwarranty.adapter.binder.GoodsItemBinder;
import cn.cyroza.staff.buss.extendwarranty.adapter.binder.WarrantySummaryBinder;
import cn.cyroza.staff.buss.extendwarranty.bean.request.QueryWarrantyCartRequest;
import cn.cyroza.staff.buss.extendwarranty.model.CountItem;
import cn.cyroza.staff.buss.extendwarranty.model.GoodsItem;
import cn.cyroza.staff.buss.extendwarranty.model.ListItem;
import cn.cyroza.staff.buss.extendwarranty.model.SummaryItem;
import cn.cyroza.staff.buss.guidelist.adapter.BaseTypedAdapter;
import cn.cyroza.staff.buss.guidelist.adapter.ItemViewHolder;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 延保购物车adapter
 *
 */

public class WarrantyCartAdapter extends BaseTypedAdapter<ListItem> {
    private List<ListItem> items = new ArrayList<>();
    private Context context;
    private QueryWarrantyCartRequest request;

    /**
     * The list is passed to the superclass and also kept in the items field, which getItemType
     * reads; the request is held only to be handed to each new WarrantySummaryBinder.
     */
    public WarrantyCartAdapter(Context context, List<ListItem> items, QueryWarrantyCartRequest request, int[] itemLayouts) {
        super(context, items, itemLayouts);
        this.items = items;
        this.context = context;
        this.request = request;
    }


    @Override
    public int getItemType(int position) {
        // The type comes from the item stored at that position, not from the position itself.
        ListItem item = items.get(position);
        return item.getType();
    }

    @Override
    public void bind(ItemViewHolder itemViewHolder, ListItem listItem, int position, int viewType) {
        // Each case casts to a fixed class, so a row bound with viewType 0 must hold a GoodsItem,
        // 1 a CountItem and 2 a SummaryItem, or the cast throws ClassCastException; any other
        // viewType binds nothing.
        switch (viewType) {
            case 0:
                new GoodsItemBinder(context).bind((GoodsItem) listItem, itemViewHolder);
                break;
            case 1:
                CountItem countItem = (CountItem) listItem;
                LinearLayout view = (LinearLayout) itemViewHolder.findView(R.id.sh_extendwarranty_space);
                RecyclerView.LayoutParams nParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                // A count of exactly 1 gives a 95dp spacer; any other count, 0 included, gives
                // 20dp.
                if (countItem.getCount() == 1) {
                    nParams.height = (int) DensityUtils.dpToPx(context, 95f);
                } else {
                    nParams.height = (int) DensityUtils.dpToPx(context, 20f);
                }
                // The modified params are set back on the view so the new height is applied.
                view.setLayoutParams(nParams);
                break;

            case 2:
                new WarrantySummaryBinder(context, request).bind((SummaryItem) listItem, itemViewHolder);
                break;

        }
    }

}

/*
 * Binds a mixed list of cart rows for the extended warranty screen, choosing how to bind each row
 * from its item's type code. Type 0 is a goods row, type 1 is a spacer sized from its item's
 * count, and type 2 is a summary row that also gets the request given at construction.
 */
package cn.cyroza.staff.buss.extendwarranty.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.extendwarranty.adapter.holder.BottomInfoHolder;
import cn.cyroza.staff.buss.extendwarranty.adapter.holder.GoodsInfoHolder;
import cn.cyroza.staff.buss.extendwarranty.bean.request.QueryWarrantyCartRequest;
import cn.cyroza.staff.buss.extendwarranty.item.CartItem;
import cn.cyroza.staff.buss.extendwarranty.item.DividerItem;
import cn.cyroza.staff.buss.extendwarranty.item.GoodsItem;
import cn.cyroza.staff.buss.extendwarranty.item.SummaryItem;
import cn.cyroza.staff.buss.guidelist.adapter.BaseHolder;
import cn.cyroza.staff.buss.guidelist.adapter.MultiLayoutsRecycleBaseAdapter;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ExtendWarrantyAdapter extends MultiLayoutsRecycleBaseAdapter<CartItem> {
    private Context context;
    /**
     * Points to the same list passed to the superclass, so getItemType reads types from the list
     * being shown.
     */
    private List<CartItem> items = new ArrayList<>();
    private QueryWarrantyCartRequest request;
    public ExtendWarrantyAdapter(Context context, List<CartItem> list,QueryWarrantyCartRequest req, int[] xml) {
        super(context, list, xml);
        items = list;
        this.context = context;
        request = req;
    }

    @Override
    public int getItemType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void bindItemOfType(BaseHolder holder, CartItem item, int position, int itemType) {
        // Each item's getType must match its class, or the cast in its case throws
        // ClassCastException; any other type code binds nothing.
        switch (itemType) {
            case 0:
                // A new binder is created on every bind rather than kept on the holder.
                new GoodsInfoHolder(context).bind((GoodsItem) item, holder);
                break;
            case 1:
                DividerItem dividerItem= (DividerItem) item;
                LinearLayout linearLayout=(LinearLayout) holder.findView(R.id.sh_extendwarranty_space);
                // The cast holds only if the spacer is the row's root view, since the RecyclerView
                // supplies that view's params.
                RecyclerView.LayoutParams params=(RecyclerView.LayoutParams)linearLayout.getLayoutParams();
               // A count of exactly 1 gives a 95 dp spacer; any other count, such as 3, gives 20
               // dp.
               if(dividerItem.getCount()==1){
                    params.height=ScreenUtils.dpToPx(context, 95);
                }else {
                    params.height=ScreenUtils.dpToPx(context, 20);
                }
                linearLayout.setLayoutParams(params);
            break;
            case 2:
                new BottomInfoHolder(context,request).bind((SummaryItem) item, holder);
                break;
        }
    }
}

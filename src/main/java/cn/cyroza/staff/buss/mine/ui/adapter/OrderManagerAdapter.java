/*
 * Lists order-management entries. Each row shows a remote logo, a name and a count badge taken
 * from an OrderManagerItemData. The overridden adapter methods delegate to createHolder and
 * bindHolder, and bindHolder runs the base binding first. The badge is set through BadgeViewHelper
 * from the item's order number. The row view's tag holds the item.
 */
package cn.cyroza.staff.buss.mine.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.account.R;
import cn.cyroza.staff.buss.mine.bean.OrderManagerItemData;
import cn.cyroza.staff.buss.mine.util.BadgeViewHelper;
import cn.cyroza.staff.buss.mine.ui.adapter.base.BaseAdapter;

import com.cyroza.mobile.frame.image.ImageManager;

/**
 * @description 用户中心--订单管理tab adapter
 */
public class OrderManagerAdapter extends BaseAdapter<RecyclerView.ViewHolder, OrderManagerItemData> {

    public OrderManagerAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.ac_order_manager_list_item;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return createHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is valid only while createHolder returns an OrderManagerViewHolder.
        bindHolder((OrderManagerViewHolder) holder, position);
    }

    protected OrderManagerViewHolder createHolder(View view, int viewType) {
        return new OrderManagerViewHolder(view);
    }

    public void bindHolder(OrderManagerViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        OrderManagerItemData itemData = items.get(position);
        // The logo falls back to the default list icon when loading fails.
        ImageManager.getInstance().with(context)
                .load(itemData.getImg())
                .noCache()
                .error(R.drawable.ac_ic_mine_list_default)
                .into(holder.logo);

        holder.auditingText.setText(itemData.getName());
        //1.设置未读数目
        BadgeViewHelper.setBadgeCount(holder.auditingCount, itemData.getOrderNum());
        // Listeners get the whole item from the tag, not just its position.
        holder.itemView.setTag(itemData);
    }

    static class OrderManagerViewHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView auditingText;
        TextView auditingCount;

        /**
         * Each view is looked up once per holder and reused on every rebind.
         */
        OrderManagerViewHolder(View itemView) {
            super(itemView);
            auditingText = itemView.findViewById(R.id.tv_ac_name);
            auditingCount = itemView.findViewById(R.id.tv_ac_count);
            logo = itemView.findViewById(R.id.iv_ac_item_logo);
        }
    }
}

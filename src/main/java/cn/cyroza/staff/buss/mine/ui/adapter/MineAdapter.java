/*
 * Renders the mine page's shortcut entries as rows with an icon, a label and an optional badge,
 * and lets callers change a shortcut's badge by its type. updateExtras changes the bound items in
 * place and redraws the whole list. onBindViewHolder then turns each item's extras code into a red
 * dot, a text tip or nothing.
 */
package cn.cyroza.staff.buss.mine.ui.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyroza.staff.buss.account.R;
import cn.cyroza.staff.buss.mine.bean.response.MinePageResponse;
import cn.cyroza.staff.buss.mine.ui.adapter2.BaseListAdapter;

import com.cyroza.mobile.frame.image.ImageLoader;

public class MineAdapter extends BaseListAdapter<MineAdapter.MineViewHolder, MinePageResponse.TempletInfoListBean.ShortcutListBean> {

    public MineAdapter(Context context) {
        super(context);
    }

    /**
     * 更新指定type的角标内容
     *
     * @param extras 角标类型：0为不显示角标，1为显示角标，2为“未申请”角标，3为“待审核”角标
     */
    public void updateExtras(String type, int extras) {
        for (MinePageResponse.TempletInfoListBean.ShortcutListBean shortcutListBean : items) {
            // type is the receiver of equals, so it must not be null, while items whose own type
            // is null simply do not match; every matching item is updated, not just the first.
            if (type.equals(shortcutListBean.getType())) {
                shortcutListBean.setExtras(extras);
            }
        }
        // A full refresh is used because the positions of the matched items are not tracked.
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.ac_list_item_mine;
    }

    @Override
    protected MineViewHolder createViewHolder(View view, int viewType) {
        return new MineViewHolder(view);
    }

    static class MineViewHolder extends RecyclerView.ViewHolder {
        ImageView logoView;
        TextView nameView;
        TextView tipView;
        View redDotView;

        public MineViewHolder(View v) {
            super(v);

            logoView = (ImageView) v.findViewById(R.id.iv_ac_item_logo);
            nameView = (TextView) v.findViewById(R.id.tv_mine_item_name);
            redDotView = v.findViewById(R.id.tv_red_circle);
            tipView = (TextView) v.findViewById(R.id.tv_tip_not_application);
        }
    }

    @Override
    public void onBindViewHolder(MineViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        MinePageResponse.TempletInfoListBean.ShortcutListBean bean = items.get(position);
        holder.nameView.setText(bean.getLetters());
        ImageLoader.getInstance().with(context)
                .load(bean.getAndroidImgUrl())
                .fitCenter()
                .placeholder(R.drawable.ac_ic_mine_list_default)
                .into(holder.logoView);
        // The whole bean is the tag, so a click handler can read its type and other fields from
        // the clicked view.
        holder.itemView.setTag(bean);

        // Both badge views are hidden first because holders are recycled; without this a row could
        // keep a badge from the item it showed before. With extras 0, or any value other than 1, 2
        // or 3, both stay hidden.
        holder.redDotView.setVisibility(View.GONE);
        holder.tipView.setVisibility(View.GONE);
        if (bean.getExtras() == 1) {
            holder.redDotView.setVisibility(View.VISIBLE);
        } else if (bean.getExtras() == 2) {//未申请
            holder.tipView.setVisibility(View.VISIBLE);
            holder.tipView.setText("未申请");
        } else if (bean.getExtras() == 3) {//待审核
            holder.tipView.setVisibility(View.VISIBLE);
            holder.tipView.setText("待审核");
        }
    }

}

package cn.cyroza.staff.buss.guidelist.sticky;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import cn.cyroza.staff.buss.guidelist.adapter.ItemViewHolder;

/**
 * 吸顶的适配器
 */
public interface StickyAdapter<T extends RecyclerView.ViewHolder> {

    /**
     * 是否是头部
     *
     * @param itemPosition
     * @return
     */
    boolean isHeader(int itemPosition);

    /**
     * 创建vh
     * @param parent
     * @param headerPosition
     * @return
     */
    ItemViewHolder createViewHolder(ViewGroup parent, int headerPosition);

    /**
     * 绑定数据
     * @param viewholder
     * @param headerPosition
     */
    void bindViewHolder(ItemViewHolder viewholder, int headerPosition);
}

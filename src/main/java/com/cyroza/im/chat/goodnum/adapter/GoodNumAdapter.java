package com.cyroza.im.chat.goodnum.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.chat.factory.ChatHolderFactory;
import com.cyroza.im.chat.factory.GoodNumHolderFactory;
import com.cyroza.im.chat.goodnum.listener.GoodNumClickListener;
import com.cyroza.im.chat.goodnum.data.GomeNumber;
import com.cyroza.im.chat.goodnum.data.GoodNumItem;
import com.cyroza.im.chat.goodnum.viewholder.GoodNumViewHolder;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The insert and reorder methods assume the list holds all top items first, then all normal items,
 * each group ordered by getRealShowTime from newest to oldest.
 */
public class GoodNumAdapter extends RecyclerView.Adapter {

    private List<GoodNumItem> items = new ArrayList<GoodNumItem>();
    private GoodNumClickListener listener;

    private ChatHolderFactory itemFactory = new GoodNumHolderFactory();

    public void setListener(GoodNumClickListener goodNumCardClickListener) {
        this.listener = goodNumCardClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder = null;
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.im_item_good_num, viewGroup, false);
        holder = itemFactory.createViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final GoodNumItem item = getItem(position);
        if (item == null) {
            return;
        }
        if (holder instanceof GoodNumViewHolder) {
            GoodNumViewHolder viewHolder = (GoodNumViewHolder) holder;
            // 号码名称、头像
            GomeNumber gomeNumber = item.getGomeNumber();
            if (gomeNumber != null) {
                viewHolder.title.setText(gomeNumber.name);
                // The tag holds the URL last bound to this row, so a rebind with the same URL
                // skips reloading. The first bind uses loadImage, and a later change of URL uses
                // the 1/8 width, 1:1 ratio loader.
                if (holder.itemView.getTag() == null) {
                    holder.itemView.setTag(gomeNumber.imageUrl);
                    ImageLoader2.loadImage(holder.itemView.getContext(), viewHolder.icon, gomeNumber.imageUrl);
                } else if (!holder.itemView.getTag().equals(gomeNumber.imageUrl)) {
                    holder.itemView.setTag(gomeNumber.imageUrl);
                    // 1/8
                    ImageLoader2.loadImageByRatio(holder.itemView.getContext(), viewHolder.icon, gomeNumber.imageUrl, ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);
                }
            }
            // 消息内容
            long unReadCount = item.getUnReadCount();
            // For example, 3 unread messages and "hi" show as "[3]hi".
            String lastMsg = unReadCount > 0 ? "[" + unReadCount + "]" + item.getLastMsg() : item.getLastMsg();
            viewHolder.content.setText(lastMsg);
            // 消息时间
            viewHolder.time.setText(item.getLastMsgTime());
            // 是否有角标
            viewHolder.point.setVisibility(unReadCount > 0 ? View.VISIBLE : View.GONE);
            // 是否置顶
            viewHolder.itemView.setBackgroundColor(item.isTopItem() ? holder.itemView.getContext().getResources().getColor(R.color.im_good_num_top_gray) : holder.itemView.getContext().getResources().getColor(R.color.transparent));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it reflects moves made after binding.
                // setListener must be called before rows are clicked.
                listener.onGoodNumClick(v, holder.getAdapterPosition(), item);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onGoodNumLongClick(v, holder.getAdapterPosition(), item);
                return true;
            }
        });
    }

    private GoodNumItem getItem(int position) {
        if (ListUtils.isEmpty(items)) {
            return null;
        }
        // An out-of-range position returns null, and onBindViewHolder then skips the row.
        return position < items.size() && position >= 0 ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return ListUtils.isEmpty(items) ? 0 : items.size();
    }

    /**
     * 新消息、新添加的 插入 到 列表
     */
    public void insertItem(GoodNumItem item) {
        LogUtils.logInfo("GoodNumAdapter", "insertAndUpdateItemData--start");
        if (!ListUtils.isEmpty(items)) {
            int index = findInsertPosition(item);
            if (index >= items.size()) {
                items.add(item);
            } else {
                items.add(index, item);
            }
        } else {
            items.add(item);
        }
        notifyDataSetChanged();
        LogUtils.logInfo("GoodNumAdapter", "insertAndUpdateItemData--end");
    }

    /**
     * 找到置顶/普通的插入位置
     */
    private int findInsertPosition(GoodNumItem item) {
        // Returns an index into the whole list. A new item goes before the first item of its group
        // that is older, and after items with an equal time. For example, tops with times 9 and 5
        // and a new top with time 7 give index 1. Two tops, normals with times 8 and 4, and a new
        // normal with time 6 give 2 + 1 = 3.
        boolean insertTop = item.isTopItem();
        int index = 0;
        List<GoodNumItem> tops = new ArrayList<>();
        List<GoodNumItem> normals = new ArrayList<>();
        for (GoodNumItem myItem : items) {
            if (myItem.isTopItem()) {
                // 置顶
                tops.add(myItem);
            } else {
                // 普通
                normals.add(myItem);
            }
        }
        // 置顶插入
        if (insertTop) {
            if (!ListUtils.isEmpty(tops)) {
                for (int i = 0; i < tops.size(); i++) {
                    GoodNumItem top = tops.get(i);
                    if (item.getRealShowTime() > top.getRealShowTime()) {
                        index = i;
                        LogUtils.logInfo("GoodNumAdapter", "置顶中找到位置：" + index);
                        break;
                    } else {
                        if (i == (tops.size() - 1)) {
                            index = tops.size();
                            LogUtils.logInfo("GoodNumAdapter", "置顶中没找到位置，插入最后：" + index);
                        }
                        continue;
                    }
                }
            }
            LogUtils.logInfo("GoodNumAdapter", "置顶的插入位置" + index);
        } else {
            // 普通的插入
            if (!ListUtils.isEmpty(normals)) {
                for (int i = 0; i < normals.size(); i++) {
                    GoodNumItem normal = normals.get(i);
                    if (item.getRealShowTime() > normal.getRealShowTime()) {
                        index = i;
                        LogUtils.logInfo("GoodNumAdapter", "普通中找到位置：" + index);
                        break;
                    } else {
                        if (i == (normals.size() - 1)) {
                            index = normals.size();
                            LogUtils.logInfo("GoodNumAdapter", "普通中没找到位置，插入最后：" + index);
                        }
                        continue;
                    }
                }
                // 普通元素需要偏移到 置顶元素的后面
                index = tops.size() + index;
            } else {
                index = tops.size();
            }
            LogUtils.logInfo("GoodNumAdapter", "普通的插入位置" + index);
        }
        return index;
    }

    public void removeItem(GoodNumItem item) {
        int index = indexOfItem(item);
        items.remove(index);
        notifyDataSetChanged();
    }

    private int indexOfItem(GoodNumItem item) {
        // Returns -1 when no stored item equals the argument.
        return items.indexOf(item);
    }

    /**
     * 加载初始数据
     */
    public void setItems(List<GoodNumItem> items) {
        // A null or empty list is ignored and the current items stay. Otherwise the adapter keeps
        // the caller's list itself, so later changes to that list show up here.
        if (ListUtils.isEmpty(items)) {
            return;
        }
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 同一个号码的消息 更新 列表元素的内容、时间 并 排序
     */
    public void updateAndMoveItem(GoodNumItem item) {
        LogUtils.logInfo("GoodNumAdapter", "updateAndMoveItemData--start");
        // 找到当前位置
        int index = -1;
        for (GoodNumItem myItem : items) {
            LogUtils.logInfo("GoodNumAdapter", "遍历:" + myItem.getGroupId() + "|" + item.getGroupId());
            LogUtils.logInfo("GoodNumAdapter", "列表是否包含：" + myItem.getGroupId().equals(item.getGroupId()));
            // Matches by group id, not by equals. The stored entry is replaced by the given
            // object, and every stored item must have a non-null group id.
            if (myItem.getGroupId().equals(item.getGroupId())) {
                index = indexOfItem(myItem);
                LogUtils.logInfo("GoodNumAdapter", "拿到的索引：" + index);
                break;
            }
        }
        // 新添加的不在此方法中进行添加
        if (index < 0) {
            return;
        }
        LogUtils.logInfo("GoodNumAdapter", "remove前：" + items.size());
        // The old entry is removed first so findInsertPosition does not compare the item against
        // itself.
        items.remove(index);
        LogUtils.logInfo("GoodNumAdapter", "remove后：" + items.size());
        // 新位置
        int newIndex = findInsertPosition(item);
        // 插入到新位置
        items.add(newIndex, item);
        notifyDataSetChanged();
        LogUtils.logInfo("GoodNumAdapter", "updateAndMoveItemData--end");
    }

    /**
     * 将某个置顶元素按显示时间移动到置顶元素中的对应位置
     */
    public void reorderTopItem(GoodNumItem item) {
        // Looks the item up with equals. Because top items lead the list, an index among tops is
        // also its index in the whole list.
        int index = indexOfItem(item);
        if (index < 0) {
            return;
        }
        items.remove(index);
        // 获取所有的置顶元素
        List<GoodNumItem> tops = new ArrayList<>();
        for (GoodNumItem goodNumItem : items) {
            if (goodNumItem.isTopItem()) {
                tops.add(goodNumItem);
            }
        }
        int newIndex = 0;
        if (!tops.isEmpty()) {
            for (int i = 0; i < tops.size(); i++) {
                GoodNumItem top = tops.get(i);
                if (item.getRealShowTime() > top.getRealShowTime()) {
                    newIndex = i;
                    break;
                } else {
                    if (i == tops.size() - 1) {
                        newIndex = tops.size();
                    }
                    continue;
                }
            }
        }
        items.add(newIndex, item);
        // Moving and then rebinding lets the row animate to its new place and show its updated
        // content.
        notifyItemMoved(index, newIndex);
        notifyItemChanged(newIndex);
    }

    /**
     * 将某个普通元素按显示时间移动到置顶元素之后的对应位置
     */
    public void reorderNormalItem(GoodNumItem item) {
        int index = indexOfItem(item);
        if (index < 0) {
            return;
        }
        items.remove(index);
        // 获取所有的普通元素
        List<GoodNumItem> normals = new ArrayList<>();
        List<GoodNumItem> tops = new ArrayList<>();
        for (GoodNumItem goodNumItem : items) {
            if (goodNumItem.isTopItem()) {
                tops.add(goodNumItem);
            } else {
                normals.add(goodNumItem);
            }
        }
        int newIndex = 0;
        for (int i = 0; i < normals.size(); i++) {
            GoodNumItem normal = normals.get(i);
            if (item.getRealShowTime() > normal.getRealShowTime()) {
                newIndex = i;
                break;
            } else {
                if (i == normals.size() - 1) {
                    newIndex = normals.size();
                }
                continue;
            }
        }
        newIndex = tops.size() + newIndex;
        // An index past the end means the item is the oldest normal item, so it is appended. The
        // old index is also rebound because the neighbouring rows shift.
        if (newIndex >= items.size()) {
            items.add(item);
            notifyItemMoved(index, items.size() - 1);
            notifyItemChanged(items.size() - 1);
            notifyItemChanged(index);
        } else {
            items.add(newIndex, item);
            notifyItemMoved(index, newIndex);
            notifyItemChanged(newIndex);
            notifyItemChanged(index);
        }
    }
}

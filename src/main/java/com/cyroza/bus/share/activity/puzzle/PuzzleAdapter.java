/*
 * Backs the puzzle's horizontal image list and keeps a numbered selection of one to five images.
 * Each ImageItem holds its url and its 1-based selection order, or -1 when unselected, and
 * selectedCount counts the selected items. A click toggles an item, renumbers the rest so the
 * orders stay 1..n with no gaps, rebinds every row, and passes the selected urls, ordered by
 * number, to the listener.
 */
package com.cyroza.bus.share.activity.puzzle;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.bus.poster.widgets.NiceImageView;
import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.mcp.share.utils.ShareLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 拼图RecycleView适配器
 */
public class PuzzleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 图片集合
     */
    private List<ImageItem> items;
    /**
     * 图片加载与选择状态的回调
     */
    private ImageSelectListener listener;
    /**
     * 当前被选中的图片数量
     */
    private int selectedCount = 0;

    /**
     * @param imageUrls 原始图片url列表
     * @param listener  图片加载与选择状态的回调
     */
    public PuzzleAdapter(List<String> imageUrls, ImageSelectListener listener) {
        // Binding and toggling call the listener without a null check, so it is required up front.
        if (listener == null) {
            throw new IllegalArgumentException("puzzleRvAdapterIter is null");
        }

        // 将原始数据包装成集合
        this.items = new ArrayList<>();
        // imageUrls must not be null. An empty list leaves selectedCount at 0, and the first click
        // then selects number 1.
        for (int i = 0; i < imageUrls.size(); i++) {
            String url = imageUrls.get(i);
            ImageItem item = new ImageItem(url);
            // 初始数量默认为1，默认所有图片中第一张被选中
            if (i == 0) {
                item.index = 1;
                selectedCount = 1;
            }
            items.add(item);
        }

        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public PuzzleViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_puzzle_image, parent, false);
        return new PuzzleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder absHolder, int position) {
        bindHolder((PuzzleViewHolder) absHolder, position);
    }

    public interface ImageSelectListener {

        void showToast(String text);

        void onSelectionChanged(List<String> imgUrls);

        void loadImage(ImageView imageView, String url);
    }

    public void bindHolder(PuzzleViewHolder holder, final int position) {
        // The first row shows the start spacer as INVISIBLE, which keeps its space, and the last
        // row does the same with the end spacer; every other row hides both with GONE. A single
        // row shows both.
        if (position == 0) {
            holder.startView.setVisibility(View.INVISIBLE);
        } else {
            holder.startView.setVisibility(View.GONE);
        }

        if (position == items.size() - 1) {
            holder.endView.setVisibility(View.INVISIBLE);
        } else {
            holder.endView.setVisibility(View.GONE);
        }

        ImageItem item = items.get(position);
        // The image is requested again on every bind, including each rebind after a selection
        // change.
        listener.loadImage(holder.image, item.url);

        if (item.index == -1) {
            holder.indexText.setText("");
            holder.indexText.setSelected(false);
        } else {
            holder.indexText.setText(String.valueOf(item.index));
            holder.indexText.setSelected(true);
        }
        // The position is fixed at bind time; items never reorder and every click rebinds all
        // rows, so it stays correct.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                toggleSelection(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 通知拼图选择状态改变
     *
     * @param position 被点击图片位置
     */
    private void toggleSelection(int position) {
        final ImageItem clickedItem = items.get(position);
        if (clickedItem.index == -1) {// 这个图片目前是未被选择状态
            //最多只能选五张
            if (selectedCount == 5) {
                listener.showToast("最多选择5张图片");
                return;
            }
            selectedCount++;
            clickedItem.index = selectedCount;
        } else {// 这个图片目前是选择状态
            // The last selected image cannot be removed, so a non-empty list keeps at least one
            // selected.
            if (selectedCount == 1) {
                listener.showToast("最少选择1张图片");
                return;
            }
            // 小于这个图片index的数字不变。大于这个图片index的数字全部-1
            for (int j = 0; j < items.size(); j++) {
                if (items.get(j).index != -1 && items.get(j).index > clickedItem.index) {
                    items.get(j).index--;
                }
            }
            selectedCount--;
            clickedItem.index = -1;
        }

        // 通知RecycleView更新
        notifyDataSetChanged();

        // Each selected item fills slot index - 1, which relies on the numbers being exactly
        // 1..selectedCount. With a=2 and c=1 the result is [c, a].
        String[] array = new String[selectedCount];
        // 拼接选中后的url集合
        for (ImageItem item : items) {
            if (item.index != -1) {
                array[item.index - 1] = item.url;
            }
        }

        // 将全部选中后的集合回调外部
        listener.onSelectionChanged(Arrays.asList(array));
        ShareLog.e("PuzzleRvAdapter", items.toString());
    }

    /**
     * 数据封装
     */
    static class ImageItem {

        public ImageItem(String url) {
            this.url = url;
        }

        /**
         * 图片URL
         */
        public String url;
        /**
         * 展示在指示器上的图片索引
         */
        public int index = -1;

        @Override
        public String toString() {
            return "Bean{" +
                    "url='" + url + '\'' +
                    ", index=" + index +
                    '}';
        }
    }

    /**
     * Caches the views of one item_puzzle_image row; startView and endView are the edge spacers
     * that bindHolder toggles.
     */
    static class PuzzleViewHolder extends RecyclerView.ViewHolder {
        NiceImageView image;
        TextView indexText;
        View startView;
        View endView;

        public PuzzleViewHolder(View itemView) {
            super(itemView);
            image = (NiceImageView) itemView.findViewById(R.id.iv_puzzle_image);
            indexText = (TextView) itemView.findViewById(R.id.tv_puzzle_image_index);
            startView = itemView.findViewById(R.id.view_start);
            endView = itemView.findViewById(R.id.view_end);
        }
    }
}

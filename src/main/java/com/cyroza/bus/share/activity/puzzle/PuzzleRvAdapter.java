/*
 * Shows a list of image URLs as tappable tiles and keeps a numbered selection order among them,
 * with between one and five images selected. The constructor preselects the first URL as number 1.
 * Each tap goes through toggleItem, which renumbers the selection, redraws every tile with
 * notifyDataSetChanged and reports the selected URLs, in selection order, to the
 * PuzzleRvAdapterIter callback. Image loading and toasts are also handed to that callback. The
 * badge color depends on the app name, which is read once from ShareUtils in the constructor.
 */
package com.cyroza.bus.share.activity.puzzle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.bus.poster.widgets.NiceImageView;
import com.cyroza.bus.share.utils.ShareUtils;
import com.cyroza.bus.share.view.CircleIndexView;
import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.mcp.share.utils.ShareLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PuzzleRvAdapter extends RecyclerView.Adapter {
    /**
     * Per-image state. index is the 1-based position in the selection order, or -1 when the image
     * is not selected.
     */
    static class Bean{
        public String url;
        public int index = -1;
        public Bean(String url) {
            this.url = url;
        }

        @NonNull
        @Override
        public String toString() {
            return "Bean{" +
                    "url='" + url + '\'' +
                    ", index=" + index +
                    '}';
        }
    }
    static class ViewHolder extends RecyclerView.ViewHolder{
        NiceImageView image;
        CircleIndexView index;
        //第一个隐藏
        View start;
        //最后一个隐藏
        View end;
        public ViewHolder(Context context,@NonNull View itemView, String shareType) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_puzzle_image);
            index = itemView.findViewById(R.id.tv_puzzle_image_index);
            start = itemView.findViewById(R.id.view_start);
            end = itemView.findViewById(R.id.view_end);
        }
    }
    /**
     * Everything the adapter needs from outside the list goes through this callback, so the
     * constructor rejects a null one.
     */
    public interface PuzzleRvAdapterIter{
        /**
         * 选中图片通知外界
         */
        void notifyDataSetChanged(List<String> selectedUrls);

        /**
         * 展示toast
         */
        void showToast(String message);

        /**
         * 图片下载
         */
        void downloadImage(ImageView imageView, String url);
    }
    private List<Bean> beans;
    private Context contextField;
    private PuzzleRvAdapterIter iter;
    /**
     * Count of beans whose index is not -1. toggleItem keeps it in step so that the selected
     * indexes are always exactly 1..selectedCount.
     */
    private int selectedCount;
    /**
     * App name from ShareUtils.getAppName. It is passed to setIndexColor on every bind to choose
     * the badge color.
     */
    private String channelName;

    /**
     * Only the first URL starts selected. selectedCount becomes 1 for a non-empty list and stays 0
     * for an empty one. A null urls list throws NullPointerException at urls.size().
     */
    public PuzzleRvAdapter(Context context,List<String> urls,PuzzleRvAdapterIter puzzleRvAdapterIter) {
        contextField = context;
        if (puzzleRvAdapterIter == null){
            throw new IllegalArgumentException("puzzleRvAdapterIter is null");
        }
        channelName = ShareUtils.getAppName(context);
        beans = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            Bean o = new Bean(url);
            if (i == 0){
                o.index = 1;
                selectedCount = 1;
            }
            beans.add(o);
        }
        this.iter = puzzleRvAdapterIter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @NonNull
    public ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_puzzle_image, parent, false);
        return new ViewHolder(contextField,view,channelName);
    }

    /**
     * Only the selected color depends on the name; unselected badges share one color for every
     * name. Names not listed fall back to the same selected color as the first case. A null
     * channelName would throw NullPointerException, because a switch on a null String does.
     */
    public void setIndexColor(CircleIndexView view,String channelName,boolean isSelected){
        switch (channelName){
            case "真快乐":
            case "小美帮帮":
                view.setBgColor(isSelected ? contextField.getResources().getColor(R.color.share_puzzle_btn_common_color) : contextField.getResources().getColor(R.color.share_color_33000000));
                break;
            case "共享零售":
            case "国美共享":
                view.setBgColor(isSelected ? contextField.getResources().getColor(R.color.share_color_5058FF) : contextField.getResources().getColor(R.color.share_color_33000000));
                break;
            case "小美帮客":
                view.setBgColor(isSelected ? contextField.getResources().getColor(R.color.share_color_0A9C70) : contextField.getResources().getColor(R.color.share_color_33000000));
                break;
            default:
                view.setBgColor(isSelected ? contextField.getResources().getColor(R.color.share_puzzle_btn_common_color) : contextField.getResources().getColor(R.color.share_color_33000000));
                break;
        }
    }

    /**
     * INVISIBLE keeps a spacer's room while GONE removes it, so only the row's outer ends get the
     * extra space. With a single item, both spacers are kept.
     */
    public void bindItem(@NonNull ViewHolder holder,final int position) {
          if(position == 0){
              holder.start.setVisibility(View.INVISIBLE);
          }else {
              holder.start.setVisibility(View.GONE);
          }
          if(position == beans.size() - 1){
              holder.end.setVisibility(View.INVISIBLE);
          }else {
              holder.end.setVisibility(View.GONE);
          }

        Bean bean = beans.get(position);
        // Holders are recycled between positions, so every bind asks the callback to load the
        // image into the reused view again.
        iter.downloadImage(holder.image,bean.url);
        // An empty, unselected badge for -1; otherwise the badge shows the selection number in the
        // selected color.
        if (bean.index == -1){
            holder.index.setText("");
            holder.index.setSelected(false);
            setIndexColor(holder.index,channelName,false);
        }else {
            holder.index.setText(String.valueOf(bean.index));
            holder.index.setSelected(true);
            setIndexColor(holder.index,channelName,true);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleItem(position);
            }
        });

    }

    /**
     * Selecting appends the bean at number selectedCount+1. For example, with A=1, B=2, C=3,
     * tapping D gives D=4. Deselecting B instead makes C=2 and leaves selectedCount at 2. Each
     * limit check returns before anything changes, so the count never leaves 1..5.
     */
    private void toggleItem(int position) {
        Bean bean = beans.get(position);
        if (bean.index == -1){
            //选中
            if (selectedCount == 5){
                //最多支持选中5个图片
                iter.showToast("最多选择5张图片");
                return;
            }
            selectedCount++;
            bean.index = selectedCount;
        }else {
            //取消
            if (selectedCount == 1){
                iter.showToast("最少选择1张图片");
                return;
            }
            // Closes the gap left by the removed number: every selected bean numbered above it
            // moves down by one.
            for (int i = 0; i < beans.size(); i++) {
                if (beans.get(i).index != -1 && beans.get(i).index > bean.index){
                    beans.get(i).index--;
                }
            }
            selectedCount--;
            bean.index = -1;
        }
        notifyDataSetChanged();
        // Indexes are exactly 1..selectedCount, so each selected URL lands in slot index-1 and no
        // slot stays null.
        String[] selectedUrls = new String[selectedCount];
        for (Bean item : beans) {
            if (item.index != -1){
                selectedUrls[item.index - 1] = item.url;
            }
        }
        // Arrays.asList returns a fixed-size list backed by the array. The callback gets the URLs
        // ordered by selection number, not by list position.
        List<String> strings = Arrays.asList(selectedUrls);
        iter.notifyDataSetChanged(strings);

        ShareLog.e("PuzzleRvAdapter",beans.toString());
    }
}

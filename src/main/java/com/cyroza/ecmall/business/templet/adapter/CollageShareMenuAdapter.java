/*
 * RecyclerView adapter that shows at most four promotion entries, each with an icon, a name and a
 * description, and sizes every cell from the screen width. The view type depends only on the
 * number shown. One entry gets a full-width cell, three get a third of the width each, and two or
 * four get half-width cells. Clicks go to an optional OnClick listener and are always reported to
 * Sensors analytics.
 */
package com.cyroza.ecmall.business.templet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.cms.R;
import com.cyroza.ecmall.business.templet.bean.PromsBean;
import com.cyroza.ecmall.core.util.channel.DeviceInfo;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.mobile.frame.util.ListUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CollageShareMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * VIEW_ITEM_ODD is the type actually used for counts of 2 and 4.
     */
    public static class ViewType {
        public static int VIEW_ITEM_SINGLE = 1;
        public static int VIEW_ITEM_ODD = 2;
        public static int VIEW_ITEM_MULTI = 3;
    }

    public interface OnClick {
        void onItemClick(View view, PromsBean localRecomBean);
    }

    private Context context;
    /**
     * Starts empty and is never null, so size checks need no null guard.
     */
    private List<PromsBean> promList = new ArrayList<PromsBean>();

    private OnClick onClickListener;
    /**
     * Read once in the constructor, and cell sizes use this value rather than the parent's width.
     */
    private int screenWidth;

    public CollageShareMenuAdapter(Context context) {
        this.context = context;
        screenWidth = DeviceInfo.getInstance(context).getScreenWidth();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ViewType.VIEW_ITEM_SINGLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bcms_templet_floor7_single, parent, false);
            // Full width, with height at 20% of the width: a 1080-pixel screen gives a 1080×216
            // cell.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(screenWidth, (int) (screenWidth * 0.2f));
            view.setLayoutParams(layoutParams);
            return new ItemHolder(view);
        } else if (viewType == ViewType.VIEW_ITEM_ODD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bcms_templet_floor7_odd, parent, false);
            // Half width, with height at 0.18666667 of the width: 1080 gives 540×201.
            view.getLayoutParams().width = screenWidth / 2;
            view.getLayoutParams().height = (int) (screenWidth * 0.18666667f);
            return new ItemHolder(view);
        } else if (viewType == ViewType.VIEW_ITEM_MULTI) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bcms_templet_floor7_multi, parent, false);
            // Reached only with three items, so each cell takes a third of the width: 1080 gives
            // 360×288.
            view.getLayoutParams().width = screenWidth / getItemCount();
            view.getLayoutParams().height = (int) (screenWidth * 0.26666668f);
            return new ItemHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position is below getItemCount, which is at most four, so it stays inside promList.
        PromsBean itemData = promList.get(position);
        // A null entry is left unbound and keeps whatever the recycled holder last showed.
        if (itemData != null) {
            bindItem((ItemHolder) holder, itemData);
        }
    }

    @Override
    public int getItemCount() {
        // Caps the display at four: with six entries, only the first four appear.
        return Math.min(promList.size(), 4);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, because the type depends only on the count.
        if (!ListUtils.isEmpty(promList)) {
            if (getItemCount() % 2 == 0) {
                return ViewType.VIEW_ITEM_ODD;
            } else if (getItemCount() == 1) {
                return ViewType.VIEW_ITEM_SINGLE;
            } else if (getItemCount() == 3) {
                return ViewType.VIEW_ITEM_MULTI;
            } else {
                return ViewType.VIEW_ITEM_ODD;
            }
        } else {
            // Returned only when the list is empty, and then there are no positions to lay out.
            return 0;
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        private FrescoDraweeView shareIconFD;
        private TextView shareNameTv;
        private TextView shareDescTv;

        public ItemHolder(View itemView) {
            super(itemView);
            shareIconFD = (FrescoDraweeView) itemView.findViewById(R.id.collage_icon_fd);
            shareNameTv = (TextView) itemView.findViewById(R.id.collage_name_tv);
            shareDescTv = (TextView) itemView.findViewById(R.id.collage_desc_tv);
        }
    }

    private void bindItem(final ItemHolder holder, final PromsBean theData) {
        ImageUtils.getInstance(context).loadImage(theData.imageUrl, holder.shareIconFD, 0);
        // volatile1 fills the name line and volatile2 fills the description line.
        setTextOrHide(holder.shareNameTv, theData.volatile1);
        setTextOrHide(holder.shareDescTv, theData.volatile2);
        // The listener captures theData, so a click reports the entry this holder was last bound
        // to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Without a listener, the callback is skipped but the click is still tracked.
                if (null != onClickListener) {
                    onClickListener.onItemClick(v, theData);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    // 文本为空时隐藏控件（保留占位），否则显示文本
    private void setTextOrHide(View view, String content) {
        // Any view that is not a TextView is ignored.
        if (view instanceof TextView) {
            if (TextUtils.isEmpty(content)) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
                ((TextView) view).setText(content);
            }
        }
    }
}

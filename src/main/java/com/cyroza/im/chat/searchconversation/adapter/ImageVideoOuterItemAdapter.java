/*
 * Binds each ImageAndVideoOuterBean, a time heading with its media items, into a row that holds a
 * nested four-column grid. Each bind sets the heading text and gives that row's list to a new
 * ImageVideoInnerAdapter.
 */
package com.cyroza.im.chat.searchconversation.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.base.view.rvadapter.SingleTypeRvBaseAdapter;
import com.cyroza.im.base.view.rvadapter.base.ViewHolder;
import com.cyroza.im.base.view.rvadapter.decoration.IMItemDecoration;
import com.cyroza.im.chat.searchconversation.model.ImageAndVideoItemBean;
import com.cyroza.im.chat.searchconversation.model.ImageAndVideoOuterBean;
import com.cyroza.mim.R;

import java.util.List;

public class ImageVideoOuterItemAdapter extends SingleTypeRvBaseAdapter {


    /**
     * Only the inner adapter of the most recently bound row is kept, because every bind replaces
     * it.
     */
    private ImageVideoInnerAdapter innerAdapter;

    private Context mContext;


    public ImageVideoOuterItemAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_image_and_video_outer;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindItem(holder, (ImageAndVideoOuterBean) item, position);
    }

    public void bindItem(ViewHolder itemHolder, ImageAndVideoOuterBean item, int positon) {
        // A null bean or an empty list returns before the views are touched, so a recycled holder
        // keeps the previous row's content.
        if (item == null) {
            return;
        }
        final List<ImageAndVideoItemBean> itemBeens = item.getItemList();

        if (itemBeens == null || itemBeens.isEmpty()) {
            return;
        }
        TextView tv_title_time = (TextView) itemHolder.getView(R.id.tv_title_time);
        RecyclerView rv_image_and_video = (RecyclerView) itemHolder.getView(R.id.rv_image_and_video);
        // A new layout manager and inner adapter are created on every bind, with four cells per
        // grid row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext,4);
        rv_image_and_video.setLayoutManager(layoutManager);
        innerAdapter = new ImageVideoInnerAdapter(mContext);
        // The decoration is added only once per grid; rebinding a recycled row would otherwise
        // stack another decoration on each bind.
        if (rv_image_and_video.getItemDecorationCount() == 0) {
            rv_image_and_video.addItemDecoration(new IMItemDecoration(mContext, R.color.white,0.3f));
        }
        rv_image_and_video.setAdapter(innerAdapter);
        innerAdapter.setItems(itemBeens);
        tv_title_time.setText(item.getTime());
    }
}

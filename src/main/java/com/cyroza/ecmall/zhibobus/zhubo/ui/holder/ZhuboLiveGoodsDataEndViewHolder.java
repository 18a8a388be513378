/*
 * Inflates the goods end-item layout as a list row and ignores its data, so it keeps no view
 * references and binding changes nothing.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboQueryLiveDataResponse;
import com.cyroza.ecmall.zhibobus.liveroom.ui.holder.ZbBaseHolder;

public class ZhuboLiveGoodsDataEndViewHolder extends ZbBaseHolder<ZhuboQueryLiveDataResponse.LiveRoomGoodsData> {
    public ZhuboLiveGoodsDataEndViewHolder(Context context, ViewGroup root) {
        super(context, root, R.layout.zb_zhubo_livedata_goods_enditem);
    }

    @Override
    protected void initViews(View root) {
    }

    /**
     * Binding has no effect, so the row shows only what the layout itself defines, whatever item
     * or position is passed.
     */
    @Override
    public void bind(ZhuboQueryLiveDataResponse.LiveRoomGoodsData content, int position) {
    }
}

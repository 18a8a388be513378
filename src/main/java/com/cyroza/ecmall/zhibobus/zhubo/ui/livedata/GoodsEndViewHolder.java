/*
 * Closing row of the goods list. It inflates a fixed end-item layout, has no views to look up and
 * nothing to bind, so the model and position passed to bind are ignored.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.livedata;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboQueryLiveDataResponse;
import com.cyroza.ecmall.zhibobus.liveroom.ui.holder.ZbBaseHolder;
/**
 * 商品列表结尾项
 */
public class GoodsEndViewHolder extends ZbBaseHolder<ZhuboQueryLiveDataResponse.LiveRoomGoodsData> {


    public GoodsEndViewHolder(Context context, ViewGroup viewGroup) {
        super(context, viewGroup, R.layout.zb_zhubo_livedata_goods_enditem);
    }

    @Override
    protected void initViews(View itemView) {

    }

    @Override
    public void bind(ZhuboQueryLiveDataResponse.LiveRoomGoodsData model, int position) {
    }
}

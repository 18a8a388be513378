/*
 * Row for one goods item in the live-room data list. initViews finds the image and four text
 * views. bind first sets right margins from the compact flag, then loads the picture and writes
 * the name, click count, order count and trade amount from the model. setViewMargins edits margins
 * in place on any view whose layout params support them.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.livedata;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyroza.bus.poster.widgets.NiceImageView;
import com.cyroza.ecmall.zhibobus.zhubo.utils.DensityUtils;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.config.LiveRoomConfig;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboQueryLiveDataResponse;
import com.cyroza.ecmall.zhibobus.liveroom.ui.holder.ZbBaseHolder;
import com.cyroza.mobile.frame.image.ImageLoader;

/**
 * 直播间商品
 */
public class LiveGoodsViewHolder extends ZbBaseHolder<ZhuboQueryLiveDataResponse.LiveRoomGoodsData> {

    private NiceImageView imageView;
    private TextView orderCountView;
    private TextView clickCountView;
    private TextView tradeMoneyView;
    private TextView goodsNameView;
    /**
     * Fixed at construction: true gives 10dp right margins, false gives 15dp.
     */
    boolean compact;

    public LiveGoodsViewHolder(Context context, ViewGroup viewGroup, boolean compact) {
        super(context, viewGroup, R.layout.zb_zhubo_livedata_goods_item);
        this.compact = compact;
    }

    @Override
    protected void initViews(View itemView) {
        imageView = itemView.findViewById(R.id.zb_zhub_livedata_image);
        tradeMoneyView = itemView.findViewById(R.id.zb_zhub_livedata_tradeMoney);
        orderCountView = itemView.findViewById(R.id.zb_zhub_livedata_orderCount);
        clickCountView = itemView.findViewById(R.id.zb_zhub_livedata_clickCount);
        goodsNameView = itemView.findViewById(R.id.zb_zhub_livedata_goodsName);
    }

    /**
     * The dp value is converted by DensityUtils.dp2px and truncated to int before use, and the
     * same margin goes to all three views.
     */
    private void applyMargins() {
        float marginRight;
        if (compact) {
            marginRight = DensityUtils.dp2px(context, 10);
        } else {
            marginRight = DensityUtils.dp2px(context, 15);
        }
        // The trade amount view keeps its layout margins; only order count, click count and name
        // get the right margin.
        setViewMargins(orderCountView, 0, 0, (int)marginRight, 0);
        setViewMargins(clickCountView, 0, 0, (int)marginRight, 0);
        setViewMargins(goodsNameView, 0, 0, (int)marginRight, 0);
    }

    @Override
    public void bind(ZhuboQueryLiveDataResponse.LiveRoomGoodsData model, int position) {
        // Runs on every bind, so a recycled holder always ends up with the margins for its own
        // compact flag.
        applyMargins();
        // The placeholder image is chosen from the current room type held in LiveRoomConfig.
        ImageLoader.getInstance().with(context).load(model.getPic()).placeholder(LiveRoomConfig.getInstance().getRoomType()).into(imageView);
        goodsNameView.setText(model.getName());
        clickCountView.setText(model.getClickNum());//点击
        orderCountView.setText(model.getSaleNum());//订单
        tradeMoneyView.setText(model.getSaleAmount());//交易额
    }

    //设置view的外边距
    public void setViewMargins(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }
        // Views whose layout params carry no margins are left unchanged without error.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            // Changing the params object in place does not trigger a layout pass by itself, so
            // requestLayout is needed for the new margins to appear.
            view.requestLayout();
        }
    }
}

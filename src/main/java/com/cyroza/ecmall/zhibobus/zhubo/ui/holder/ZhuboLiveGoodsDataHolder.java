/*
 * Shows one goods row of the live data list: picture, name, click count, order count and sale
 * amount. initViews looks up the views that bind later fills. On each bind the right margins of
 * the name, click and order cells are reset from the compact flag first, then the picture is
 * loaded and the texts are set from the item.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyroza.bus.poster.widgets.NiceImageView;
import com.cyroza.ecmall.zhibobus.zhubo.utils.DensityUtils;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboQueryLiveDataResponse;
import com.cyroza.ecmall.zhibobus.liveroom.ui.holder.ZbBaseHolder;
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigThemeUtils;
import com.cyroza.mobile.frame.image.ImageManager;

public class ZhuboLiveGoodsDataHolder extends ZbBaseHolder<ZhuboQueryLiveDataResponse.LiveRoomGoodsData> {
    private NiceImageView image;
    private TextView clickCount, tradeMoney, orderCount, goodsName;
    /**
     * Fixed at construction; a true value gives a 10 dp right margin to the name, click and order
     * cells, false gives 15 dp.
     */
    boolean compact;

    public ZhuboLiveGoodsDataHolder(Context context, ViewGroup root, boolean compact) {
        super(context, root, R.layout.zb_zhubo_livedata_goods_item);
        this.compact = compact;
    }

    @Override
    protected void initViews(View root) {
        image = (NiceImageView) root.findViewById(R.id.zb_zhub_livedata_image);
        tradeMoney = (TextView) root.findViewById(R.id.zb_zhub_livedata_tradeMoney);
        orderCount = (TextView) root.findViewById(R.id.zb_zhub_livedata_orderCount);
        clickCount = (TextView) root.findViewById(R.id.zb_zhub_livedata_clickCount);
        goodsName = (TextView) root.findViewById(R.id.zb_zhub_livedata_goodsName);
    }

    private void updateMargins() {
        // The float from dp2px is cut down by the int casts below, so a value such as 41.25
        // becomes a 41 pixel margin.
        float dp25 = compact ? DensityUtils.dp2px(context, 10.0F) : DensityUtils.dp2px(context, 15.0F);
        setViewMargins(orderCount, 0, 0, (int) dp25, 0);
        setViewMargins(clickCount, 0, 0, (int) dp25, 0);
        setViewMargins(goodsName, 0, 0, (int) dp25, 0);
    }

    @Override
    public void bind(ZhuboQueryLiveDataResponse.LiveRoomGoodsData content, int position) {
        updateMargins();
        // The picture URL goes through ImageManager into the image view, with the theme's default
        // image resource as placeholder.
        ImageManager.getInstance().with(context)
                .load(content.getPic())
                .placeholder(ZhuboConfigThemeUtils.getDefaultImgRes())
                .into(image);
        goodsName.setText(content.getName());
        // Counts and the amount are shown exactly as the strings the response holds, with no
        // formatting here.
        clickCount.setText(content.getClickNum());
        orderCount.setText(content.getSaleNum());
        tradeMoney.setText(content.getSaleAmount());
    }


    /**
     * Replaces all four margins only when the view's layout params support margins; a null view or
     * plain LayoutParams are left untouched. requestLayout makes the new margins apply on the next
     * layout pass.
     */
    public void setViewMargins(View v, int l, int t, int r, int b) {
        if (v == null) { return; }
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
}

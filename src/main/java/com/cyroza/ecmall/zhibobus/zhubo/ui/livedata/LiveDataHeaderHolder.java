/*
 * Shows a live room's statistics as a header view. The constructor passes the header layout id to
 * the base holder, and `initViews` looks up the text views and wires the refresh button. `bind`
 * fills in each metric and the refresh time, then switches between a goods title bar and a
 * no-goods tip. `bind` returns before touching any view when the response has no data or no
 * live-room data, so values from an earlier bind stay on screen. A refresh tap is handed to the
 * listener given at construction.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.livedata;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.zhibobus.zhubo.utils.DensityUtils;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboQueryLiveDataResponse;
import com.cyroza.ecmall.zhibobus.liveroom.ui.holder.ZbBaseHolder;
import com.cyroza.ecmall.zhibobus.zhubo.listener.LiveDataRefreshListener;
import com.cyroza.ecmall.zhibobus.zhubo.utils.TimeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LiveDataHeaderHolder extends ZbBaseHolder<ZhuboQueryLiveDataResponse> implements View.OnClickListener {

    private TextView refreshButton;
    private TextView refreshTimeView;

    private TextView watchCountView;
    private TextView watchMemberCountView;
    private TextView likeCountView;
    private TextView averageWatchTimeView;
    private TextView goodsClickCountView;
    private TextView addShopCarCountView;
    private TextView buyCountView;
    private TextView businessMoneyView;
    private TextView tipView;
    private LinearLayout noGoodsTipLayout;
    private LinearLayout headerRootLayout;
    private RelativeLayout goodsTitleLayout;

    private LiveDataRefreshListener refreshListener;

    private TextView orderCountTitleView;
    private TextView goodsNameTitleView;

    /**
     * Fixed at construction; selects a 10dp rather than 15dp right margin for the order-count and
     * goods-name titles.
     */
    boolean compactMode;

    /**
     * `refreshListener` may be null, in which case a refresh tap only records the click.
     */
    public LiveDataHeaderHolder(Context context, ViewGroup parent, LiveDataRefreshListener refreshListener, boolean compactModel) {
        super(context, parent, R.layout.zb_zhubo_livedata_goodsheader_item);
        this.refreshListener = refreshListener;
        this.compactMode = compactModel;
    }

    @Override
    protected void initViews(View view) {
        // Each lookup is cast without a null check, so every id must exist in the layout with the
        // matching widget type.
        headerRootLayout = (LinearLayout) view.findViewById(R.id.zb_zhub_livedata_headerroot);
        refreshButton = (TextView) view.findViewById(R.id.zb_zhub_data_refresh);
        refreshTimeView = (TextView) view.findViewById(R.id.zb_zhub_data_refreshTime);
        tipView = (TextView) view.findViewById(R.id.zb_zhub_data_tip);
        watchCountView = (TextView) view.findViewById(R.id.zb_zhub_data_watch_count);
        watchMemberCountView = (TextView) view.findViewById(R.id.zb_zhub_data_watchmember_count);
        likeCountView = (TextView) view.findViewById(R.id.zb_zhub_data_like_count);
        averageWatchTimeView = (TextView) view.findViewById(R.id.zb_zhub_data_average_watchtime);
        goodsClickCountView = (TextView) view.findViewById(R.id.zb_zhub_data_goods_click_count);
        addShopCarCountView = (TextView) view.findViewById(R.id.zb_zhub_data_addshopcar_count);
        buyCountView = (TextView) view.findViewById(R.id.zb_zhub_data_buy_count);
        businessMoneyView = (TextView) view.findViewById(R.id.zb_zhub_data_businessmoney);
        noGoodsTipLayout = (LinearLayout) view.findViewById(R.id.zb_zhub_data_nogoodstip);
        goodsTitleLayout = (RelativeLayout) view.findViewById(R.id.zb_zhub_data_goods_title);
        refreshButton.setOnClickListener(this);
        orderCountTitleView = (TextView) view.findViewById(R.id.zb_zhub_livedata_orderCount_title);
        goodsNameTitleView = (TextView) view.findViewById(R.id.zb_zhub_livedata_goodsName_title);
    }

    /**
     * Converts dp to pixels and truncates to int. For example, at density 2.0 the value is 15dp →
     * 30px, or 10dp → 20px in compact mode. Left, top and bottom margins are reset to 0, so only
     * the right margin survives.
     */
    private void applyMargins(TextView first, TextView second) {
        float px = 15f;
        if (compactMode) {
            px = 10f;
        }
        px = DensityUtils.dp2px(context, px);
        int x = (int) px;
        setViewMargins(first, 0, 0, x, 0);
        setViewMargins(second, 0, 0, x, 0);
    }

    @Override
    public void bind(ZhuboQueryLiveDataResponse data, int position) {
        // Only the nested data is checked; `data` itself must be non-null.
        if (data.getData() == null) {
            return;
        }
        if (data.getData().getLiveRoomData() == null) {
            return;
        }
        // Runs on every bind; repeating it gives the same margins.
        applyMargins(orderCountTitleView, goodsNameTitleView);

        ZhuboQueryLiveDataResponse.LiveRoomData liveRoomData = data.getData().getLiveRoomData();

        // The server time is reformatted from "yyyy-MM-dd HH:mm:ss" to "MM-dd HH:mm:ss". It is
        // hidden with INVISIBLE so its space stays reserved.
        if (!TextUtils.isEmpty(data.serverTime)) {
            String currentTime = TimeUtils.formatDate(data.serverTime, "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm:ss");
            refreshTimeView.setText(String.format("刷新时间: %s", currentTime));
            refreshTimeView.setVisibility(View.VISIBLE);
        } else {
            refreshTimeView.setVisibility(View.INVISIBLE);
        }

        // Hiding with INVISIBLE keeps each metric's slot, so the remaining values do not shift. A
        // hidden view keeps its previous text.
        setTextOrHide(tipView, liveRoomData.getLiveDataTip());
        setTextOrHide(watchCountView, liveRoomData.getLiveWatchePNum());
        setTextOrHide(watchMemberCountView, liveRoomData.getLiveWatcheUNum());
        setTextOrHide(likeCountView, liveRoomData.getLivePraisePNum());
        setTextOrHide(averageWatchTimeView, liveRoomData.getLiveAvgWatchTime());
        setTextOrHide(goodsClickCountView, liveRoomData.getLiveGoodsClickPNum());
        setTextOrHide(addShopCarCountView, liveRoomData.getLiveGoodsBuyPNum());
        setTextOrHide(buyCountView, liveRoomData.getLiveOrderNum());
        setTextOrHide(businessMoneyView, liveRoomData.getLiveOrderAmount());

        ZhuboQueryLiveDataResponse.Data data1 = data.getData();
        if (data1 == null)
            return;
        // A null goods list and an empty one are treated the same.
        if (data1.getLiveRoomGoodsData() == null || data1.getLiveRoomGoodsData().size() == 0) {
            noGoodsTipLayout.setVisibility(View.VISIBLE);
            goodsTitleLayout.setVisibility(View.GONE);
            // The existing layout params are changed in place so the header fills the screen
            // height, letting the no-goods tip take the whole page.
            headerRootLayout.getLayoutParams().height = DensityUtils.getScreenHeight(context);
        } else {
            noGoodsTipLayout.setVisibility(View.GONE);
            goodsTitleLayout.setVisibility(View.VISIBLE);
            // A fresh MATCH_PARENT by WRAP_CONTENT params object replaces the full-screen height
            // set in the empty case. When goods arrive on a later bind, the header shrinks back to
            // its content.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            headerRootLayout.setLayoutParams(layoutParams);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.zb_zhub_data_refresh) {
            //刷新
            refreshData();
        }
        // Records the click for analytics for any view routed here, not only the refresh button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * A null listener is tolerated, so the tap does nothing beyond tracking.
     */
    private void refreshData() {
        if (refreshListener != null)
            refreshListener.refresh();
    }

    /**
     * Null and "" both count as empty and hide the view.
     */
    private void setTextOrHide(TextView v, String text) {
        if (!TextUtils.isEmpty(text)) {
            v.setText(text);
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A null view is ignored. If the view's params do not support margins, nothing changes and no
     * layout is requested.
     */
    public void setViewMargins(View view, int left, int top, int right, int bottom) {
        if (view == null)
            return;
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams())
                    .setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }
}

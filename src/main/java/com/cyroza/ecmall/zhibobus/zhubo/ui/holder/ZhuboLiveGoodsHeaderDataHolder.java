/*
 * Fills the header from a whole live data response. bind returns early without room data;
 * otherwise it aligns the column titles with the compact spacing, shows the server time without
 * its year, and sets each room and goods statistic through setTextOrHide. It then switches between
 * the goods titles and the no-goods tip and resizes the header container to match. A click on the
 * refresh button calls the listener, and every click is reported to the analytics helper.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.bus.share.utils.ShareUtils;
import com.cyroza.ecmall.zhibobus.zhubo.utils.DensityUtils;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboQueryLiveDataResponse;
import com.cyroza.ecmall.zhibobus.liveroom.ui.holder.ZbBaseHolder;
import com.cyroza.ecmall.zhibobus.zhubo.listener.LiveDataRefreshListener;
import com.cyroza.ecmall.zhibobus.zhubo.utils.TimeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Header of the live data list: refresh control, room totals, and either the goods column titles
 * or the no-goods tip. The refresh button forwards to the LiveDataRefreshListener passed in.
 */
public class ZhuboLiveGoodsHeaderDataHolder extends ZbBaseHolder<ZhuboQueryLiveDataResponse> implements View.OnClickListener {
    /**
     * Container whose layout params the goods branch of bind replaces, and whose height the
     * no-goods branch changes.
     */
    private LinearLayout headerRoot;
    /**
     * May be null, in which case refreshData does nothing.
     */
    private LiveDataRefreshListener refresher;

    private TextView refreshButton;
    private TextView refreshTime;
    private TextView tipText;


    private TextView watchCount;// 观看人数
    private TextView watchMemberCount;// 观看用户数
    private TextView likeCount;// 点赞数
    private TextView averageWatchTime;// 平均观看时长


    private TextView goodsClickCount;// 商品点击数
    private TextView addShopCarCount;// 加购数
    private TextView buyCount;// 购买数
    private TextView businessMoney;// 成交金额

    private LinearLayout noGoodsTip;
    private RelativeLayout goodsTitle;
    /**
     * Column titles whose right margins follow compact, matching the spacing
     * ZhuboLiveGoodsDataHolder gives its row cells.
     */
    private TextView orderCountTitle, goodsNameTitle;

    /**
     * Chosen at construction; picks 10 dp when true and 15 dp when false for the title margins.
     */
    boolean compact;

    public ZhuboLiveGoodsHeaderDataHolder(Context context, ViewGroup root, LiveDataRefreshListener refresher, boolean compact) {
        super(context, root, R.layout.zb_zhubo_livedata_goodsheader_item);
        this.refresher = refresher;
        this.compact = compact;
    }

    @Override
    protected void initViews(View root) {
        headerRoot = (LinearLayout) root.findViewById(R.id.zb_zhub_livedata_headerroot);
        refreshButton = (TextView) root.findViewById(R.id.zb_zhub_data_refresh);
        refreshTime = (TextView) root.findViewById(R.id.zb_zhub_data_refreshTime);
        tipText = (TextView) root.findViewById(R.id.zb_zhub_data_tip);

        watchCount = (TextView) root.findViewById(R.id.zb_zhub_data_watch_count);
        watchMemberCount = (TextView) root.findViewById(R.id.zb_zhub_data_watchmember_count);
        likeCount = (TextView) root.findViewById(R.id.zb_zhub_data_like_count);
        averageWatchTime = (TextView) root.findViewById(R.id.zb_zhub_data_average_watchtime);
        goodsClickCount = (TextView) root.findViewById(R.id.zb_zhub_data_goods_click_count);
        addShopCarCount = (TextView) root.findViewById(R.id.zb_zhub_data_addshopcar_count);
        buyCount = (TextView) root.findViewById(R.id.zb_zhub_data_buy_count);
        businessMoney = (TextView) root.findViewById(R.id.zb_zhub_data_businessmoney);

        noGoodsTip = (LinearLayout) root.findViewById(R.id.zb_zhub_data_nogoodstip);

        goodsTitle = (RelativeLayout) root.findViewById(R.id.zb_zhub_data_goods_title);
        // Only the refresh button gets this listener, yet onClick still checks the id before
        // refreshing.
        refreshButton.setOnClickListener(this);

        orderCountTitle = (TextView) root.findViewById(R.id.zb_zhub_livedata_orderCount_title);
        goodsNameTitle = (TextView) root.findViewById(R.id.zb_zhub_livedata_goodsName_title);
    }

    private void updateMargins(TextView orderCount, TextView clickCount) {
        float dp25 = compact ? DensityUtils.dp2px(context, 10.0F) : DensityUtils.dp2px(context, 15.0F);
        setViewMargins(orderCount, 0, 0, (int) dp25, 0);
        setViewMargins(clickCount, 0, 0, (int) dp25, 0);
    }

    @Override
    public void bind(ZhuboQueryLiveDataResponse content, int position) {
        // Without room data nothing is updated, so the views keep whatever an earlier bind set.
        if (content.getData() == null || content.getData().getLiveRoomData() == null) {
            return;
        }
        // The goods name title is passed in the clickCount slot; both titles receive the same
        // margin, so the parameter names make no difference.
        updateMargins(orderCountTitle, goodsNameTitle);

        ZhuboQueryLiveDataResponse.LiveRoomData liveRoomData = content.getData().getLiveRoomData();
        // serverTime is read as year-month-day with hours, minutes and seconds and shown without
        // the year; if parsing fails formatDate returns an empty string and the label shows only
        // its prefix.
        if (!TextUtils.isEmpty(content.serverTime)) {
            String time = TimeUtils.formatDate(content.serverTime, "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm:ss");
            refreshTime.setText(String.format("刷新时间: %s", time));
            refreshTime.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so the refresh row keeps its
            // layout.
            refreshTime.setVisibility(View.INVISIBLE);
        }
        // Each value is shown only when non-empty; otherwise its view turns invisible and keeps
        // its slot.
        setTextOrHide(tipText, liveRoomData.getLiveDataTip());
        setTextOrHide(watchCount, liveRoomData.getLiveWatchePNum());
        setTextOrHide(watchMemberCount, liveRoomData.getLiveWatcheUNum());
        setTextOrHide(likeCount, liveRoomData.getLivePraisePNum());
        setTextOrHide(averageWatchTime, liveRoomData.getLiveAvgWatchTime());

        setTextOrHide(goodsClickCount, liveRoomData.getLiveGoodsClickPNum());
        setTextOrHide(addShopCarCount, liveRoomData.getLiveGoodsBuyPNum());
        setTextOrHide(buyCount, liveRoomData.getLiveOrderNum());
        setTextOrHide(businessMoney, liveRoomData.getLiveOrderAmount());

        //有商品数据时显示商品标题，否则显示无商品提示
        ZhuboQueryLiveDataResponse.Data goodsData = content.getData();
        // A null or empty goods list counts as no goods.
        if (goodsData != null) {
            if (goodsData.getLiveRoomGoodsData() != null && goodsData.getLiveRoomGoodsData().size() != 0) {
                noGoodsTip.setVisibility(View.GONE);
                goodsTitle.setVisibility(View.VISIBLE);
                // New MATCH_PARENT by WRAP_CONTENT params replace any height the no-goods branch
                // set on an earlier bind of this reused holder.
                ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                headerRoot.setLayoutParams(p);
            } else {
                noGoodsTip.setVisibility(View.VISIBLE);
                goodsTitle.setVisibility(View.GONE);
                // Changes only the height of the existing params, setting it to the status bar
                // height from ShareUtils; the goods branch undoes this by replacing the params.
                headerRoot.getLayoutParams().height = ShareUtils.getStatusBarHeight(context);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.zb_zhub_data_refresh) {
            refreshData();
        }
        // Runs for every click, whether or not it hit the refresh button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void refreshData() {
        if (refresher != null) {
            refresher.refresh();
        }
    }

    /**
     * A null or empty string makes the view INVISIBLE without clearing it, so its old text stays
     * and its layout slot is kept.
     */
    private void setTextOrHide(TextView view, String content) {
        if (!TextUtils.isEmpty(content)) {
            view.setText(content);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Same rule as in the goods row holder: margins change only for views whose params support
     * them, and null views are ignored.
     */
    public void setViewMargins(View v, int l, int t, int r, int b) {
        if (v == null) {
            return;
        }
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
}

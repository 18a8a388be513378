/*
 * Binds one recommendation record into a list row. The row has a description line, the time, the
 * item count, an optional discount and the payable amount, plus a horizontal strip of its goods.
 * bindData builds a fresh GuideRecomProductImgAdapter over the record's recommendGoodList for that
 * strip. It also wires two clicks to the current record: the detail area opens
 * GuideRecomHistoryDetailActivity with the record and group ids, and the again text sends a
 * RecommendAllRequest through RecommendAllManager. Both clicks are then reported to
 * SensorsDataAutoTrackHelper.
 */
package cn.cyroza.staff.buss.guide.historylist.ui.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.shopping.shopcart.service.RecommendAllManager;
import cn.cyroza.staff.buss.base.shopcart.bean.request.RecommendAllRequest;
import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.historylist.bean.GuideVideoRecommendResponse;
import cn.cyroza.staff.buss.guide.historylist.ui.activity.GuideRecomHistoryDetailActivity;
import cn.cyroza.staff.buss.guide.historylist.ui.adapter.GuideRecomProductImgAdapter;
import cn.cyroza.staff.buss.guide.historylist.ui.adapter.RecommendProductAdapter;
import cn.cyroza.staff.buss.guide.historylist.util.DateUtils;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.base.ImageTextHolder;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RecommendHolder extends ImageTextHolder<GuideVideoRecommendResponse.RecommendListBean> {

    private RecommendProductAdapter adapter;
    private TextView describeText, timeText, productNumText, discountText, amountText, againText;
    private LinearLayout detailLayout;
    private RecyclerView productRecycler;

    public RecommendHolder(View view) {
        super(view);
        describeText = view.findViewById(R.id.gu_history_recommend_describe_textview);
        timeText = view.findViewById(R.id.gu_history_recommend_time_textview);
        productNumText = view.findViewById(R.id.gu_history_item_product_num_textview);
        discountText = view.findViewById(R.id.gu_history_item_youhui_discount_textview);
        amountText = view.findViewById(R.id.gu_history_item_amount_payable_textview);
        againText = view.findViewById(R.id.gu_history_recommend_again_textview);
        detailLayout = view.findViewById(R.id.gu_history_item_detail_view);
        productRecycler = view.findViewById(R.id.gu_history_recycler_view_product_list);
    }

    public void setAdapter(RecommendProductAdapter adapter) {
        this.adapter = adapter;
    }

    public void bindData(final GuideVideoRecommendResponse.RecommendListBean data) {
        setData(data);

        // With sellerName X and recommendedName Y, seller becomes "X 为 Y". If recommendedName is
        // null or empty, it stays just X.
        String seller = data.sellerName;
        if (!TextUtils.isEmpty(data.recommendedName)) {
            seller = data.sellerName + " 为 " + data.recommendedName;
        }

        // A sellerJob J yields "J X 为 Y 推荐的套购商品", or "J X 推荐的套购商品" when there is no
        // recommendedName.
        describeText.setText(String.format("%s %s 推荐的套购商品", data.sellerJob, seller));

        // DateUtils.formatMillis converts recommendTime before it is put after the time label.
        timeText.setText(String.format("推荐时间：%s", DateUtils.formatMillis(data.recommendTime)));
        productNumText.setText(String.format("套购商品共%s件", data.itemCount));
        discountText.setText(String.format("预计优惠: %s", data.totalDiscount));
        // TextUtils.isEmpty treats null as empty, so a missing discount hides the line even though
        // the text was already set.
        discountText.setVisibility(TextUtils.isEmpty(data.totalDiscount) ? View.GONE : View.VISIBLE);
        amountText.setText(data.amountPayable);

        //设置横向布局
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getContext());
        layoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        productRecycler.setLayoutManager(layoutmanager);

        //设置adapter
        GuideRecomProductImgAdapter mAdapter = new GuideRecomProductImgAdapter(getContext(), data.recommendGoodList);
        productRecycler.setAdapter(mAdapter);

        // Listeners are replaced on each bind, so the captured data is always the record now
        // bound, not one from an earlier use of this holder.
        detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), GuideRecomHistoryDetailActivity.class);
                // The record id travels under the key recommendedId, and any receiver must read
                // that exact name.
                intent.putExtra("recommendedId", data.recommendRecordId);
                intent.putExtra("groupId", data.groupId);
                getContext().startActivity(intent);
                // The click is reported only after startActivity returns.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        againText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The request carries only the group and record ids of this row.
                RecommendAllRequest request = new RecommendAllRequest();
                request.groupId = data.groupId;
                request.recommendedRecordId = data.recommendRecordId;
                // This passes null as the second argument, and the holder does nothing further
                // with the outcome.
                RecommendAllManager.getInstance().recommend(request, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

}

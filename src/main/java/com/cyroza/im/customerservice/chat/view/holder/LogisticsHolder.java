/*
 * Displays a logistics card with an optional text block taken from exact.name and an optional
 * vertical timeline of tracking entries. initView builds a single-column RecyclerView with a
 * LogisticsAdapter and a TimeLineDecoration whose callback decides, for each position, the item
 * insets, the divider and the timeline type. bind and bindData both go through showLogistics. That
 * method runs the base binding, fills the text and hands the adapter a list that puts the
 * trajectory's prod entry, when present, before the tracking list, so position 0 is that entry
 * whenever it exists.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.LogisticsExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardLogistics;
import com.cyroza.im.customerservice.chat.fullmanager.FullyGridLayoutManager;
import com.cyroza.im.customerservice.chat.view.adapter.LogisticsAdapter;
import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.type.model.RecyclerBaseType;
import com.cyroza.im.customerservice.chat.view.holder.binuess.BaseBusinessHolder;
import com.cyroza.im.customerservice.chat.view.timeline.TimeLineDecoration;
import com.cyroza.mim.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class LogisticsHolder extends BaseBusinessHolder {

    private TextView contentText;
    private View leftView;
    private RecyclerView trajectoryRecycler;
    private LogisticsAdapter logisticsAdapter;

    @Override
    public void bind(BaseViewBean bean, int position) {
        // Both entry points cast to CardLogistics, so the holder must only be bound with that bean
        // type.
        showLogistics((CardLogistics) bean, position);
    }

    @Override
    public void bindData(Object data, int position) {
        showLogistics((CardLogistics) data, position);
    }

    public LogisticsHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initView(View itemView) {
        isLeft = true;
        super.initView(itemView);
        contentText = itemView.findViewById(R.id.tv_chatcontent);
        leftView = itemView.findViewById(R.id.im_product_logistics_msg_text_left);
        trajectoryRecycler = itemView.findViewById(R.id.im_product_logistics_msg_recyclerView);

        logisticsAdapter = new LogisticsAdapter();
        // A span count of 1 with vertical orientation lays out one tracking entry per row.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getHostContext(), 1);
        manager.setOrientation(RecyclerView.VERTICAL);
        trajectoryRecycler.setLayoutManager(manager);

        //物流轨迹线
        TimeLineDecoration decoration = new TimeLineDecoration(itemView.getContext())
                .setDividerHeight(0.5f)
                .setBottomColor(R.color.im_color_CACCCF)
                .setLineColor(R.color.im_color_CACCCF)
                .setLineWidth(0.5f)
                .setLineOffset(16)
                .setIconOffset(6)
                .setEndIconRes(R.drawable.im_chat_logistics_marker)
                .setStartIconRes(R.drawable.im_chat_logistics_marker)
                .setMiddleIconRes(R.drawable.im_chat_logistics_marker)
                .setCallback(new TimeLineDecoration.TimeLineCallback() {
                    @Override
                    public Rect getRect(int position) {
                        Rect rect;
                        // Every row except the first gets only a bottom inset of 0.5dp for its
                        // divider. Row 0 has no divider and gets the fixed insets 4, 16, 4, 16
                        // instead.
                        if (isShowDivider(position)) {
                            rect = new Rect(0, 0, 0, TimeLineDecoration.dipToPixels(itemView.getContext(), 0.5f));
                        } else {
                            rect = new Rect(4, 16, 4, 16);
                        }
                        return rect;
                    }
                    @Override
                    public int getTimeLineType(int position) {
                        // The type depends on position and adapter size. With exactly 2 items,
                        // position 1 gives 7. Position 1 in a longer list gives 1, the last
                        // position otherwise gives 2, and every other position gives 0. For 4
                        // items, positions 0 to 3 give 0, 1, 0, 2. For a single item, position 0
                        // is also the last one and gives 2.
                        if (position == 1 && logisticsAdapter.getItemCount() == 2) {
                            return 7;
                        } else if (position == 1) {
                            return 1;
                        } else if (position == logisticsAdapter.getItemCount() - 1) {
                            return 2;
                        }
                        return 0;
                    }
                    @Override
                    public boolean isShowDivider(int position) {
                        return position != 0;
                    }
                });

        trajectoryRecycler.addItemDecoration(decoration);
        trajectoryRecycler.setAdapter(logisticsAdapter);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (getViewBean() == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void showLogistics(CardLogistics logistics, int position) {
        super.bind(logistics, position);
        // Any long-click listener on the text view is cleared on every bind before the card is
        // filled.
        contentText.setOnLongClickListener(null);
        LogisticsExtra mLogisticsExtra = logistics.mLogisticsExtra;
        // With no extra, both the text part and the timeline are hidden.
        if (mLogisticsExtra == null) {
            leftView.setVisibility(View.GONE);
            trajectoryRecycler.setVisibility(View.GONE);
            return;
        }

        // The text block shows only when exact exists and its name is non-empty. linkifyText
        // receives the text just set, and the view is then made clickable.
        if (mLogisticsExtra.exact != null && !TextUtils.isEmpty(mLogisticsExtra.exact.name)) {
            leftView.setVisibility(View.VISIBLE);
            contentText.setText(mLogisticsExtra.exact.name);
            linkifyText(contentText, contentText.getText().toString());
            contentText.setClickable(true);
        } else {
            leftView.setVisibility(View.GONE);
        }

        if (mLogisticsExtra.trajectory != null) {
            trajectoryRecycler.setVisibility(View.VISIBLE);
            // A fresh list is built on each bind, with prod first and then the tracking list. If
            // both are missing, the recycler stays visible with an empty list.
            List<RecyclerBaseType> dataList = new ArrayList<>();
            if (mLogisticsExtra.trajectory.prod != null) {
                dataList.add(mLogisticsExtra.trajectory.prod);
            }
            if (mLogisticsExtra.trajectory.list != null && mLogisticsExtra.trajectory.list.size() > 0) {
                dataList.addAll(mLogisticsExtra.trajectory.list);
            }
            logisticsAdapter.setTypes(dataList);
        } else {
            // When trajectory is null the recycler is hidden but the adapter is not cleared.
            trajectoryRecycler.setVisibility(View.GONE);
        }
    }
}

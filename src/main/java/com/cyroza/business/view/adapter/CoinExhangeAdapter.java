/*
 * Lists coin exchange tasks from CoinsExchangeConfigInfoVO items. setData shows the icon, a title
 * with a done/total count and a description whose highlight part is coloured. It then sets the
 * action label from finished and exchangeId. Taps on the row or the label are throttled by
 * CheckFastClick. Exchange id 4 opens the item's liveUrl through the SchemeNavigator from
 * BusinessViewManager, and any other id posts an ExchangeItemEvent on the default EventBus.
 */
package com.cyroza.business.view.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.business.view.BusinessViewManager;
import com.cyroza.business.view.R;
import com.cyroza.business.view.bean.CoinsExchangeConfigInfoVO;
import com.cyroza.business.view.bean.ExchangeItemEvent;
import com.cyroza.mobile.frame.image.ImageManager;
import com.cyroza.mobile.frame.util.CheckFastClick;
import com.cyroza.rtmp.api.bean.ProductInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class CoinExhangeAdapter extends RecyclerView.Adapter{

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Stored by reference and null until setItems gets a non-empty list; getItemCount treats null
     * as zero rows.
     */
    private List<CoinsExchangeConfigInfoVO> items;

    public CoinExhangeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((CoinExchangeHolder) holder, position);
    }

    @NonNull
    public CoinExchangeHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.coin_exchange_item, parent, false);
        return new CoinExchangeHolder(view);
    }

    public void bindHolder(@NonNull CoinExchangeHolder holder, int position) {
        holder.setData(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    public void setItems(List<CoinsExchangeConfigInfoVO> items) {
        // Null or empty input is ignored, so rows can be replaced but not cleared here.
        if(items != null && items.size() > 0) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    // each position gets its own view type
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class CoinExchangeHolder extends RecyclerView.ViewHolder{

        private final ImageView mExchangeIcon;
        private final TextView mExchangeDesp;
        private final TextView mExchangeType;
        private final TextView mExchangeTypeName;
        private final View exchange_item_layout;

        public CoinExchangeHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            mExchangeIcon = itemView.findViewById(R.id.exchange_iv);
            mExchangeType = itemView.findViewById(R.id.exchange_type_tv);
            mExchangeDesp = itemView.findViewById(R.id.exchange_desp_tv);
            mExchangeTypeName = itemView.findViewById(R.id.exchange_type_tv_name);
            exchange_item_layout=itemView.findViewById(R.id.exchange_item_layout);
        }

        public void setData(CoinsExchangeConfigInfoVO item) {
            // A final copy for the click handlers; exchangeId below is captured the same way, as
            // an effectively final local.
            final CoinsExchangeConfigInfoVO itemInfo=item;
            String workIcon = item.workIcon;
            // Null or empty strings become "" so the loading and concatenation below never see
            // null.
            workIcon = TextUtils.isEmpty(workIcon) ? "" : workIcon;
            ImageManager.getInstance().with(context).load(workIcon).asBitmap().error(R.drawable.default_white_middle).into(mExchangeIcon);
            int exchangeId = item.exchangeId;
            String title = item.workName;
            title = TextUtils.isEmpty(title) ? "" : title;
            // The count is added only when validTimes is at least 1: workName "Watch",
            // exchangeTimes 2 and validTimes 5 give "Watch（2/5）" with full-width brackets.
            title = item.validTimes >= 1 ? title + "（" + item.exchangeTimes + "/" + item.validTimes + "）" : title;
            mExchangeType.setText(title);
            String desp = item.workDesc;
            desp = TextUtils.isEmpty(desp) ? "" : desp;
            String highlight = item.highlightDesc;
            highlight = TextUtils.isEmpty(highlight) ? "" : highlight;
            // Every occurrence of highlight is cut out of the grey text into a span of the second
            // colour: desp "Get 10 coins" with highlight "10" gives a grey "Get ", a coloured "10"
            // and a grey " coins". An empty highlight makes replace insert empty spans between all
            // characters, so the whole text stays grey.
            String highlightHtml = "<font color=#9F9595>" + desp.replace(highlight, "</font><font color=#D17D00>" + highlight + "</font><font color=#9F9595>") + "</font>";
            mExchangeDesp.setText(Html.fromHtml(highlightHtml));
            // finished 1 shows the completed label and makes the row and label unclickable; any
            // other value shows the action label and wires both click handlers.
            if(item.finished == 1) {
                mExchangeTypeName.setText("已完成");
                mExchangeTypeName.setBackgroundResource(R.drawable.coin_exchange_complete);
                mExchangeTypeName.setClickable(false);
                exchange_item_layout.setClickable(false);
            } else {
                mExchangeTypeName.setText("兑换");
                mExchangeTypeName.setBackgroundResource(R.drawable.select_exchange_bg);
                mExchangeTypeName.setClickable(true);
                exchange_item_layout.setClickable(true);
                // Id 4 only changes the label text here; the background and listeners match those
                // of the other ids.
                if(exchangeId == 4) {
                    mExchangeTypeName.setText("打赏");
                }
                exchange_item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {

                    // A rejected fast click is still reported to tracking before returning, so
                    // each tap is tracked once.
                    if(CheckFastClick.isFastClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if(exchangeId == 4) {
                        Log.e("CoinExhangeAdapter","exchange_item_layout==click");
                        // The navigator comes from the singleton config, so setConfig must have
                        // run before this tap.
                        BusinessViewManager.getInstance().getSchemeNavigator().schemeJump(context,itemInfo.liveUrl);
                     } else {
                        Log.e("CoinExhangeAdapter","exchange_item_layout==click");
                        // The event carries only the exchange id.
                        EventBus.getDefault().post(new ExchangeItemEvent(itemInfo.exchangeId));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // The label repeats the row handler exactly, so tapping either one starts the same
                // action.
                mExchangeTypeName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if(CheckFastClick.isFastClick()) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        if(exchangeId == 4) {
                            Log.e("CoinExhangeAdapter","exchange_item_layout==click");
                            BusinessViewManager.getInstance().getSchemeNavigator().schemeJump(context,itemInfo.liveUrl);
                        } else {
                            Log.e("CoinExhangeAdapter","exchange_item_layout==click");
                            EventBus.getDefault().post(new ExchangeItemEvent(itemInfo.exchangeId));
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ProductInfo dataBean, int position);
    }
}

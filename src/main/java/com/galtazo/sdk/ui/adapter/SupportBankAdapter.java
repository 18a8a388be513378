/*
 * Lists supported banks. Each row shows the bank name, its large icon and, when present, the daily
 * and per-transaction quota limits. getView reuses rows through a ViewHolder kept in the view's
 * tag and rebinds every field from bankList on each call.
 */
package com.galtazo.sdk.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtazo.sdk.R;
import com.galtazo.sdk.model.SupportBank;
import com.galtazo.sdk.util.ImageLoader2;
import com.dornezo.gomepaybsdk.util.ResourceUtils;

import java.util.List;

public final class SupportBankAdapter extends BaseAdapter {

    private List<SupportBank> bankList;
    private Context context;

    public SupportBankAdapter(Context context, List<SupportBank> bankList) {
        this.bankList = bankList;
        this.context = context;
    }

    @Override
    public final int getCount() {
        // A null list is treated as empty.
        return bankList == null ? 0 : bankList.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the boxed position, not the SupportBank at that position.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.gomepay_layout_item_support_bank, null);
            // 对ViewHolder的属性进行初始化
            holder = new ViewHolder(view);
            // 通过setTag将ViewHolder和convertView绑定
            view.setTag(holder);
        } else {
            // 通过convertView的getTag获取存储的ViewHolder
            holder = (ViewHolder) view.getTag();
        }
        // Every field is set on each call, so nothing from a reused row's previous bank remains.
        SupportBank bank = bankList.get(position);
        holder.bankName.setText(bank.getIssue_bank_name());
        // The blank icon is passed for both drawable arguments while the bank's large icon loads.
        ImageLoader2.displayImage(context, bank.getBank_icon_big(), holder.cardIcon, R.drawable.gomepay_home_icon_blank, R.drawable.gomepay_home_icon_blank);
        String dailyQuotaLimit = bank.getDaily_quota_limit();
        String timeQuotaLimit = bank.getTime_quota_limit();

        // An empty or null limit clears the text, since a reused row may still hold the previous
        // bank's value. A present value is inserted into the daily-limit format string.
        if (!TextUtils.isEmpty(dailyQuotaLimit))
            holder.dailyQuotaText.setText(String.format(ResourceUtils.getString(context, R.string.gomepay_sdk_value_daily_quota_limit), dailyQuotaLimit));
        else
            holder.dailyQuotaText.setText("");

        // Same rule for the per-transaction limit, with its own format string.
        if (!TextUtils.isEmpty(timeQuotaLimit))
            holder.timeQuotaText.setText(String.format(ResourceUtils.getString(context, R.string.gomepay_sdk_value_time_quota_limit), timeQuotaLimit));
        else
            holder.timeQuotaText.setText("");

        return view;
    }

    /**
     * Caches the four child views found once at inflation, so rebinding needs no further view
     * lookups.
     */
    static class ViewHolder {
        private ImageView cardIcon;
        private TextView bankName;
        private TextView timeQuotaText;
        private TextView dailyQuotaText;

        public ViewHolder(View col) {
            cardIcon = (ImageView) col.findViewById(R.id.icon_card);
            bankName = (TextView) col.findViewById(R.id.tv_bank_name);
            timeQuotaText = (TextView) col.findViewById(R.id.time_quota_limit);
            dailyQuotaText = (TextView) col.findViewById(R.id.tv_daily_quota_limit);
        }
    }
}

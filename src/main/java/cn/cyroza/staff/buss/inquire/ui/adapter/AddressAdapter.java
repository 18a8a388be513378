/*
 * Binds each address of a member card info bean into a selectable row showing the joined address,
 * name and phone, and tracks which single address the user has picked. The isChecked flags on the
 * address objects are the shared state: clicks rewrite them, call notifyDataSetChanged, and every
 * rebind reads them back to set the checkbox, the selectedAddress field and the fragment's confirm
 * button. Rows with incomplete data or an empty id, or outside the delivery area when the
 * distribution type asks for it, are shown disabled and cannot be selected.
 */
package cn.cyroza.staff.buss.inquire.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.cyroza.staff.buss.account.R;
import cn.cyroza.staff.buss.inquire.bean.response.InquireMemberCardInfoBean;
import cn.cyroza.staff.buss.inquire.ui.adapter.holder.AddressViewHolder;
import cn.cyroza.staff.buss.inquire.ui.view.fragment.InquireAlreadyBindCardFragment;

import com.cyroza.mobile.widget.view.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Context context;
    private InquireMemberCardInfoBean cardInfoBean;
    /**
     * Holds the same list instance as the bean's addressinfo, so changing isChecked here also
     * changes the bean's address objects.
     */
    private List<InquireMemberCardInfoBean.AddressInfo> addresses;
    private InquireAlreadyBindCardFragment fragment;
    /**
     * Compared at bind time to decide whether the distributionFlag delivery-area check applies.
     */
    private String distributionType;

    public AddressAdapter(Context context, InquireMemberCardInfoBean cardInfoBean, InquireAlreadyBindCardFragment fragment, String disType) {
        this.context = context;
        this.cardInfoBean = cardInfoBean;
        inflater = LayoutInflater.from(context);
        if (this.cardInfoBean != null) {
            addresses = this.cardInfoBean.addressinfo;
        }
        this.fragment = fragment;
        this.distributionType = disType;
    }

    /**
     * Clears the remembered selection, but any isChecked flag already true in the new bean sets it
     * again when that row is rebound. Unlike the constructor, it reads addressinfo from the bean
     * without a null check.
     */
    public void updateCardInfo(InquireMemberCardInfoBean cardInfoBean) {
        selectedAddress = null;
        this.cardInfoBean = cardInfoBean;
        addresses = this.cardInfoBean.addressinfo;
        notifyDataSetChanged();
    }

    /**
     * There is only one view type, so every row inflates the same item layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.ac_list_item_address, parent, false);
        return new AddressViewHolder(view);
    }

    /**
     * The listener was cleared first so that the setChecked calls below do not fire a listener
     * left on a recycled holder. The lambdas capture this bind's position, and each refresh
     * rebinds every row with fresh listeners.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //赋值
        if (addresses.get(position).isDefault) {
            ((AddressViewHolder) holder).addressText.setText(String.format(context.getResources().getString(R.string.ac_inquire_default_address),
                    addresses.get(position).stateName + addresses.get(position).cityName + addresses.get(position).countyName + addresses.get(position).townName + addresses.get(position).address));
            // The prefix coloured here comes from the default-address format string, which wraps
            // the joined address parts.
            highlightPrefix(((AddressViewHolder) holder).addressText);
        } else {
            ((AddressViewHolder) holder).addressText.setTextColor(ContextCompat.getColor(context, R.color.ac_5A6066));
            // Parts are joined in state, city, county, town, street order, the same order the
            // default branch uses.
            String highPriorityAdd = addresses.get(position).stateName;
            String middlePriorityAdd = addresses.get(position).cityName;
            String lowerPriorityAdd = addresses.get(position).countyName;
            String slightlyLowerPriorityAdd = addresses.get(position).townName;
            String lowestPriorityAdd = addresses.get(position).address;
            ((AddressViewHolder) holder).addressText.setText(highPriorityAdd + middlePriorityAdd + lowerPriorityAdd + slightlyLowerPriorityAdd + lowestPriorityAdd);
        }
        ((AddressViewHolder) holder).nameText.setText(addresses.get(position).firstName);
        ((AddressViewHolder) holder).phoneText.setText(addresses.get(position).mobile);

        //事件
        ((AddressViewHolder) holder).checkBox.setOnCheckedChangeListener(null);
        // Binding a checked row also records it as the selection and enables confirm, which
        // restores both after a refresh or a new bean.
        if (addresses.get(position).isChecked) {
            selectedAddress = addresses.get(position);
            ((AddressViewHolder) holder).checkBox.setChecked(true);
            fragment.setBtnConfirmStatus(true);
        } else {
            ((AddressViewHolder) holder).checkBox.setChecked(false);
        }

        // A row counts as unusable if its data is flagged incomplete or it has no id. Its checkbox
        // is unclickable and a tap on the row only shows a toast.
        if (addresses.get(position).isIncomplete || TextUtils.isEmpty(addresses.get(position).id)) {//地址信息不完整
            ((AddressViewHolder) holder).noInAreaText.setVisibility(View.GONE);
            ((AddressViewHolder) holder).checkBox.setBackgroundResource(R.drawable.ac_cb_checked_address_unable);
            ((AddressViewHolder) holder).checkBox.setClickable(false);

            ((AddressViewHolder) holder).addressItem.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    ToastUtils.show(context.getResources().getString(R.string.ac_inquire_address_not_complete));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            ((AddressViewHolder) holder).notifyText.setVisibility(View.VISIBLE);

        } else {
            // The delivery-area check runs only for the "type_build_and_distribution" type. For
            // any other type, or a null type, every complete address is selectable.
            if (null != distributionType && "type_build_and_distribution".equals(distributionType)) {
                if ("0".equals(addresses.get(position).distributionFlag)) {//不在配送范围内
                    ((AddressViewHolder) holder).noInAreaText.setVisibility(View.VISIBLE);
                    ((AddressViewHolder) holder).noInAreaText.setText(addresses.get(position).distributionDesc);
                    ((AddressViewHolder) holder).checkBox.setBackgroundResource(R.drawable.ac_cb_checked_address_unable);
                    ((AddressViewHolder) holder).checkBox.setClickable(false);
                    ((AddressViewHolder) holder).addressItem.setOnClickListener(null);
                    ((AddressViewHolder) holder).notifyText.setVisibility(View.GONE);
                    // Returning early skips attaching listeners, so the checkbox keeps the null
                    // listener set above and row taps do nothing.
                    return;
                }
            }
            ((AddressViewHolder) holder).noInAreaText.setVisibility(View.GONE);
            ((AddressViewHolder) holder).notifyText.setVisibility(View.GONE);
            ((AddressViewHolder) holder).checkBox.setBackgroundResource(R.drawable.ac_checbox_bg_address);
            ((AddressViewHolder) holder).checkBox.setClickable(true);

            ((AddressViewHolder) holder).checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @SensorsDataInstrumented
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking clears every other flag and then refreshes, so the other rows
                    // redraw unchecked. Unchecking only updates this row's flag and the selection.
                    if (isChecked) {
                        //将其他选中状态恢复默认
                        clearCheckedState();

                        addresses.get(position).isChecked = true;
                        notifyDataSetChanged();
                        selectedAddress = addresses.get(position);
                        fragment.setBtnConfirmStatus(true);
                    } else {
                        addresses.get(position).isChecked = false;
                        selectedAddress = null;
                        fragment.setBtnConfirmStatus(false);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);

                }
            });

            ((AddressViewHolder) holder).addressItem.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // The row tap flips the current checkbox state through the data and a refresh,
                    // without calling setChecked. The checkbox listener is therefore not involved.
                    if (!((AddressViewHolder) holder).checkBox.isChecked()) {
                        //将其他选中状态恢复默认
                        clearCheckedState();
                        //手动点击item：修改状态，刷新，赋值
                        addresses.get(position).isChecked = true;
                        notifyDataSetChanged();
                        selectedAddress = addresses.get(position);
                        fragment.setBtnConfirmStatus(true);
                    } else {
                        //将其他选中状态恢复默认
                        clearCheckedState();
                        // Clearing all flags and then this one leaves nothing selected, so confirm
                        // is disabled.
                        addresses.get(position).isChecked = false;
                        notifyDataSetChanged();
                        selectedAddress = null;
                        fragment.setBtnConfirmStatus(false);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });
        }
    }

    /**
     * Resets only the data flags. Each caller refreshes the list afterwards so the views match.
     */
    private void clearCheckedState() {
        for (int i = 0; i < addresses.size(); i++) {
            addresses.get(i).isChecked = false;
        }
    }

    /**
     * Colours the first seven characters of the current text. For example, with "ABCDEFGHIJ",
     * "ABCDEFG" turns orange-red and "HIJ" keeps the colour it had. EXCLUSIVE_EXCLUSIVE keeps text
     * inserted at either edge out of the span.
     */
    private void highlightPrefix(TextView textView) {
        SpannableString spannableString = new SpannableString(textView.getText());
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.ac_FF4800));
        spannableString.setSpan(span, 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    @Override
    public int getItemCount() {
        // The list is null when the constructor received a null bean, and then the list shows zero
        // rows.
        return addresses != null ? addresses.size() : 0;
    }

    /**
     * Set by binding a checked row or by a click, and cleared by unchecking or by updateCardInfo.
     * If several loaded addresses are already checked, the last one bound wins.
     */
    private InquireMemberCardInfoBean.AddressInfo selectedAddress;

    /**
     * Returns null when no address is currently selected.
     */
    public InquireMemberCardInfoBean.AddressInfo getSelectedAddress() {
        return selectedAddress;
    }
}

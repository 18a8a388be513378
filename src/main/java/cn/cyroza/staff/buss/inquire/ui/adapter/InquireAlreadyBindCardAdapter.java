/*
 * Lists the member's delivery addresses in a RecyclerView and lets the user pick one. The list
 * comes from the addressinfo field of an InquireMemberCardInfoBean, given either at construction
 * or through setData. Each row's isChecked flag holds the selection, and selectedAddress follows
 * whichever row was last checked. Binding a row builds its address text, restores its check box
 * from isChecked, and decides whether the row can be picked. Incomplete or unsaved addresses are
 * locked, and so are out-of-range ones when the type is build-and-distribution. Each selection
 * change is reported to the owning fragment through setBtnConfirmStatus, so the confirm button
 * follows it.
 */
package cn.cyroza.staff.buss.inquire.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.account.R;
import cn.cyroza.staff.buss.inquire.bean.response.InquireMemberCardInfoBean;
import cn.cyroza.staff.buss.inquire.ui.adapter.viewholder.InquireAlreadyBindCardViewHolder;
import cn.cyroza.staff.buss.inquire.ui.view.fragment.InquireAlreadyBindCardFragment;

import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class InquireAlreadyBindCardAdapter extends RecyclerView.Adapter {
    private Context context;
    private InquireMemberCardInfoBean memberCardInfo;
    private List<InquireMemberCardInfoBean.AddressInfo> addressList;
    private LayoutInflater inflater;
    private InquireAlreadyBindCardFragment fragment;
    /**
     * Compared with "type_build_and_distribution" when rows are bound; any other value, or null,
     * turns off the out-of-range lock.
     */
    private String type;

    /**
     * A null infoBean leaves addressList null, which getItemCount reports as zero rows.
     */
    public InquireAlreadyBindCardAdapter(Context context, InquireMemberCardInfoBean infoBean, InquireAlreadyBindCardFragment fragment, String type) {
        this.context = context;
        this.memberCardInfo = infoBean;
        inflater = LayoutInflater.from(context);
        if (memberCardInfo != null) {
            this.addressList = memberCardInfo.addressinfo;
        }
        this.fragment = fragment;
        this.type = type;
    }

    /**
     * Unlike the constructor, this needs a non-null infoBean, because addressinfo is read without
     * a check. selectedAddress is cleared first, and it is set again only when a bound row has
     * isChecked true.
     */
    public void setData(InquireMemberCardInfoBean infoBean) {
        selectedAddress = null;
        this.memberCardInfo = infoBean;
        this.addressList = memberCardInfo.addressinfo;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = inflater.inflate(R.layout.ac_list_item_address, viewGroup, false);
        return new InquireAlreadyBindCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        String content;

        // 根据是否为默认地址显示不同的样式
        if (addressList.get(position).isDefault) {
            ((InquireAlreadyBindCardViewHolder) holder).addressText.setText(String.format(context.getResources().getString(R.string.ac_inquire_default_address), addressList.get(position).stateName +
                    addressList.get(position).cityName +
                    addressList.get(position).countyName +
                    addressList.get(position).townName +
                    addressList.get(position).address));
            // The default-address format string is applied first, and then the first seven
            // characters of the resulting text are coloured.
            highlightText(((InquireAlreadyBindCardViewHolder) holder).addressText);
        } else {
            ((InquireAlreadyBindCardViewHolder) holder).addressText.setTextColor(ContextCompat.getColor(context, R.color.ac_5A6066));
            // String concatenation turns any null part into the text "null"; for example, a
            // missing townName appears as "null" inside the address.
            content = addressList.get(position).stateName +
                    addressList.get(position).cityName +
                    addressList.get(position).countyName +
                    addressList.get(position).townName +
                    addressList.get(position).address;

            ((InquireAlreadyBindCardViewHolder) holder).addressText.setText(content);
        }

        ((InquireAlreadyBindCardViewHolder) holder).nameText.setText(addressList.get(position).firstName);
        ((InquireAlreadyBindCardViewHolder) holder).phoneText.setText(addressList.get(position).mobile);

        // 若不清空 checkbox 的状态就会随着界面的滑动一直变动
        ((InquireAlreadyBindCardViewHolder) holder).checkBox.setOnCheckedChangeListener(null);
        // Binding a checked row sets selectedAddress again and enables confirm. After setData or
        // notifyDataSetChanged, the selection is therefore rebuilt from the rows that get bound.
        if (addressList.get(position).isChecked) {
            selectedAddress = addressList.get(position);
            ((InquireAlreadyBindCardViewHolder) holder).checkBox.setChecked(true);
            fragment.setBtnConfirmStatus(true);
        } else {
            ((InquireAlreadyBindCardViewHolder) holder).checkBox.setChecked(false);
        }

        // 如果是不完整地址就不可点击，如果是保存过的地址就可点击
        if (addressList.get(position).isIncomplete || TextUtils.isEmpty(addressList.get(position).id)) {
            // 不完整地址
            ((InquireAlreadyBindCardViewHolder) holder).noInAreaText.setVisibility(View.GONE);
            ((InquireAlreadyBindCardViewHolder) holder).checkBox.setBackgroundResource(R.drawable.ac_cb_checked_address_unable);
            ((InquireAlreadyBindCardViewHolder) holder).checkBox.setClickable(false);
            ((InquireAlreadyBindCardViewHolder) holder).addressItem.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            // Locked rows only explain themselves with a toast; their check box is
                            // not clickable, so a touch cannot select them.
                            ToastUtils.showText(context.getResources().getString(R.string.ac_inquire_address_not_complete));
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
            ((InquireAlreadyBindCardViewHolder) holder).notifyText.setVisibility(View.VISIBLE);
        } else {
            // 保存过的地址
            if ((type != null) && ("type_build_and_distribution".equals(type)) && "0".equals(addressList.get(position).distributionFlag)) {
                ((InquireAlreadyBindCardViewHolder) holder).noInAreaText.setVisibility(View.VISIBLE);
                ((InquireAlreadyBindCardViewHolder) holder).noInAreaText.setText(addressList.get(position).distributionDesc);
                ((InquireAlreadyBindCardViewHolder) holder).notifyText.setVisibility(View.GONE);
                ((InquireAlreadyBindCardViewHolder) holder).checkBox.setBackgroundResource(R.drawable.ac_cb_checked_address_unable);
                ((InquireAlreadyBindCardViewHolder) holder).checkBox.setClickable(false);
                ((InquireAlreadyBindCardViewHolder) holder).addressItem.setOnClickListener(null);
            } else {
                ((InquireAlreadyBindCardViewHolder) holder).noInAreaText.setVisibility(View.GONE);
                ((InquireAlreadyBindCardViewHolder) holder).notifyText.setVisibility(View.GONE);
                ((InquireAlreadyBindCardViewHolder) holder).checkBox.setBackgroundResource(R.drawable.ac_checbox_bg_address);
                ((InquireAlreadyBindCardViewHolder) holder).checkBox.setClickable(true);
                ((InquireAlreadyBindCardViewHolder) holder).checkBox.setOnCheckedChangeListener(

                        new CompoundButton.OnCheckedChangeListener() {
                            // Checking a row clears every flag, marks this row and refreshes all
                            // rows so the others redraw unchecked. Unchecking clears only this row
                            // and does not refresh.
                            @Override
                            @SensorsDataInstrumented
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                if (isChecked) {
                                    clearChecked();
                                    addressList.get(position).isChecked = true;
                                    // Rebinding detaches this listener before setChecked, so the
                                    // refresh does not call back into this handler.
                                    notifyDataSetChanged();
                                    selectedAddress = addressList.get(position);
                                    fragment.setBtnConfirmStatus(true);

                                } else {
                                    // No refresh follows, since clearing this one flag changes no
                                    // other row's state.
                                    addressList.get(position).isChecked = false;
                                    selectedAddress = null;
                                    fragment.setBtnConfirmStatus(false);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
                            }
                        });

                ((InquireAlreadyBindCardViewHolder) holder).addressItem.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                // A row tap acts on the box's current state: if it is unchecked,
                                // this row becomes the only selection; if it is checked, every row
                                // is cleared and the selection is dropped.
                                if (!((InquireAlreadyBindCardViewHolder) holder).checkBox.isChecked()) {
                                    clearChecked();
                                    addressList.get(position).isChecked = true;
                                    notifyDataSetChanged();
                                    selectedAddress = addressList.get(position);
                                    fragment.setBtnConfirmStatus(true);
                                } else {
                                    // clearChecked has already cleared this row, so the next line
                                    // only restates it.
                                    clearChecked();
                                    addressList.get(position).isChecked = false;
                                    notifyDataSetChanged();
                                    selectedAddress = null;
                                    fragment.setBtnConfirmStatus(false);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
            }
        }
    }

    // 将所有地址设为未选中
    private void clearChecked() {
        // Resets the selection flags only; callers must also reset selectedAddress and notify the
        // adapter, as the click handlers do.
        for (int i = 0; i < addressList.size(); i++) {
            addressList.get(i).isChecked = false;
        }
    }

    // 初始化文字内容之后使用该方法将指定内容颜色改变
    private void highlightText(TextView textView) {

        // 创建一个 SpannableString对象
        SpannableString sb = new SpannableString(textView.getText());

        // Colours characters 0 up to 7, not including 7. setSpan throws IndexOutOfBoundsException
        // if the text has fewer than seven characters.
        sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.ac_FF4800)), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(sb);
    }

    @Override
    public int getItemCount() {
        // A null addressList, from a null bean or a bean without addresses, gives zero rows, so
        // onBindViewHolder is never called in that case.
        return addressList != null ? addressList.size() : 0;
    }

    /**
     * Set when the user selects a row or when a checked row is bound. It is null when nothing is
     * chosen and right after setData.
     */
    private InquireMemberCardInfoBean.AddressInfo selectedAddress;

    /**
     * Returns the live element of addressList, so later changes to that element are visible
     * through it.
     */
    public InquireMemberCardInfoBean.AddressInfo getSelectedAddress() {
        return selectedAddress;
    }
}

/*
 * Lists delivery addresses in a RecyclerView where at most one can be checked, and treats the
 * first entry as the default address. Selection lives in each entry's isChecked flag. A checkbox
 * change or a row tap updates the flags, refreshes the list and tells the fragment whether
 * confirmation is allowed, and binding copies the checked entry into selectedAddress.
 * setDefaultAddress replaces or inserts the first entry and drops any selection.
 */
package cn.cyroza.staff.buss.inquire.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.account.R;
import cn.cyroza.staff.buss.areaddress.bean.AddressUserInfo;
import cn.cyroza.staff.buss.inquire.ui.adapter.viewholder.InquireAlreadyBindCardViewHolder;
import cn.cyroza.staff.buss.inquire.ui.view.fragment.InquireTemporaryCardFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class InquireTemporaryCardAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AddressUserInfo> addresses;
    private LayoutInflater inflater;
    private AddressUserInfo selectedAddress;
    private InquireTemporaryCardFragment fragment;

    public InquireTemporaryCardAdapter(Context context, List<AddressUserInfo> addresses, InquireTemporaryCardFragment fragment) {
        this.addresses = addresses;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.fragment = fragment;
    }

    /**
     * Clears every check and selectedAddress, then overwrites index 0, or adds the entry to an
     * empty list, so the new address lands in the default slot. With a null list nothing is stored
     * and only the refresh runs. The fragment's confirm state is not changed here.
     */
    public void setDefaultAddress(AddressUserInfo addressUserInfo) {
        if (addresses != null) {
            clearChecked();
            selectedAddress = null;
            if (addresses.size() > 0) {
                this.addresses.set(0, addressUserInfo);
            } else {
                this.addresses.add(addressUserInfo);
            }
        }
        this.notifyDataSetChanged();
    }

    private void clearChecked() {
        for (AddressUserInfo addressUserInfo : addresses) {
            if (addressUserInfo != null) {
                addressUserInfo.isChecked = false;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InquireAlreadyBindCardViewHolder(inflater.inflate(R.layout.ac_list_item_address, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(addresses.get(position).provinceName).append(addresses.get(position).cityName).append(addresses.get(position).districtName).append(addresses.get(position).townName).append(addresses.get(position).address);
        // Only position 0 gets the default-address format string and the colored prefix.
        if (position == 0) {
            ((InquireAlreadyBindCardViewHolder) holder).addressText.setText(String.format(context.getResources().getString(R.string.ac_inquire_default_address), stringBuilder));
            highlightPrefix(((InquireAlreadyBindCardViewHolder) holder).addressText);
        } else {
            ((InquireAlreadyBindCardViewHolder) holder).addressText.setText(stringBuilder.toString());
        }
        ((InquireAlreadyBindCardViewHolder) holder).nameText.setText(addresses.get(position).name);
        ((InquireAlreadyBindCardViewHolder) holder).phoneText.setText(addresses.get(position).mobile);
        ((InquireAlreadyBindCardViewHolder) holder).checkBox.setOnCheckedChangeListener(null);
        if (addresses.get(position).isChecked) {
            // Binding refreshes selectedAddress from the flags, so after each notifyDataSetChanged
            // the field follows the checked entry that gets bound.
            selectedAddress = addresses.get(position);
            ((InquireAlreadyBindCardViewHolder) holder).checkBox.setChecked(true);
        } else {
            ((InquireAlreadyBindCardViewHolder) holder).checkBox.setChecked(false);
        }
        ((InquireAlreadyBindCardViewHolder) holder).checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    clearCheckedFlags();
                    addresses.get(position).isChecked = true;
                    notifyDataSetChanged();
                    selectedAddress = addresses.get(position);
                    fragment.setButtonConfirmStatus(true);
                } else {
                    // Unchecking clears only this entry's flag and does not refresh the list,
                    // since no other row needs redrawing.
                    addresses.get(position).isChecked = false;
                    selectedAddress = null;
                    fragment.setButtonConfirmStatus(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        ((InquireAlreadyBindCardViewHolder) holder).addressItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A row tap toggles this row. It reads the checkbox: if unchecked, this entry
                // becomes the only checked one; if checked, all flags and the selection are
                // cleared.
                if (!((InquireAlreadyBindCardViewHolder) holder).checkBox.isChecked()) {
                    clearCheckedFlags();
                    addresses.get(position).isChecked = true;
                    notifyDataSetChanged();
                    selectedAddress = addresses.get(position);
                    fragment.setButtonConfirmStatus(true);
                } else {
                    clearCheckedFlags();
                    addresses.get(position).isChecked = false;
                    notifyDataSetChanged();
                    selectedAddress = null;
                    fragment.setButtonConfirmStatus(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void clearCheckedFlags() {
        for (int i = 0; i < addresses.size(); i++) {
            addresses.get(i).isChecked = false;
        }
    }

    @Override
    public int getItemCount() {
        return addresses == null ? 0 : addresses.size();
    }

    /**
     * Returns null when nothing is checked, after setDefaultAddress, or after the user unchecks
     * the selected row.
     */
    public AddressUserInfo getSelectedAddress() {
        return selectedAddress;
    }

    /**
     * Colors the first seven characters of the text already set with ac_FF4800; the text must be
     * at least seven characters long or setSpan throws.
     */
    private void highlightPrefix(TextView textView) {
        SpannableString spanString = new SpannableString(textView.getText());
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.ac_FF4800));
        spanString.setSpan(span, 0, 7, 33);
        textView.setText(spanString);
    }
}

/*
 * Shows a list of recent addresses, each row with the joined region and detail text, and
 * highlights one row as the chosen address. refresh marks the item whose id equals selectedId as
 * isDefault and sets hasSelectedAddress. bindItem then picks the highlighted row by id match once
 * that flag is set, and by each item's own isDefault flag before that. A click clears every flag,
 * marks the clicked item, stores its id as selectedId, redraws the list and hands the item to the
 * registered MyAddressOnclickListener. Row views are recycled through a MyHolder kept in each
 * view's tag.
 */
package cn.cyroza.staff.buss.areaddress.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress;
import cn.cyroza.staff.buss.base.R;

import com.cyroza.mobile.frame.gutils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 地址Adapter
 */
public class AddressAdapter extends BaseListAdapter<RecentlyAddress> {
    /**
     * selectedId may be null or empty; refresh checks for that before comparing ids, so no item is
     * marked in that case.
     */
    public AddressAdapter(Context context, String selectedId) {
        this.context = context;
        this.selectedId = selectedId;
    }

    /**
     * Id of the address to highlight; it starts as the constructor value and is replaced by the id
     * of each clicked item.
     */
    private String selectedId;
    private Context context;
    /**
     * Gets the clicked address; while it is null, clicks change no selection and are only tracked.
     */
    private MyAddressOnclickListener addressClickListener;
    /**
     * 用于判别默认地址是否存在
     **/
    boolean hasSelectedAddress = false;

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        MyHolder holder = null;
        if (null == convertView) {
            // A fresh row is inflated only when the list has no recycled view; its child views are
            // looked up once and cached in the holder set as the tag.
            convertView = View.inflate(context, R.layout.bu_user_address_list, null);
            holder = new MyHolder();
            holder.addressText = (TextView) convertView.findViewById(R.id.address_list_detail);
            holder.adsressLeftIcon = (ImageView) convertView.findViewById(R.id.address_list_left_icon);
            holder.addressSelectIcon = (ImageView) convertView.findViewById(R.id.address_list_right_icon);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        bindItem(holder, position);
        // A new listener is attached on every bind because a recycled view may now show a
        // different position.
        convertView.setOnClickListener(new MyOnClickListener(position));
        return convertView;
    }

    /**
     * 填充项目数据
     *
     * @param holder
     * @param position
     */
    private void bindItem(MyHolder holder, int position) {
        // Reads the items held by the base adapter; a null list or a null item leaves the row as
        // it was last bound.
        List<RecentlyAddress> recentlyAddresses = getList();
        if (recentlyAddresses != null) {
            RecentlyAddress address = recentlyAddresses.get(position);
            if (address != null) {
                String provinceName = address.provinceName;
                String cityName = address.cityName;
                String districtName = address.districtName;
                String townName = address.townName;
                String detailAddress = address.address;
                boolean isDefault = address.isDefault;
                //当省市区详细地址信息全不存在时候，不显示该地址选项
                if (TextUtils.isEmpty(provinceName) && TextUtils.isEmpty(cityName) && TextUtils.isEmpty(districtName)
                        && TextUtils.isEmpty(townName) && TextUtils.isEmpty(detailAddress)) {
                    // Only the text is hidden when all five parts are empty; the icons are still
                    // set below.
                    holder.addressText.setVisibility(View.GONE);
                } else {
                    holder.addressText.setVisibility(View.VISIBLE);
                    holder.addressText.setText(address.address);
                    // Concatenating null fields inserts the text "null", which the next line
                    // removes: provinceName "A", cityName "B", districtName null, townName null
                    // and address "C" give "ABnullnullC", then "ABC".
                    detailAddress = provinceName + cityName + districtName + townName + detailAddress;
                    detailAddress = StringUtils.format(detailAddress).replaceAll("null", "");
                    holder.addressText.setText(detailAddress);
                }

                // Once refresh has found a match, the id is compared case-insensitively against
                // selectedId; until then the row follows the isDefault value carried by the item.
                if (hasSelectedAddress ? selectedId.equalsIgnoreCase(address.id) : isDefault) {
                    holder.addressText.setTextColor(Color.parseColor("#F20C59"));
                    holder.adsressLeftIcon.setImageResource(R.drawable.bu_address_location_icon_select);
                    holder.addressSelectIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.addressText.setTextColor(Color.parseColor("#333333"));
                    holder.adsressLeftIcon.setImageResource(R.drawable.bu_address_location_icon);
                    holder.addressSelectIcon.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void refresh(List<RecentlyAddress> servList) {
        // After the base class takes the new list, mList is scanned so that isDefault reflects
        // selectedId rather than whatever the data arrived with.
        super.refresh(servList);
        // 列表数据刷新后，获取默认选中地址id
        if (mList == null) {
            return;
        }
        for (int i = 0; i < mList.size(); i++) {
            RecentlyAddress address = mList.get(i);
            if (address != null) {
                // Every flag is cleared first so at most the id-matching items stay marked. For
                // example, selectedId "7" with ids "3" and "7" leaves only the second item as
                // default and sets hasSelectedAddress.
                address.isDefault = false;
                if (!TextUtils.isEmpty(selectedId) && selectedId.equals(address.id)) {
                    // 默认地址存在
                    hasSelectedAddress = true;
                    address.isDefault = true;
                }
            }
        }
    }

    public void setAddressClickListener(MyAddressOnclickListener addressClickListener) {
        this.addressClickListener = addressClickListener;
    }

    /**
     * Receives the clicked address after its isDefault flag and selectedId are updated and the
     * list is redrawn.
     */
    public interface MyAddressOnclickListener {
        void onAddressClick(RecentlyAddress recentlyAddress);
    }

    /**
     * Holds the row position captured at bind time so the click acts on that item of mList.
     */
    class MyOnClickListener implements View.OnClickListener {
        private int position;

        public MyOnClickListener(int position) {
            this.position = position;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (addressClickListener != null && mList != null) {
                // All flags are cleared so that only the clicked item is left marked as default.
                for (RecentlyAddress recentlyAddress : mList) {
                    recentlyAddress.isDefault = false;
                }
                RecentlyAddress address = mList.get(position);
                if (address != null) {
                    address.isDefault = true;
                    // Storing the id keeps bindItem's id comparison in step with the click once
                    // hasSelectedAddress is true.
                    selectedId = address.id;
                    notifyDataSetChanged();
                    addressClickListener.onAddressClick(address);
                }
            }
            // The analytics call runs on every click, whether or not a listener is set.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Caches the row's child views so a recycled row skips findViewById.
     */
    private static class MyHolder {
        ImageView adsressLeftIcon;
        ImageView addressSelectIcon;
        TextView addressText;
    }
}

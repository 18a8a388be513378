/*
 * Shows a list of selectable add-on services for one cart item and mirrors the user's choice into
 * a list of ShopcartAddService entries owned by the caller. setServicesInfos supplies the options
 * and the ServicesInfos whose itemSelectId holds the selected row index, or -1 for none. bindItem
 * colours each row by its selected flag and installs a click handler. The handler first clears any
 * other row recorded in itemSelectId, then toggles the tapped row, adding or removing its entry in
 * selectedServices. setServiceType should be called before any tap so that new entries carry the
 * type, and every tap ends with a full redraw.
 */
package com.cyroza.ecmall.shopping.shopcart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.core.util.text.TextConverter;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartModel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopcartAddService;
import com.cyroza.ecmall.shoppingcart.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ShopCartMatchYanbaoAdapter extends RecyclerView.Adapter {
    /**
     * Options to display; null until setServicesInfos runs, and getItemCount reports that as zero
     * rows.
     */
    private List<ShopCartModel.Add_Value_Service_Select> selectServices;
    private Resources resources;
    private LayoutInflater inflater;
    /**
     * The caller's own list, changed in place, so the caller sees each added or removed entry
     * without a callback.
     */
    private List<ShopcartAddService> selectedServices;// 选中的加价服务列表
    /**
     * Replaced by a fresh object on every selection, so entries already added to selectedServices
     * are never overwritten.
     */
    private ShopcartAddService tempService;
    /**
     * Copied into each new entry's serviceType; stays empty unless setServiceType is called.
     */
    private String serviceType = "";
    /**
     * Its itemSelectId is read and written by the click handler, so it must be set before any row
     * can be tapped.
     */
    private ShopCartModel.ServicesInfos servicesInfos;
//-------------------------------RecyclerView需要实现的方法------------------------------

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The cast holds because onCreateViewHolder always builds an ImgViewHolder, whatever the
        // view type.
        ImgViewHolder slotItemHolder = (ImgViewHolder) holder;
        bindItem(slotItemHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ShopCartMatchYanbaoAdapter(Context context, List<ShopcartAddService> selectedServices) {
        setHasStableIds(false);
        tempService = new ShopcartAddService();
        this.selectedServices = selectedServices;
        resources = context.getResources();
        inflater = LayoutInflater.from(context);
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

//----------------------------------实现RecyclerView需要实现的方法
    @Override
    public int getItemCount() {
        if (selectServices == null) {
            return 0;
        }
        return selectServices.size();
    }

    public class ImgViewHolder extends RecyclerView.ViewHolder {
        public TextView yanbaoInfo;
        public TextView yanbaoPrice;
        public TextView yanbao_discount;
        public LinearLayout yanbaoLy;
        public TextView shopcartgoods_item_yanbao_prom;

        public ImgViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setServicesInfos(ShopCartModel.ServicesInfos servicesInfos) {
        this.servicesInfos = servicesInfos;
        // Keeps the model's own list, so the "Y"/"N" flags written by clicks change the model
        // objects directly; servicesInfos must be non-null here.
        selectServices = servicesInfos.canSelectServices;
        notifyDataSetChanged();
    }

    public ImgViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.spc_shopcart_match_yanbao_adapter, parent, false);
        ImgViewHolder itemHolder = new ImgViewHolder(itemView);
        itemHolder.yanbaoLy = (LinearLayout) itemView.findViewById(R.id.shopcartgoods_list_adapter_yanbao_ly);
        itemHolder.yanbaoInfo = (TextView) itemView.findViewById(R.id.shopcartgoods_item_yanbao_info);
        itemHolder.yanbaoPrice = (TextView) itemView.findViewById(R.id.shopcartgoods_item_yanbao_price);
        itemHolder.yanbao_discount = (TextView) itemView.findViewById(R.id.shopcartgoods_item_discount);
        itemHolder.shopcartgoods_item_yanbao_prom = (TextView) itemView.findViewById(R.id.shopcartgoods_item_yanbao_prom);
        return itemHolder;
    }

    public void bindItem(ImgViewHolder itemHolder, @SuppressLint("RecyclerView") final int position) {
        // position indexes selectServices directly; getItemCount keeps it within the list size.
        final ShopCartModel.Add_Value_Service_Select service = selectServices.get(position);
        itemHolder.yanbaoInfo.setText(service.serviceDesc);
        itemHolder.yanbaoPrice.setText(!TextUtils.isEmpty(service.servicePrice) ? service.servicePrice : "");
        // The selected flag picks a red frame and red text, or the neutral frame and dark text;
        // the click handler writes "Y" or "N" into this flag.
        if (TextConverter.isAffirmative(service.selected)) {
            itemHolder.yanbaoLy.setBackgroundResource(R.drawable.sc_match_adapter_item_red_bg);
            itemHolder.yanbaoInfo.setTextColor(resources.getColor(R.color.gtColorF20C59));
            itemHolder.yanbaoPrice.setTextColor(resources.getColor(R.color.gtColorF20C59));
        } else {
            itemHolder.yanbaoLy.setBackgroundResource(R.drawable.sc_match_adapter_item_bg);
            itemHolder.yanbaoInfo.setTextColor(resources.getColor(R.color.color_333333));
            itemHolder.yanbaoPrice.setTextColor(resources.getColor(R.color.color_333333));
        }
        // 会员标签及会员价
        if (TextUtils.isEmpty(service.memberLabel) && TextUtils.isEmpty(service.vipServicePrice)) {
            itemHolder.shopcartgoods_item_yanbao_prom.setVisibility(View.GONE);
        } else {
            itemHolder.shopcartgoods_item_yanbao_prom.setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(service.memberLabel)) {
                stringBuilder.append(service.memberLabel);
            }
            if (!TextUtils.isEmpty(service.vipServicePrice)) {
                if (!TextUtils.isEmpty(service.memberLabel)) {
                    stringBuilder.append(" ");
                }
                stringBuilder.append(service.vipServicePrice);
            }
            itemHolder.shopcartgoods_item_yanbao_prom.setText(stringBuilder.toString());
        }
        // The discount marker appears only when the option's serviceType is exactly "1"; any other
        // value, null included, hides it.
        if ("1".equals(service.serviceType)) {
            itemHolder.yanbao_discount.setVisibility(View.VISIBLE);
        } else {
            itemHolder.yanbao_discount.setVisibility(View.GONE);
        }
        // position is captured at bind time; every tap calls notifyDataSetChanged, so rows are
        // rebound with current positions afterwards.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // When a different row is recorded as selected, its entry is removed from
                // selectedServices by matching serviceSkuId, skipping entries with an empty sku.
                // The row is flagged "N" and the index reset, so the tapped row starts from no
                // selection.
                if (servicesInfos.itemSelectId != -1 && servicesInfos.itemSelectId != position) {
                    //说明之前选中了一个，需要去掉之前的选择
                    ShopCartModel.Add_Value_Service_Select tempSelect = selectServices.get(servicesInfos.itemSelectId);
                    for (ShopcartAddService tempSelectAddService : selectedServices) {
                        if (!TextUtils.isEmpty(tempSelectAddService.serviceSkuId) && tempSelectAddService.serviceSkuId.equals(tempSelect.serviceSkuId)) {
                            // Breaking right after remove stops the for-each loop before it
                            // advances over the changed list.
                            selectedServices.remove(tempSelectAddService);
                            break;
                        }
                    }
                    tempSelect.selected = "N";
                    servicesInfos.itemSelectId = -1;
                }

                // Example: tapping row 2 while row 0 is selected clears row 0 above, then takes
                // the else branch, adding an entry and setting itemSelectId to 2. Tapping row 2
                // again takes this branch.
                if (TextConverter.isAffirmative(service.selected)) {
                    //变为未选择
                    service.selected = "N";
                    // At this point itemSelectId is either -1 or this row's position, because of
                    // the block above.
                    if (servicesInfos.itemSelectId != -1 && servicesInfos.itemSelectId < selectServices.size()) {
                        for (ShopcartAddService tempSelectAddService : selectedServices) {
                            if (!TextUtils.isEmpty(tempSelectAddService.serviceSkuId) && tempSelectAddService.serviceSkuId.equals(service.serviceSkuId)) {
                                selectedServices.remove(tempSelectAddService);
                                break;
                            }
                        }
                    }
                    servicesInfos.itemSelectId = -1;
                } else {
                    tempService = new ShopcartAddService();
                    tempService.serviceType = serviceType;
                    tempService.commerceItemId = service.commerceItemId;
                    tempService.serviceProductId = service.serviceProductId;
                    // bigType and serviceGroupId come from the shared servicesInfos, while the
                    // other fields come from the tapped option.
                    tempService.bigType = servicesInfos.bigType;
                    tempService.serviceSkuId = service.serviceSkuId;
                    tempService.serviceSkuNo = service.serviceSkuNo;
                    tempService.serviceGroupId = servicesInfos.serviceCategoryId;
                    tempService.serviceSkuName = service.serviceDesc;
                    selectedServices.add(tempService);
                    service.selected = "Y";
                    servicesInfos.itemSelectId = position;
                }
                // A full redraw is needed because both the previously selected row and the tapped
                // row change their look.
                notifyDataSetChanged();
                // Records the click for analytics after the selection state has changed.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

}

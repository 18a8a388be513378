/*
 * Shows a shopping cart item's service options as a list of rows: group title rows, rows whose
 * options sit in a two-column grid, and suit rows whose options sit in a vertical list.
 * setServicesInfos stores the rows, rebuilds selectedServices from every option marked selected,
 * and redraws. getItemViewType picks each row's kind from suitFlag first and bigType second, and
 * onCreateViewHolder maps that kind to a holder class. Each option row owns a nested adapter that
 * receives selectedServices when the holder is built; on bind, the row is given the index of its
 * first selected option before it is handed to that adapter.
 */
package com.cyroza.ecmall.shopping.shopcart;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.bridge.hybrid.HybridNavigator;
import com.cyroza.im.customerservice.chat.fullmanager.FullyGridLayoutManager;
import com.cyroza.ecmall.business.cashierdesk.ui.FullyLinearLayoutManager;
import com.cyroza.ecmall.core.util.text.TextConverter;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartModel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopcartAddService;
import com.cyroza.ecmall.shoppingcart.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 增值服务列表
 */
public class ShopCartValueAddServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids. TYPE_TEAM_TITLE and TYPE_AS share the title layout and differ only in the
     * text bound to it.
     */
    private static final int TYPE_TEAM_TITLE = 0;//标题
    private static final int TYPE_SERVICE = 3;
    private static final int TYPE_SUIT = 2;
    private static final int TYPE_AS = 1;//售后服务

    private Context context;
    private List<ShopCartModel.ServicesInfos> servicesInfos;
    /**
     * Null until setServicesInfos is first called, then replaced by a new list on each call, never
     * mutated here.
     */
    public ArrayList<ShopcartAddService> selectedServices;
    private LayoutInflater inflater;

    /**
     * Stable ids are off, so rows are matched by position only; the inflater is cached for every
     * onCreateViewHolder call.
     */
    public ShopCartValueAddServiceAdapter(Context context) {
        setHasStableIds(false);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Before setServicesInfos runs the list is null, and zero rows are reported, so no other
        // method is reached.
        return servicesInfos == null ? 0 : servicesInfos.size();
    }

    /**
     * selectedServices must be rebuilt before notifyDataSetChanged, because holders created during
     * the following layout pass read the field in their constructors.
     */
    public void setServicesInfos(List<ShopCartModel.ServicesInfos> servicesInfos) {
        this.servicesInfos = servicesInfos;
        selectedServices = buildSelectedServices(this.servicesInfos);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // A position at or past the end of the list falls through to TYPE_SUIT.
        if (servicesInfos.size() > position) {
            String bigType = servicesInfos.get(position).bigType;
            String suitFlag=servicesInfos.get(position).suitFlag;
            // suitFlag overrides bigType: suitFlag "1" with bigType "3" gives TYPE_SERVICE, not a
            // title row. TYPE_SERVICE rows get SuitServiceViewHolder, while TYPE_SUIT rows get
            // ServiceViewHolder.
            if( "1".equals(suitFlag)){
                return TYPE_SERVICE;
            }else if( "2".equals(suitFlag)) {
               return TYPE_SUIT;
            }else {
                // With no recognised suitFlag, bigType "3" is a group title and "4" an after-sales
                // title; any other bigType, including null, is a grid row.
                if ("3".equals(bigType)) {
                    return TYPE_TEAM_TITLE;
                } else if ("4".equals(bigType)) {
                    return TYPE_AS;
                } else {
                    return TYPE_SUIT;
                }
            }
        }
        return TYPE_SUIT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        // Both option layouts are the same resource. The holder class alone decides grid versus
        // linear inner list and which nested adapter is used.
        if (viewType == TYPE_SERVICE) {
            view = inflater.inflate(R.layout.sc_shopcart_value_add_service_adapter, parent, false);
            viewHolder = new SuitServiceViewHolder(view);
        }else if (viewType == TYPE_AS || viewType == TYPE_TEAM_TITLE) {
            view = inflater.inflate(R.layout.sc_shopcart_add_service_title, parent, false);
            viewHolder = new ServiceTitleViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.sc_shopcart_value_add_service_adapter, parent, false);
            viewHolder = new ServiceViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding dispatches on the holder's class rather than on the view type, so it must stay
        // consistent with onCreateViewHolder.
        if (holder instanceof ServiceViewHolder) {
            ServiceViewHolder serviceViewHolder = (ServiceViewHolder) holder;
            ShopCartModel.ServicesInfos servicesInfos = this.servicesInfos.get(position);
            serviceViewHolder.serviceAdapter.setServiceType(servicesInfos.serviceType);
            serviceViewHolder.typeTitle.setText(servicesInfos.serviceDesc);
            // itemSelectId is written onto the model itself before the inner adapter sees it. For
            // options [unselected, selected, selected] it becomes 1, and with none selected it
            // becomes -1.
            servicesInfos.itemSelectId = findSelectedIndex(servicesInfos);
            serviceViewHolder.serviceAdapter.setServicesInfos(servicesInfos);
            ImageUtils.getInstance(context).loadImage(servicesInfos.serviceIcon,serviceViewHolder.ivWarranty);
            // The listener reads the row model from the view's tag at click time instead of
            // capturing the bound variable.
            serviceViewHolder.serviceIntroduce.setTag(servicesInfos);
            // The link is hidden when serviceInfoUrl is null or empty, so a click can only happen
            // with a non-empty URL.
            serviceViewHolder.serviceIntroduce.setVisibility(TextUtils.isEmpty(servicesInfos.serviceInfoUrl) ? View.GONE : View.VISIBLE);
            serviceViewHolder.serviceIntroduce.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    ShopCartModel.ServicesInfos servicesInfos2 = (ShopCartModel.ServicesInfos) v.getTag();
                    HybridNavigator.openWapSales(context, servicesInfos2.serviceInfoUrl);
                    // The click is reported to the Sensors Data analytics SDK after the web page
                    // is opened.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (holder instanceof ServiceTitleViewHolder) {//售后和分组标题
            ServiceTitleViewHolder serviceTitleViewHolder = (ServiceTitleViewHolder) holder;
            // The view type is recomputed here because both title kinds share one holder. TYPE_AS
            // shows the after-sales heading, and TYPE_TEAM_TITLE shows the value-added heading.
            if (getItemViewType(position) == TYPE_AS) {
                serviceTitleViewHolder.typeTitle.setText("售后服务");
            } else {
                serviceTitleViewHolder.typeTitle.setText("增值服务");
            }
        } else if (holder instanceof SuitServiceViewHolder) {
            SuitServiceViewHolder suitServiceViewHolder = (SuitServiceViewHolder)holder;
            ShopCartModel.ServicesInfos servicesInfos = this.servicesInfos.get(position);
            suitServiceViewHolder.shopCartMatchSuitServiceAdapter.setServiceType(servicesInfos.serviceType);
            // The suit adapter also receives serviceCategoryId as its suit type, which grid rows
            // do not get.
            suitServiceViewHolder.shopCartMatchSuitServiceAdapter.setSuitType(servicesInfos.serviceCategoryId);
            suitServiceViewHolder.typeTitle.setText(servicesInfos.serviceDesc);
            suitServiceViewHolder.serviceIntroduce.setTag(servicesInfos);
            suitServiceViewHolder.serviceIntroduce.setVisibility(TextUtils.isEmpty(servicesInfos.serviceInfoUrl) ? View.GONE : View.VISIBLE);
            suitServiceViewHolder.serviceIntroduce.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    ShopCartModel.ServicesInfos servicesInfos2 = (ShopCartModel.ServicesInfos) v.getTag();
                    HybridNavigator.openWapSales(context, servicesInfos2.serviceInfoUrl);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // As in the grid branch, the first selected index is stored before updateServices so
            // the inner list starts with that option chosen.
            servicesInfos.itemSelectId = findSelectedIndex(servicesInfos);
            suitServiceViewHolder.shopCartMatchSuitServiceAdapter.updateServices(servicesInfos);
            ImageUtils.getInstance(context).loadImage(servicesInfos.serviceIcon,suitServiceViewHolder.ivWarranty);

        }
    }

    /**
     * Flattens every group's selected options into one list in group order, and never returns
     * null. Null groups, null options and empty option lists are skipped. Example: group A with 1
     * of 3 selected and group B with 2 selected gives 3 entries, A's first.
     */
    private ArrayList<ShopcartAddService> buildSelectedServices(List<ShopCartModel.ServicesInfos> servicesInfos) {
        ArrayList<ShopcartAddService> selectedCommerceItems = new ArrayList<>();
        if (servicesInfos != null && !ListUtils.isEmpty(servicesInfos)) {
            for (ShopCartModel.ServicesInfos services : servicesInfos) {
                if (services != null && !ListUtils.isEmpty(services.canSelectServices)) {
                    for (ShopCartModel.Add_Value_Service_Select value_Service : services.canSelectServices) {
                        // Selection is decided by TextConverter.isAffirmative on the option's
                        // selected string.
                        if (value_Service != null && TextConverter.isAffirmative(value_Service.selected)) {
                            ShopcartAddService shopcartAddService = new ShopcartAddService();
                            // Per-option ids come from the option, while serviceType, the category
                            // id (stored as serviceGroupId) and bigType come from the enclosing
                            // group.
                            shopcartAddService.commerceItemId = value_Service.commerceItemId;
                            shopcartAddService.serviceProductId = value_Service.serviceProductId;
                            shopcartAddService.serviceSkuId = value_Service.serviceSkuId;
                            shopcartAddService.serviceSkuNo = value_Service.serviceSkuNo;
                            // The option's description becomes the entry's SKU name.
                            shopcartAddService.serviceSkuName = value_Service.serviceDesc;
                            shopcartAddService.serviceType = services.serviceType;
                            shopcartAddService.serviceGroupId = services.serviceCategoryId;
                            shopcartAddService.bigType = services.bigType;
                            selectedCommerceItems.add(shopcartAddService);
                        }
                    }
                }
            }
        }
        return selectedCommerceItems;
    }

    /**
     * Returns the index of the first option marked selected, or -1 when the list is null, empty or
     * has no selected option; null entries are skipped.
     */
    private int findSelectedIndex(ShopCartModel.ServicesInfos servicesInfos) {
        List<ShopCartModel.Add_Value_Service_Select> canSelectServices = servicesInfos.canSelectServices;
        if (canSelectServices != null && !ListUtils.isEmpty(canSelectServices)) {
            for (int i = 0; i < canSelectServices.size(); i ++) {
                if (canSelectServices.get(i) != null && TextConverter.isAffirmative(canSelectServices.get(i).selected)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Grid-style option row whose options are shown by ShopCartMatchYanbaoAdapter in two columns.
     */
    public class ServiceViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout serviceLy;
        public TextView typeTitle;
        public RecyclerView serviceRecView;
        public TextView serviceIntroduce; //服务介绍
        public FrescoDraweeView ivWarranty;
        public ShopCartMatchYanbaoAdapter serviceAdapter;

        public ServiceViewHolder(View view) {
            super(view);
            serviceLy = (RelativeLayout) view.findViewById(R.id.pd_value_add_service_adapter_ly);
            typeTitle = (TextView) view.findViewById(R.id.pd_value_add_service_type_title);
            serviceIntroduce = (TextView) view.findViewById(R.id.pd_service_introduce);
            serviceRecView = (RecyclerView) view.findViewById(R.id.pd_value_add_service_rec_view);
            ivWarranty = (FrescoDraweeView) view.findViewById(R.id.iv_warranty);
            // Two columns laid out vertically; the Fully* manager is used because this list sits
            // inside the outer RecyclerView.
            FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(context, 2);
            gridLayoutManager.setOrientation(FullyGridLayoutManager.VERTICAL);
            serviceRecView.setLayoutManager(gridLayoutManager);
            // The nested adapter gets the selectedServices list current at construction; a holder
            // built before a later setServicesInfos call keeps the earlier list.
            serviceAdapter = new ShopCartMatchYanbaoAdapter(context, selectedServices);
            serviceRecView.setAdapter(serviceAdapter);
        }
    }

    /**
     * Heading-only row; its text is chosen in onBindViewHolder by view type.
     */
    public class ServiceTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView typeTitle;

        public ServiceTitleViewHolder(View view) {
            super(view);
            typeTitle = (TextView) view.findViewById(R.id.pd_service_title);
        }
    }
    /**
     * Suit-style option row whose options are shown one per line by
     * ShopCartMatchSuitServiceAdapter.
     */
    public class SuitServiceViewHolder extends RecyclerView.ViewHolder {
           public RelativeLayout serviceLy;
           public TextView typeTitle;
           public RecyclerView serviceRecView;
           public TextView serviceIntroduce; //服务介绍
           public FrescoDraweeView ivWarranty;
           public ShopCartMatchSuitServiceAdapter shopCartMatchSuitServiceAdapter;

           public SuitServiceViewHolder(View view) {
               super(view);
               serviceLy = (RelativeLayout) view.findViewById(R.id.pd_value_add_service_adapter_ly);
               typeTitle = (TextView) view.findViewById(R.id.pd_value_add_service_type_title);
               serviceRecView = (RecyclerView) view.findViewById(R.id.pd_value_add_service_rec_view);
               serviceIntroduce = (TextView) view.findViewById(R.id.pd_service_introduce);
               ivWarranty = (FrescoDraweeView) view.findViewById(R.id.iv_warranty);
               serviceRecView.setLayoutManager(new FullyLinearLayoutManager(context, FullyLinearLayoutManager.VERTICAL, false));
               // Like the grid holder, it captures the selectedServices list as it stands when the
               // holder is built.
               shopCartMatchSuitServiceAdapter = new ShopCartMatchSuitServiceAdapter(context,selectedServices);
               serviceRecView.setAdapter(shopCartMatchSuitServiceAdapter);
           }
       }

}

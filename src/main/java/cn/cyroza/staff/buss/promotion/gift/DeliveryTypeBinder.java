/*
 * Binds the delivery-type header of the gift screen: a horizontal list of delivery types, plus an
 * address area that is shown as the chosen address, as a prompt to pick one, or not at all.
 * bindHeader takes a GiftHeader, builds a fresh adapter over the deliveryTypes list, and then runs
 * refresh. refresh fills the list, sets address visibility from the source flag and the selected
 * type, and attaches click handlers. Tapping a type rewrites only the "Y"/"N" flags and reports to
 * the listener; it does not redraw the address area itself. Both address views start
 * ConsigneeAddressActivity through the context cast to GiftActivity, so the binder needs a
 * GiftActivity context.
 */
package cn.cyroza.staff.buss.promotion.gift;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyroza.staff.buss.guidelist.adapter.ItemViewHolder;
import cn.cyroza.staff.buss.promotion.adapter.DeliveryTypeAdapter;
import cn.cyroza.staff.buss.promotion.bean.DeliveryAddress;
import cn.cyroza.staff.buss.promotion.bean.reponse.GiftListBean;
import cn.cyroza.staff.buss.promotion.decoration.SpaceItemDecoration;
import cn.cyroza.staff.buss.promotion.delivery.DeliveryHelper;
import cn.cyroza.staff.buss.promotion.model.GiftBaseBean;
import cn.cyroza.staff.buss.promotion.model.GiftHeader;
import cn.cyroza.staff.buss.promotion.ui.ConsigneeAddressActivity;
import cn.cyroza.staff.buss.promotion.ui.GiftActivity;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.DensityUtils;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class DeliveryTypeBinder {
    private Context context;
    private final TextView giftInfoTip;
    private final ImageView addressMore;
    private final TextView consigneeAddress;
    private final TextView consigneeName;
    private final TextView consigneePhone;
    private DeliveryTypeAdapter adapter;
    private final RecyclerView recyclerView;
    private GiftHeader giftHeader;
    /**
     * The same list object is handed to the adapter in setupAdapter, so fillDeliveryTypes and the
     * click handler change what the adapter shows by mutating it in place.
     */
    ArrayList<GiftListBean.DeliveryTypeListEntity> deliveryTypes = new ArrayList<>();
    private RelativeLayout chooseAddressLayout;
    private final RelativeLayout addressContent;
    private View addressDivider;
    private RelativeLayout giftInfoLayout;
    private OnDeliveryTypeSelectListener deliveryTypeSelectListener;

    /**
     * Views are looked up once per view holder. The layout and the 12dp/14dp item decoration are
     * set here, so repeated bindHeader calls do not add extra decorations.
     */
    public DeliveryTypeBinder(Context context, ItemViewHolder viewHolder) {
        this.context = context;
        recyclerView = (RecyclerView) viewHolder.getView(R.id.rv_delivertype);
        chooseAddressLayout = (RelativeLayout) viewHolder.getView(R.id.rl_chooseaddress);
        addressContent = (RelativeLayout) viewHolder.getView(R.id.rl_address_content);
        addressDivider = viewHolder.getView(R.id.rl_chooseaddressdivider);
        giftInfoLayout = (RelativeLayout) viewHolder.getView(R.id.rl_giftinfo);
        giftInfoTip = (TextView) viewHolder.getView(R.id.tv_giftinfo_tip);
        addressMore = (ImageView) viewHolder.getView(R.id.rv_address_more);
        consigneeName = (TextView) viewHolder.getView(R.id.tv_itemconsingnee_name);
        consigneePhone = (TextView) viewHolder.getView(R.id.tv_itemconsingnee_phonenum);
        consigneeAddress = (TextView) viewHolder.getView(R.id.tv_itemconsingnee_address);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(context, 12f),DensityUtils.dp2px(context, 14f),context));
        recyclerView.setLayoutManager(layoutManager);
    }
    public void setOnDeliveryTypeSelectListener(OnDeliveryTypeSelectListener deliveryTypeSelectListener) {
        this.deliveryTypeSelectListener = deliveryTypeSelectListener;
    }
    /**
     * A null bean is ignored. Any non-null bean must be a GiftHeader, or the cast throws
     * ClassCastException. Each call replaces the adapter and its list.
     */
    public void bindHeader(GiftBaseBean bean) {
        if(bean!=null) {
            this.giftHeader = (GiftHeader) bean;
            setupAdapter();
            refresh();
        }
    }
    /**
     * fillDeliveryTypes must run first, because updateSelection reads the "Y" flags from
     * deliveryTypes. bindListeners is then attached to the adapter just filled.
     */
    private void refresh() {
        fillDeliveryTypes();
        updateAddressVisibility();
        bindListeners();
    }

    /**
     * Creates a new list and passes that same instance to the adapter, keeping the field and the
     * adapter's data as one object.
     */
    private void setupAdapter() {
        deliveryTypes = new ArrayList<>();
        adapter = new DeliveryTypeAdapter(context, deliveryTypes, R.layout.sh_delivertype_item);
        recyclerView.setAdapter(adapter);
    }

    /**
     * If getDeliveryTypes returns null, ArrayList.addAll throws NullPointerException.
     */
    private void fillDeliveryTypes() {
        deliveryTypes.clear();
        deliveryTypes.addAll(giftHeader.getDeliveryTypes());
        adapter.notifyDataSetChanged();
    }

    private void bindListeners() {
        // Only the flags change here. For example, with three types and a tap at position 1, the
        // flags become N, Y, N. A position outside the list leaves every entry "N". Redrawing is
        // left to the listener.
        adapter.setOnItemClickListener(new DeliveryTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                for(int i=0;i<deliveryTypes.size();++i){
                    if(i==position){
                        deliveryTypes.get(i).setSelected("Y");
                    }else {
                        deliveryTypes.get(i).setSelected("N");
                    }
                }
                if(deliveryTypeSelectListener!=null){
                    deliveryTypeSelectListener.onSelect(deliveryTypes,position);
                }
            }
        });
        // Sends the header's address list to the address screen with request code 100. The context
        // cast throws if the context is not a GiftActivity.
        addressContent.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Intent intent = new Intent(context, ConsigneeAddressActivity.class);
                intent.putExtra("addressList",giftHeader.getAddressBeans());
                ((GiftActivity)context).startActivityForResult(intent, 100);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Performs the same action as the address content click, so both the prompt row and the
        // shown address open the picker.
        chooseAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Intent intent = new Intent(context, ConsigneeAddressActivity.class);
                intent.putExtra("addressList",giftHeader.getAddressBeans());
                ((GiftActivity)context).startActivityForResult(intent, 100);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    /**
     * Source "1" hides both address views. updateSelection still runs afterwards in either case,
     * so a selected type can make those views visible again through showAddress or
     * showAddressHint.
     */
    private void updateAddressVisibility() {
        if("1".equals(((GiftActivity)context).getFromSource())){
            chooseAddressLayout.setVisibility(View.GONE);
            addressContent.setVisibility(View.GONE);
        }else{
            addressContent.setVisibility(View.VISIBLE);
            chooseAddressLayout.setVisibility(View.VISIBLE);
        }
        updateSelection();
    }

    /**
     * Only entries flagged "Y" act. A type with a non-empty label and code "1" hides the address.
     * Any other selected type shows the chosen address if one is selected, or the prompt if none
     * is. With an empty or null address list, the views keep the state set just before. If several
     * types are "Y", the last one decides.
     */
    private void updateSelection() {
        for (GiftListBean.DeliveryTypeListEntity type : deliveryTypes) {
            if(type==null)continue;
            if(!TextUtils.isEmpty(type.selected)&&"Y".equals(type.selected)){
                if(!TextUtils.isEmpty(type.label)&&"1".equals(type.code)){
                    hideAddress();
                }else {
                    //收货地址
                    ArrayList<DeliveryAddress> addressBeans = giftHeader.getAddressBeans();
                    if(!ListUtils.isEmpty(addressBeans)){
                        //有没有被选中的收货地址
                        if(DeliveryHelper.hasSelectedAddress(addressBeans)){
                            showAddress(addressBeans);
                        }else {
                            //请选择收货地址
                            showAddressHint();
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the address block and hides the chooser row. The block is clickable, with its arrow
     * shown, only with more than one address; for example, a single address gives a hidden arrow
     * and a disabled block.
     */
    private void showAddress(ArrayList<DeliveryAddress> addressBeans) {
        giftInfoTip.setText("");
        chooseAddressLayout.setVisibility(View.GONE);
        giftInfoLayout.setBackgroundResource(R.color.sh_F3F5F7);
        addressDivider.setVisibility(View.VISIBLE);
        addressContent.setVisibility(View.VISIBLE);
        //大于1条地址时才可点击切换
        if (addressBeans.size() > 1) {
            addressMore.setVisibility(View.VISIBLE);
            addressContent.setEnabled(true);
        } else {
            addressMore.setVisibility(View.GONE);
            addressContent.setEnabled(false);
        }
        // A single entry is shown as selected. With several entries and none "Y", the consignee
        // fields keep their old text; if several are, the last one is shown. A null part appears
        // as "null" in the address text.
        for (DeliveryAddress addressBean : addressBeans) {
            if (addressBean != null && ("Y".equals(addressBean.selected) || addressBeans.size() == 1)) {
                consigneeName.setText(addressBean.name);
                consigneePhone.setText(addressBean.mobile);
                consigneeAddress.setText(addressBean.provinceName + addressBean.cityName + addressBean.districtName + addressBean.address);
            }
        }
    }

    /**
     * Prompt state: white background, chooser row visible, address content hidden, and a tip
     * asking the user to choose an address before deliverable gifts are shown.
     */
    private void showAddressHint() {
        giftInfoLayout.setBackgroundResource(R.color.sh_white);
        chooseAddressLayout.setVisibility(View.VISIBLE);
            addressDivider.setVisibility(View.VISIBLE);
            giftInfoTip.setText("选择地址后显示可配送赠品信息");
            addressContent.setVisibility(View.GONE);
    }
    
    /**
     * Clears the tip and hides the chooser, the divider and the address content, leaving no
     * address UI for this delivery type.
     */
    private void hideAddress(){
        chooseAddressLayout.setVisibility(View.GONE);
        giftInfoLayout.setBackgroundResource(R.color.sh_F3F5F7);
        addressDivider.setVisibility(View.GONE);
        giftInfoTip.setText("");
        addressContent.setVisibility(View.GONE);
    }

    /**
     * Receives the adapter's own list after its flags are updated, plus the tapped position.
     */
    public interface  OnDeliveryTypeSelectListener{
        void onSelect(ArrayList<GiftListBean.DeliveryTypeListEntity> gifts, int pos);
    }
}

/*
 * Drives the header of the gift screen: a horizontal list of delivery types and an address area.
 * The address area shows the chosen consignee, prompts the user to pick an address, or is hidden.
 * bind takes a GiftHeader, rebuilds and refills the delivery-type adapter, and then sets the
 * address area from the selected delivery type and the header's address list. Tapping a delivery
 * type marks it as the only selected one and reports to OnHeaderClickListener; tapping the address
 * area starts ConsigneeAddressActivity for a result. The context must be a GiftActivity, because
 * several methods cast it.
 */
package cn.cyroza.staff.buss.promotion.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.guidelist.adapter.BaseHolder;
import cn.cyroza.staff.buss.promotion.adapter.DeliverTypeAdapter;
import cn.cyroza.staff.buss.promotion.bean.DeliveryAddress;
import cn.cyroza.staff.buss.promotion.bean.reponse.GiftListBean;
import cn.cyroza.staff.buss.promotion.model.GiftBaseBean;
import cn.cyroza.staff.buss.promotion.model.GiftHeader;
import cn.cyroza.staff.buss.promotion.ui.ConsigneeAddressActivity;
import cn.cyroza.staff.buss.promotion.ui.GiftActivity;
import cn.cyroza.staff.buss.promotion.util.DeliveryUtils;
import cn.cyroza.staff.buss.promotion.view.SpaceItemDecoration;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 物流方式及地址信息Holder
 *
 */

public class HeaderInfoHolder{
    private Context context;
    private RelativeLayout chooseAddressLayout;
    private RelativeLayout giftInfoLayout;
    private RelativeLayout addressContent;
    private TextView giftInfoTip,consigneeName,consigneePhone,consigneeAddress;
    private ImageView addressMore;
    private View chooseAddressDivider;
    private DeliverTypeAdapter deliverTypeAdapter;
    private RecyclerView deliveryTypeList;
    /**
     * Replaced by initAdapter on each bind. The delivery-type click handler reads it at tap time,
     * so it refers to the list from the latest bind.
     */
    ArrayList<GiftListBean.DeliveryTypeListEntity> deliveryTypes=new ArrayList<>();
    /**
     * Set by bind and read later by the address click handlers, which pass its address list at the
     * moment of the tap.
     */
    private GiftHeader header;
    private OnHeaderClickListener headerClickListener;

    public void setOnHeaderClickListener(OnHeaderClickListener headerClickListener) {
        this.headerClickListener = headerClickListener;
    }

    /**
     * Views are looked up once here. The item decoration is added here rather than in bind so that
     * repeated binds do not stack extra spacing. The values 12 and 14 dp are converted to pixels
     * for the current screen density.
     */
    public HeaderInfoHolder(Context context, BaseHolder helper){
        this.context=context;
        deliveryTypeList= helper.findView(R.id.rv_delivertype);
        chooseAddressLayout= helper.findView(R.id.rl_chooseaddress);
        addressContent= helper.findView(R.id.rl_address_content);
        chooseAddressDivider= helper.findView(R.id.rl_chooseaddressdivider);
        giftInfoLayout= helper.findView(R.id.rl_giftinfo);
        giftInfoTip= helper.findView(R.id.tv_giftinfo_tip);
        addressMore= helper.findView(R.id.rv_address_more);
        consigneeName= helper.findView(R.id.tv_itemconsingnee_name);
        consigneePhone= helper.findView(R.id.tv_itemconsingnee_phonenum);
        consigneeAddress= helper.findView(R.id.tv_itemconsingnee_address);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        deliveryTypeList.addItemDecoration(new SpaceItemDecoration(DensityUtils2.dip2px(context, 12), DensityUtils2.dip2px(context, 14), context));
        deliveryTypeList.setLayoutManager(linearLayoutManager);
    }

    /**
     * A null data leaves the previous state in place. initAdapter must run before refreshViews,
     * because refreshDeliveryTypes and bindListeners use the adapter it creates.
     */
    public void bind(GiftBaseBean data){
        if(data!=null){
            header=(GiftHeader)data;
            initAdapter();
            refreshViews();
        }
    }
    /**
     * 初始布局信息
     */
    private void refreshViews() {
        //物流方式初始化数据
        refreshDeliveryTypes();
        //是否显示收货人列表
        updateAddressVisibility();
        //监听
        bindListeners();
    }
    /**
     * Creates a new list and adapter on every bind and attaches them to the RecyclerView,
     * replacing the previous adapter along with its click listener.
     */
    private void initAdapter() {
        deliveryTypes = new ArrayList<>();
        deliverTypeAdapter = new DeliverTypeAdapter(context, deliveryTypes,R.layout. sh_delivertype_item);
        deliveryTypeList.setAdapter(deliverTypeAdapter);
    }
    /**
     * Clears and refills the list object that initAdapter handed to the adapter, then notifies the
     * adapter. header.getDeliveryTypes() must not be null, because addAll(null) throws.
     */
    private void refreshDeliveryTypes(){
        deliveryTypes.clear();
        deliveryTypes.addAll(header.getDeliveryTypes());
        deliverTypeAdapter.notifyDataSetChanged();
    }
    private void bindListeners(){
        deliverTypeAdapter.setItemClickListener(new DeliverTypeAdapter.OnMyItemClickListener() {
            @Override
            public void myClick(View v, int position) {
                /**
                 * 只选中点击的物流方式，并通知监听者
                 */
                for (int i = 0; i < deliveryTypes.size(); i++) {
                    // Leaves exactly one entry at "Y": with three types and position 1, the flags
                    // become N, Y, N. Nothing here redraws the list or the address area.
                    if(i==position){
                        deliveryTypes.get(i).setSelected("Y");
                    }else{
                        deliveryTypes.get(i).setSelected("N");
                    }
                }
                // The listener receives the whole updated list together with the tapped index.
                if(headerClickListener != null){
                    headerClickListener.onItemClick(deliveryTypes,position);
                }

            }
        });
        // Both address views open the same picker with request code 100, so the result arrives in
        // GiftActivity's onActivityResult under that code. Once showAddress disables
        // addressContent for a single address, this listener no longer fires.
        addressContent.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(context, ConsigneeAddressActivity.class);
                intent.putExtra("addressList", header.getAddressBeans());
                ((GiftActivity)context).startActivityForResult(intent,100);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        chooseAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(context, ConsigneeAddressActivity.class);
                intent.putExtra("addressList", header.getAddressBeans());
                ((GiftActivity)context).startActivityForResult(intent,100);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 更新收货人列表展示,及地址选择提示语
     */
    private void updateAddressVisibility() {
        // A source of "1" hides both address views; any other value, null included, shows them.
        // updateSelectedDelivery runs afterwards and can change them again: showAddress makes
        // addressContent visible even when the source is "1".
        if("1".equals(((GiftActivity)context).getFromSource())){
            chooseAddressLayout.setVisibility(View.GONE);
            addressContent.setVisibility(View.GONE);
        }else{
            addressContent.setVisibility(View.VISIBLE);
            chooseAddressLayout.setVisibility(View.VISIBLE);
        }
        updateSelectedDelivery();

    }

    /**
     * 收货地址策略
     */
    private void updateSelectedDelivery() {
        // Each entry marked "Y" is handled in turn, so if several were selected the last one would
        // decide the outcome. With no selected type, or an empty address list, the views keep the
        // state set by updateAddressVisibility.
        for (GiftListBean.DeliveryTypeListEntity ll  : deliveryTypes) {
            if(ll != null && !TextUtils.isEmpty(ll.selected) && "Y".equals(ll.selected)){
                //选中的物流方式 code 为 1 时隐藏配送地址信息
                if(!TextUtils.isEmpty(ll.label) && "1".equals(ll.code)){
                    // Reached only when the label is also non-empty; a selected type with code "1"
                    // and an empty label goes on to the address logic instead.
                    hideAddressSection();
                    continue;
                }
                //列表信息
                ArrayList<DeliveryAddress> list = header.getAddressBeans();
                // When ListUtils.isEmpty reports the list empty, this branch shows neither the
                // address nor the prompt.
                if (!ListUtils.isEmpty(list)) {
                    //有已选中的收货人地址时显示地址信息，否则显示选择地址提示
                    if (DeliveryUtils.hasSelectedAddress(list)) {
                        showAddress(list);
                    }else{
                        showSelectAddressTip();
                    }
                }
            }
        }

    }

    /**
     * 显示地址信息框
     */
    private void showAddress(ArrayList<DeliveryAddress> list) {
        /**
         * 显示收货地址
         */
        giftInfoTip.setText("");
        // The prompt row is hidden because the address takes its place; the divider between the
        // sections stays visible.
        chooseAddressLayout.setVisibility(View.GONE);
        giftInfoLayout.setBackgroundResource(R.color.sh_F3F5F7);
        chooseAddressDivider.setVisibility(View.VISIBLE);
        addressContent.setVisibility(View.VISIBLE);
        // With one address there is nothing to switch to, so the arrow is hidden and the row is
        // disabled, which also stops its click listener.
        if(list.size() > 1){ //多个地址时可点击切换
            addressMore.setVisibility(View.VISIBLE);
            addressContent.setEnabled(true);
        } else {
            addressMore.setVisibility(View.GONE);
            addressContent.setEnabled(false);
        }
        // Each address marked "Y", or a single address, overwrites the fields, so the last one
        // wins. The full address is province, city, district and street joined with no separator.
        for (DeliveryAddress address : list) {
            if(address != null && ("Y".equals(address.selected) || list.size() == 1)){
                consigneeName.setText(address.name);
                consigneePhone.setText(address.mobile);
                consigneeAddress.setText(address.provinceName+address.cityName+address.districtName+address.address);
            }
        }
    }

    /**
     * 选择收货地址提示框
     */
    private void showSelectAddressTip() {
        /**
         * 显示 选择收货地址 提示语
         */
        giftInfoLayout.setBackgroundResource(R.color.sh_white);
        // Reverse of showAddress: the prompt row and a fixed hint text are shown, the address row
        // is hidden, and the white background replaces the address background.
        chooseAddressLayout.setVisibility(View.VISIBLE);
        chooseAddressDivider.setVisibility(View.VISIBLE);
        giftInfoTip.setText("\u9009\u62e9\u5730\u5740\u540e\u663e\u793a\u53ef\u914d\u9001\u8d60\u54c1\u4fe1\u606f");
        addressContent.setVisibility(View.GONE);
    }
    /**
     * Used when the selected delivery type has code "1": the prompt, the divider and the address
     * row are all hidden, and the hint is cleared.
     */
    private void hideAddressSection(){
        chooseAddressLayout.setVisibility(View.GONE);
        giftInfoLayout.setBackgroundResource(R.color.sh_F3F5F7);
        chooseAddressDivider.setVisibility(View.GONE);
        giftInfoTip.setText("");
        addressContent.setVisibility(View.GONE);
    }

    /**
     * Called after the flags have been updated, with the whole delivery-type list and the tapped
     * position.
     */
    public interface OnHeaderClickListener{
        void onItemClick(ArrayList<GiftListBean.DeliveryTypeListEntity> list,int position);
    }
}

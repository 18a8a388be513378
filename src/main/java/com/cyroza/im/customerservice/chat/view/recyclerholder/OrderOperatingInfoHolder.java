/*
 * Renders one field of an operating-order extra as a key/value row. On each bind, setData picks
 * the key format from fieldType and the row's visibility from showType, so a recycled row keeps
 * neither setting from its previous item.
 */
package com.cyroza.im.customerservice.chat.view.recyclerholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.im.customerservice.chat.bean.extra.ServiceOpratingOrderExtra;
import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.holder.RecyclerBaseHolder;
import com.cyroza.mim.R;

/**
 * 订单信息中单个字段（名称与取值）的展示
 */
public class OrderOperatingInfoHolder extends RecyclerBaseHolder<ServiceOpratingOrderExtra.FieldsDTO> {

    private final LinearLayout container;
    private TextView keyView;
    private TextView valueView;

    public OrderOperatingInfoHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.ll_im_order_info_root);
        keyView = (TextView) itemView.findViewById(R.id.tv_des_key);
        valueView = (TextView) itemView.findViewById(R.id.tv_des_value);
    }

    @Override
    public void setData(ServiceOpratingOrderExtra.FieldsDTO data) {
        super.setData(data);


        // 1 是title     0是正常
        if (data.fieldType == 1) {
            bindText(data.showName, keyView);
            bindText("", valueView);
        } else {
            bindText(data.showName+":", keyView);
            bindText(data.value, valueView);
        }
        // 0 显示  其他隐藏
        if (data.showType == 0){
            container.setVisibility(View.VISIBLE);
        }else{
            container.setVisibility(View.GONE);
        }

    }


}

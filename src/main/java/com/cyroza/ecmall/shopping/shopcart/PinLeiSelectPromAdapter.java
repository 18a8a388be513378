package com.cyroza.ecmall.shopping.shopcart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyroza.ecmall.core.util.text.TextConverter;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartModel;
import com.cyroza.ecmall.shoppingcart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The promotions that a category's goods may take, one to choose: each row its label and text
 * with a check box; checking a row unchecks the others and tells itemCheckListener.
 */
public class PinLeiSelectPromAdapter extends BaseAdapter {

    public ItemCheckListener itemCheckListener;

    private final Context context;
    private List<ShopCartModel.PromotionModel> promotions = new ArrayList<>();
    private int checkedPosition = -1;

    public PinLeiSelectPromAdapter(Context context, List<ShopCartModel.PromotionModel> promotions) {
        this.context = context;
        refresh(promotions);
    }

    /** Shows the list; the row the server marks selected starts checked. */
    public void refresh(List<ShopCartModel.PromotionModel> promotions) {
        this.promotions = promotions == null ? new ArrayList<ShopCartModel.PromotionModel>() : promotions;
        checkedPosition = -1;
        for (int i = 0; i < this.promotions.size(); i++) {
            if (TextConverter.isAffirmative(this.promotions.get(i).selected)) {
                checkedPosition = i;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return promotions.size();
    }

    @Override
    public ShopCartModel.PromotionModel getItem(int position) {
        return promotions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sc_shop_cart_choose_item_promotion_item, parent, false);
        }
        ShopCartModel.PromotionModel promotion = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_choose_item_promotion_title)).setText(promotion.promLabel);
        ((TextView) convertView.findViewById(R.id.tv_choose_promote_txt)).setText(promotion.promDesc);
        CheckBox check = (CheckBox) convertView.findViewById(R.id.radiobtn_choose);
        check.setOnCheckedChangeListener(null);
        check.setChecked(position == checkedPosition);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkedPosition = ((CheckBox) v).isChecked() ? position : -1;
                notifyDataSetChanged();
                if (itemCheckListener != null) {
                    itemCheckListener.onItemCheckChanged(position, checkedPosition == position);
                }
            }
        });
        return convertView;
    }
}

package com.cyroza.ecmall.shopping.shopcart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyroza.ecmall.shopping.shopcart.data.bean.JieSuanModel;
import com.cyroza.ecmall.shoppingcart.R;

import java.util.List;

/**
 * The settle dialog's rows when overseas and other goods are chosen together (they are settled
 * apart): each row's count and amount, and its button, which hands the row's position to the
 * listener (0 the overseas goods, 1 the others).
 */
public class JieSuanAdapter extends BaseAdapter {

    public interface IBtnClickListener {
        void onClickBtn(int id);
    }

    private final Context context;
    private final List<JieSuanModel> models;
    private final IBtnClickListener listener;

    public JieSuanAdapter(Context context, List<JieSuanModel> models, IBtnClickListener listener) {
        this.context = context;
        this.models = models;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return models == null ? 0 : models.size();
    }

    @Override
    public JieSuanModel getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sc_shop_cart_jiesuan_item, parent, false);
        }
        JieSuanModel model = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_jiesuan_store)).setText(model.storeName);
        ((TextView) convertView.findViewById(R.id.tv_jiesuan_count)).setText(context.getString(R.string.sc_jiesuan_count, model.buyCount));
        ((TextView) convertView.findViewById(R.id.tv_jiesuan_price)).setText(context.getString(R.string.sc_jiesuan_price, model.sumPrice));
        convertView.findViewById(R.id.bt_jiesuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickBtn(position);
                }
            }
        });
        return convertView;
    }
}

/*
 * Binds a left-side store-selection card made of an optional exact-match store name, shown as
 * linkified text, and a vertical list of stores taken from the card's extra data. The RecyclerView
 * and its adapter are created once in initView, and each bind only hands the adapter new items.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ShopStoreExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardShopStore;
import com.cyroza.im.customerservice.chat.fullmanager.FullyGridLayoutManager;
import com.cyroza.im.customerservice.chat.view.adapter.ShopStoreAdapter;
import com.cyroza.im.customerservice.chat.view.holder.binuess.BaseBusinessHolder;
import com.cyroza.mim.R;

/**
 * 门店选择
 */
public class ShopStoreHolder extends BaseBusinessHolder {
    private TextView contentText;
    private View leftTextView;
    private RecyclerView storeRecyclerView;
    private ShopStoreAdapter storeAdapter;

    @Override
    public void bindData(Object viewBean, int position) {
        bindStore((CardShopStore) viewBean,position);
    }

    public ShopStoreHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initView(View itemView) {
        // Set before super.initView, so the flag is already in place when the base setup runs.
        isLeft = true;
        super.initView(itemView);
        contentText = (TextView) itemView.findViewById(R.id.tv_chatcontent);
        leftTextView = itemView.findViewById(R.id.im_product_shop_store_msg_text_left);
        storeRecyclerView = (RecyclerView)itemView.findViewById(R.id.im_product_shop_store_msg_recyclerView);
        storeAdapter = new ShopStoreAdapter();
        // One span laid out vertically, so stores stack in a single column.
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(getHostContext(), 1);
        fullyGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        storeRecyclerView.setLayoutManager(fullyGridLayoutManager);
        storeRecyclerView.setAdapter(storeAdapter);
    }

    public void bindStore(CardShopStore shopStore, int position){
        // Calls the base bind directly, since this class's bind would lead back into bindStore.
        super.bind(shopStore,position);
        // Long press on the store name is turned off for this card.
        contentText.setOnLongClickListener(null);
        ShopStoreExtra extra = shopStore.shopStoreExtra;
        if(extra == null) {
            leftTextView.setVisibility(View.GONE);
            storeRecyclerView.setVisibility(View.GONE);
            return;
        }
        // The name line shows only for a non-empty exact name, and the text is linkified after it
        // is set.
        if(extra.exact != null && !TextUtils.isEmpty(extra.exact.name)) {
            leftTextView.setVisibility(View.VISIBLE);
            contentText.setText(extra.exact.name);
            linkifyText(contentText, contentText.getText().toString());
            contentText.setClickable(true);
        } else leftTextView.setVisibility(View.GONE);
        // A non-null but empty store list still shows the list view, with no rows.
        if(extra.stores != null) {
            storeRecyclerView.setVisibility(View.VISIBLE);
            storeAdapter.setItems(extra.stores);
        } else storeRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void bind(BaseViewBean viewBean, int position) {
        bindStore((CardShopStore) viewBean,position);
    }
}

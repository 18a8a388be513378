package com.cyroza.ecmall.shopping.mvp.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.ecmall.shopping.shopcart.ShopCartMainAdapter;

/**
 * The cart screen as its presenter and list see it: the request results of BaseView, and the
 * views they show or hide (the new-goods tip, the price comparison bar, the back-to-top button).
 */
public interface MvpDataView<T, A> extends BaseView<T, A> {

    void scrollToPosition(int position);

    void showHideTopView(boolean show);

    void hideBiJiaView(boolean hide);

    void newGoodsTipView();

    void setNewGoodsHide();

    LinearLayout getBiJiaView();

    TextView getNewGoodsTipView();

    ShopCartMainAdapter getAdapter();
}

package com.cyroza.ecmall.shopping.shopcart;

import android.os.Bundle;

import com.cyroza.ecmall.core.ui.activity.BaseCommonActivity;
import com.cyroza.ecmall.shopping.shopcart.fragment.NewShopCartFragment;
import com.cyroza.ecmall.shoppingcart.R;
import com.cyroza.mobile.frame.router.annotation.IActivity;

/**
 * The cart page on its own screen (the guide's top cart button, the cart link): it holds
 * NewShopCartFragment, shown at once, with a back button in its title; the group chosen on the
 * guide page (ShoppingCartBag_groupId) is the cart's group.
 */
@IActivity("/openNewShopCartActivity")
public class NewShopCartActivity extends BaseCommonActivity {

    /** Whether the cart's title shows a back button: this screen has one. */
    public boolean topBarBackShow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sc_activity_new_shop_cart);
        if (savedInstanceState == null) {
            NewShopCartFragment fragment = NewShopCartFragment.newInstance();
            fragment.setGroupId(getIntent().getStringExtra("ShoppingCartBag_groupId"));
            fragment.setUserVisibleHint(true);
            getSupportFragmentManager().beginTransaction().add(R.id.sc_shop_cart_container, fragment).commit();
        }
    }
}

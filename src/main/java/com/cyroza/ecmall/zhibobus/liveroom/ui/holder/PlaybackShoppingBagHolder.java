/*
 * Fills one row of the playback shopping-bag list from a ShoppingbagBean. The base class inflates
 * the layout and calls initViews once, then bind runs each time the row is shown. The row shows
 * the name, a 1-based position badge and the product picture, and neither price view is ever left
 * visible. isFold decides whether the fold layout is shown, and in both branches the closed price
 * ends up hidden.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyroza.bus.poster.widgets.NiceImageView;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ShoppingbagBean;
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigThemeUtils;
import com.cyroza.mobile.frame.image.ImageManager;

public class PlaybackShoppingBagHolder extends ZbBaseHolder<ShoppingbagBean> {
    private NiceImageView image;
    private TextView imageIcon;
    private TextView name;
    private TextView explain;
    private View foldLayout;
    private TextView price;
    private TextView closedPrice;

    public PlaybackShoppingBagHolder(Context ctx, ViewGroup parent, String source) {
        super(ctx, parent, R.layout.zb_playback_shopping_bag_list_item);
    }

    @Override
    protected void initViews(View root) {
        image = root.findViewById(R.id.zb_playback_shopping_bag_image);
        imageIcon = root.findViewById(R.id.zb_playback_shopping_bag_image_icon);
        closedPrice = root.findViewById(R.id.zb_playback_shopping_bag_closed_price);
        foldLayout = root.findViewById(R.id.zb_playback_shopping_bag_fold_layout);
        name = root.findViewById(R.id.zb_playback_shopping_bag_name);
        price = root.findViewById(R.id.zb_playback_shopping_bag_price);
        explain = root.findViewById(R.id.zb_playback_shopping_bag_explain);
    }

    @Override
    public void bind(ShoppingbagBean item, int position) {
        name.setText(item.name);
        // Position is zero-based, so the first row (position 0) shows "1".
        imageIcon.setText(String.valueOf(position + 1));
        // If the picture fails to load, the theme's default image is shown in its place.
        ImageManager.getInstance().with(context).load(item.pic).error(ZhuboConfigThemeUtils.getDefaultImgRes()).into(image);
        hidePrice(item,price);
        // The explain label gets the same fixed text on every bind, whatever the item holds.
        explain.setText("正在讲解此宝贝");
        // Both branches set the visibility of both views they touch, so a recycled row keeps
        // nothing from its previous item.
        if (item.isFold) {
            foldLayout.setVisibility(View.VISIBLE);
            closedPrice.setVisibility(View.GONE);
        } else {
            foldLayout.setVisibility(View.GONE);
            hidePrice(item,closedPrice);
        }
    }

    /**
     * Sets the given view to GONE whatever the item holds; the item argument is not read.
     */
    private void hidePrice(ShoppingbagBean item, TextView price) {
          price.setVisibility(View.GONE);
    }

}

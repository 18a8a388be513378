/*
 * Item view model for an ad picture in the friend circle list. onItemChange copies the bean's URL,
 * size and landing page, builds the drawee from the URL and notifies the binding, and the click
 * command opens the landing page in the hybrid web view.
 */
package com.cyroza.ecmall.friendcircle.viewmodel;

import android.text.TextUtils;

import cn.com.cyroza.dalmevan.utils.GomeDrawee;

import com.cyroza.ecmall.business.bridge.hybrid.HybridNavigator;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicADImageViewBean;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

/**
 * An ad's picture in the list, in its own size; a tap opens the ad's page.
 */
public class FriendCircleADImageViewModel extends RecyclerItemViewModel<DynamicADImageViewBean> {
    private GomeDrawee drawee;
    private String thumbnailUrl;
    private int imageViewWidth;
    private int imageViewHeight;
    private String landPage;

    public GomeDrawee getDrawee() {
        return drawee;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getImageViewWidth() {
        return imageViewWidth;
    }

    public int getImageViewHeight() {
        return imageViewHeight;
    }

    @Override
    protected void onItemChange(DynamicADImageViewBean oldItem, DynamicADImageViewBean newItem) {
        thumbnailUrl = newItem.getThumbnailUrl();
        // The drawee is rebuilt on each item change so it always follows thumbnailUrl.
        drawee = GomeDrawee.newBuilder().setUrl(thumbnailUrl).build();
        // Width and height are the bean's own values, passed to the binding unchanged.
        imageViewWidth = newItem.getWidth();
        imageViewHeight = newItem.getHeight();
        landPage = newItem.getLandPage();
        // One notification after all fields are set, so the binding reads a consistent set.
        notifyChange();
    }

    public OnClickCommand onItemClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                // An empty or null landing page makes the tap do nothing.
                if (!TextUtils.isEmpty(landPage)) {
                    HybridNavigator.openWapSalesWithName(getContext(), "朋友圈广告", landPage);
                }
            }
        };
    }
}

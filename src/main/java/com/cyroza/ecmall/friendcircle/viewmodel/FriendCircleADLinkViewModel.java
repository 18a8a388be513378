/*
 * Item view model for an ad link row. It keeps only the landing page from its bean and opens it in
 * the hybrid web view on tap.
 */
package com.cyroza.ecmall.friendcircle.viewmodel;

import android.text.TextUtils;

import com.cyroza.ecmall.business.bridge.hybrid.HybridNavigator;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicAdLinkViewBean;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

/**
 * An ad's link row; a tap opens the ad's page.
 */
public class FriendCircleADLinkViewModel extends RecyclerItemViewModel<DynamicAdLinkViewBean> {
    private String landPage;

    @Override
    protected void onItemChange(DynamicAdLinkViewBean oldItem, DynamicAdLinkViewBean newItem) {
        // Only landPage is kept, and since nothing here is exposed for binding, no change is
        // announced.
        landPage = newItem.getLandPage();
    }

    public OnClickCommand onItemClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                // Taps on rows without a landing page are ignored.
                if (!TextUtils.isEmpty(landPage)) {
                    HybridNavigator.openWapSalesWithName(getContext(), "朋友圈广告", landPage);
                }
            }
        };
    }
}

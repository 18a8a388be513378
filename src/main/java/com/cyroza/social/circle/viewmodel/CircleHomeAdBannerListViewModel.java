package com.cyroza.social.circle.viewmodel;

import com.cyroza.ecmall.core.widget.utils.DensityUtils2;
import com.cyroza.social.circle.event.GoToCircleAdvEvent;
import com.cyroza.social.circle.viewmodel.viewbean.CircleAdBannerListViewBean;
import com.cyroza.social.circle.widget.ItemClickCommand;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;

import java.util.List;

/**
 * The ad banner at the top of the circle tab, 167dp high (the header its list's scroll follows); a
 * tap opens the ad.
 */
public class CircleHomeAdBannerListViewModel extends RecyclerItemViewModel<CircleAdBannerListViewBean> {
    @Override
    protected void onItemChange(CircleAdBannerListViewBean oldItem, CircleAdBannerListViewBean item) {
    }

    public List<String> getItems() {
        return getItem().getImages();
    }

    public int getBannerHeight() {
        return DensityUtils2.dpToPxInt(getContext(), 167f);
    }

    /** The shade over the banner's top, under the search bar (the status bar and 44dp). */
    public int getGradientHeight() {
        return DensityUtils2.getStatusBarHeight(getContext()) + DensityUtils2.dpToPxInt(getContext(), 44f);
    }

    public ItemClickCommand getBannerListItemCommand() {
        return index -> postEvent(new GoToCircleAdvEvent(getItem().getUrls().get(index)));
    }
}

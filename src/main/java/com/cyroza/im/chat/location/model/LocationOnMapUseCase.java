/*
 * Runs asynchronous AMap point-of-interest searches and converts the hits into location list
 * beans. The full searchAroundLocation builds a paged query, optionally limits it to a circle
 * around a point, and hands results to the caller's subscriber from the search listener. The two
 * shorter overloads fill in a null point or an empty keyword and delegate to it.
 * translatePoiItem2LocationBean is static and can also map PoiItem lists on its own.
 */
package com.cyroza.im.chat.location.model;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.com.cyroza.dalmevan.logic.location.viewmodel.locationselect.viewbean.LocationSelectItemViewBean;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.frame.util.ListUtils;
import com.mx.framework.model.UseCase;

import java.util.ArrayList;
import java.util.List;

public class LocationOnMapUseCase extends UseCase {
    /**
     * Radius passed to the circular search bound around the given point; it has no effect when no
     * point is supplied.
     */
    public static final int SEARCH_RANGE = 2000;

    @Override
    protected void onOpen() {
    }

    @Override
    protected void onClose() {
    }

    /**
     * Returns before results arrive; the subscriber is called later with either the converted list
     * or the error code and a fixed message. pageIndex and pageRow go straight to the query as
     * page number and page size.
     */
    public void searchAroundLocation(Context context, String keyword, int pageIndex, int pageRow,
                                     LatLonPoint latLonPoint, String city,
                                     @NonNull final ResultSubscriber<List<LocationSelectItemViewBean>> subscriber) {
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);
        query.setPageNum(pageIndex);
        query.setPageSize(pageRow);
        PoiSearch poiSearch = new PoiSearch(context, query);
        // Without a point the query is scoped only by keyword and the city string, with no radius
        // limit.
        if (latLonPoint != null) {
            poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, SEARCH_RANGE, true));
        }
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // 1000 is the AMap success code
                if (i == 1000) {
                    subscriber.onSuccess(translatePoiItem2LocationBean(poiResult.getPois()));
                } else {
                    subscriber.onError(i, "search failed");
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
                // do nothing
            }
        });
        poiSearch.searchPOIAsyn();
    }

    public void searchAroundLocation(Context context, String keyword, int pageIndex, int pageRow,
                                     String city,
                                     @NonNull final ResultSubscriber<List<LocationSelectItemViewBean>> subscriber) {
        searchAroundLocation(context, keyword, pageIndex, pageRow, null, city, subscriber);
    }

    public void searchAroundLocation(Context context, int pageIndex, int pageRow,
                                     LatLonPoint latLonPoint, String city,
                                     @NonNull final ResultSubscriber<List<LocationSelectItemViewBean>> subscriber) {
        searchAroundLocation(context, "", pageIndex, pageRow, latLonPoint, city, subscriber);
    }

    /**
     * Builds one bean per PoiItem in input order, so an empty list gives an empty result.
     * addressDetail joins province, city, getAdName and title with no separator: parts "P", "C",
     * "D" and "T" give "PCDT". A null part appears as the text null.
     */
    public static List<LocationSelectItemViewBean> translatePoiItem2LocationBean(List<PoiItem> poiItems) {
        ListUtils.checkNotNull(poiItems);
        List<LocationSelectItemViewBean> locationSelectItemViewBeans = new ArrayList<>();
        for (PoiItem poiItem : poiItems) {
            LocationSelectItemViewBean viewBean = new LocationSelectItemViewBean();
            viewBean.name = poiItem.getTitle();
            viewBean.cityCode = poiItem.getCityCode();
            viewBean.address = poiItem.getSnippet();
            viewBean.latitude = poiItem.getLatLonPoint().getLatitude();
            viewBean.longitude = poiItem.getLatLonPoint().getLongitude();
            viewBean.cityName = poiItem.getCityName();
            viewBean.provinceName = poiItem.getProvinceName();
            viewBean.addressDetail = poiItem.getProvinceName() + poiItem.getCityName()
                    + poiItem.getAdName() + poiItem.getTitle();
            locationSelectItemViewBeans.add(viewBean);
        }
        return locationSelectItemViewBeans;
    }
}

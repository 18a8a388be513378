/*
 * Converts map POI search results into location list beans. Each bean gets the name, city,
 * coordinates, province and district, plus an address string built by joining these. It produces
 * one bean per input item, in the same order.
 */
package com.cyroza.ecmall.friendcircle.utils;

import cn.com.cyroza.dalmevan.logic.location.viewmodel.locationselect.viewbean.LocationItemBean;

import com.amap.api.services.core.PoiItem;
import com.cyroza.mobile.frame.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class LocationItemConverter {
    public static List<LocationItemBean> toLocationItemBeans(List<PoiItem> poiItems) {
        // The list is checked for null before it is used.
        Preconditions.checkNotNull(poiItems);
        List<LocationItemBean> list = new ArrayList<>();
        for (PoiItem poiItem : poiItems) {
            LocationItemBean bean = new LocationItemBean();
            bean.setTitle(poiItem.getTitle());
            bean.setCityCode(poiItem.getCityCode());
            bean.setCity(poiItem.getCityName());
            // Each POI must have a coordinate point, since both latitude and longitude are read
            // from it.
            bean.setLatitude(poiItem.getLatLonPoint().getLatitude());
            bean.setLongitude(poiItem.getLatLonPoint().getLongitude());
            bean.setProvinceName(poiItem.getProvinceName());

            String provence = poiItem.getProvinceName();
            String city = poiItem.getCityName();
            String subLocality = poiItem.getAdName();
            String title = poiItem.getTitle();
            String fDirection = poiItem.getDirection();

            // The district name is set from the POI ad name.
            bean.setDistrictName(subLocality);
            bean.setProvinceCode(poiItem.getProvinceCode());
            // The address joins province, city, district and title with no separators, and a null
            // part shows as the text null, e.g. "ProvinceCityDistrictTitle".
            StringBuilder fAddress = new StringBuilder(provence + city + subLocality + title);
            bean.setAddressDetail(fAddress.toString());
            list.add(bean);
        }
        return list;
    }
}

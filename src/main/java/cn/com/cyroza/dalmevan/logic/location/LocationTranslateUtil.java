/*
 * Copies location data between three bean shapes: LocationSearchResult, LocationSelectItemViewBean
 * and LocationItemBean, with LocationBean as a further source. Each method rejects a null argument
 * through ObjectUtils.checkNotNull, creates a new target and copies fields one by one, so the
 * source object is not changed. The mappings are not uniform: LocationBean's street becomes the
 * name in two methods, while translateLocationBean uses poiName as the title instead.
 */
package cn.com.cyroza.dalmevan.logic.location;

import cn.com.cyroza.dalmevan.common.location.LocationBean;
import cn.com.cyroza.dalmevan.logic.location.viewmodel.locationselect.viewbean.LocationItemBean;
import cn.com.cyroza.dalmevan.logic.location.viewmodel.locationselect.viewbean.LocationSelectItemViewBean;

import com.cyroza.mobile.frame.util.ObjectUtils;

public class LocationTranslateUtil {
    /**
     * Copies the same eight fields that translateSearchResult2SelectItemViewBean copies back, so a
     * round trip through both keeps name, address, coordinates, city, province and detail.
     */
    public static LocationSearchResult translateSelectItemViewBean2SearchResult(LocationSelectItemViewBean viewBean) {
        ObjectUtils.checkNotNull(viewBean);
        LocationSearchResult searchResult = new LocationSearchResult();
        searchResult.name = viewBean.name;
        searchResult.address = viewBean.address;
        searchResult.latitude = viewBean.latitude;
        searchResult.longitude = viewBean.longitude;
        searchResult.cityCode = viewBean.cityCode;
        searchResult.cityName = viewBean.cityName;
        searchResult.provinceName = viewBean.provinceName;
        searchResult.addressDetail = viewBean.addressDetail;
        return searchResult;
    }

    /**
     * Inverse of translateSelectItemViewBean2SearchResult over the same eight fields; any other
     * field of the new view bean keeps its default.
     */
    public static LocationSelectItemViewBean translateSearchResult2SelectItemViewBean(LocationSearchResult searchResult) {
        ObjectUtils.checkNotNull(searchResult);
        LocationSelectItemViewBean viewBean = new LocationSelectItemViewBean();
        viewBean.name = searchResult.name;
        viewBean.address = searchResult.address;
        viewBean.latitude = searchResult.latitude;
        viewBean.longitude = searchResult.longitude;
        viewBean.cityCode = searchResult.cityCode;
        viewBean.cityName = searchResult.cityName;
        viewBean.provinceName = searchResult.provinceName;
        viewBean.addressDetail= searchResult.addressDetail;
        return viewBean;
    }

    /**
     * Street is used as the display name, and address fills both address and addressDetail;
     * country, poiName, district and addressCode are not carried over.
     */
    public static LocationSelectItemViewBean translateLocationbean2SelectItem(LocationBean bean) {
        ObjectUtils.checkNotNull(bean);
        LocationSelectItemViewBean viewBean = new LocationSelectItemViewBean();
        viewBean.cityCode = bean.cityCode;
        viewBean.name = bean.street;//要先取街道
        viewBean.address = bean.address;
        viewBean.latitude = bean.latitude;
        viewBean.longitude = bean.longitude;
        viewBean.cityName = bean.city;
        viewBean.provinceName = bean.province;
        viewBean.addressDetail = bean.address;
        return viewBean;
    }

    /**
     * Same mapping as translateLocationbean2SelectItem, only into a LocationSearchResult.
     */
    public static LocationSearchResult translateLocationbean2SearchResult(LocationBean bean) {
        ObjectUtils.checkNotNull(bean);
        LocationSearchResult searchResult = new LocationSearchResult();
        searchResult.cityCode = bean.cityCode;
        searchResult.name = bean.street;//要先取街道
        searchResult.address = bean.address;
        searchResult.latitude = bean.latitude;
        searchResult.longitude = bean.longitude;
        searchResult.cityName = bean.city;
        searchResult.provinceName = bean.province;
        searchResult.addressDetail = bean.address;
        return searchResult;
    }

    /**
     * Unlike the street-based methods, the title comes from poiName and the item also gets
     * country, addressCode as adCode and district; street is not copied.
     */
    public static LocationItemBean translateLocationBean(LocationBean locationBean) {
        ObjectUtils.checkNotNull(locationBean);
        LocationItemBean itemBean = new LocationItemBean();
        itemBean.setCountry(locationBean.country);
        itemBean.setTitle(locationBean.poiName);
        itemBean.setAdCode(locationBean.addressCode);
        itemBean.setAddressDetail(locationBean.address);
        itemBean.setCityCode(locationBean.cityCode);
        itemBean.setCity(locationBean.city);
        itemBean.setDistrictName(locationBean.district);
        itemBean.setProvinceName(locationBean.province);
        itemBean.setLongitude(locationBean.longitude);
        itemBean.setLatitude(locationBean.latitude);
        return itemBean;
    }
}

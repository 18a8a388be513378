/*
 * Declares the Retrofit endpoints for address management: nearby-address search, recent
 * consignees, keyword search by city, delivery fence coordinates, and matching a location to an
 * address. Every method posts a form-encoded body built from one request object marked @GObject.
 * Each returns a Call that the caller must enqueue or execute before anything is sent.
 */
package com.cyroza.ecmall.business.addressManage.api;

import com.cyroza.ecmall.business.addressManage.bean.request.AddressSearchKeyWordRequest;
import com.cyroza.ecmall.business.addressManage.bean.request.LocationMatchReq;
import com.cyroza.ecmall.business.addressManage.bean.request.QueryFenceReq;
import com.cyroza.ecmall.business.addressManage.bean.request.RecentConsigneeReq;
import com.cyroza.ecmall.business.addressManage.bean.request.SearchNearbyAddressRequest;
import com.cyroza.ecmall.business.addressManage.bean.response.AddressSearchKeyWordResponse;
import com.cyroza.ecmall.business.addressManage.bean.response.FenceCoordinateResponse;
import com.cyroza.ecmall.business.addressManage.bean.response.LocationAddressResponse;
import com.cyroza.ecmall.business.addressManage.bean.response.RecentConsigneeListResponse;
import com.cyroza.ecmall.business.addressManage.bean.response.SearchNearbyAddressResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface AddressService {

    /**
     * Paths that start with a slash resolve from the host root and drop any path on the Retrofit
     * base URL. Paths without one, such as the checkout endpoints below, are appended to the base
     * URL's path.
     */
    @POST("/mobile/product/getNearbyAddress.jsp")
    @FormUrlEncoded
    Call<SearchNearbyAddressResponse> searchNearbyAddress(@GObject SearchNearbyAddressRequest request);

    @POST("order/checkout/lastConsigneeList.jsp")
    @FormUrlEncoded
    Call<RecentConsigneeListResponse> queryRecentConsignees(@GObject RecentConsigneeReq request);

    @POST("/mobile/product/getAddressByCity.jsp")
    @FormUrlEncoded
    Call<AddressSearchKeyWordResponse> searchAddressByKeyword(@GObject AddressSearchKeyWordRequest request);

    @FormUrlEncoded
    @POST("order/checkout/queryFenceCoordinates.jsp")
    Call<FenceCoordinateResponse> queryFenceCoordinates(@GObject QueryFenceReq fenceReq);

    @POST("order/checkout/locationMatchAddress.jsp")
    @FormUrlEncoded
    Call<LocationAddressResponse> matchLocationAddress(@GObject LocationMatchReq locationMatchReq);

}

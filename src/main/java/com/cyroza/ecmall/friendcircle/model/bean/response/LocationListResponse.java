package com.cyroza.ecmall.friendcircle.model.bean.response;

import cn.com.cyroza.dalmevan.logic.location.viewmodel.locationselect.viewbean.LocationItemBean;

import com.mx.ixtero.MBean;

import java.util.List;

/**
 * One page of the places the user added, near the given point.
 */
public class LocationListResponse extends MBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<LocationItemBean> locations;

        public List<LocationItemBean> getLocations() {
            return locations;
        }
    }
}

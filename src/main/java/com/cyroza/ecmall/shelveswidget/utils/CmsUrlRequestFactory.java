/*
 * Builds a CmsUrlRequest by walking up an InventoryDivision's parent chain: the first parent gives
 * districtId, the next cityId and the next provinceId, and channel is copied as given.
 */
package com.cyroza.ecmall.shelveswidget.utils;

import com.cyroza.ecmall.core.util.location.bean.InventoryDivision;
import com.cyroza.ecmall.shelveswidget.cms.bean.request.CmsUrlRequest;

public class CmsUrlRequestFactory {

    public static CmsUrlRequest buildCmsUrlRequest(InventoryDivision division,String channel){
        CmsUrlRequest request = new CmsUrlRequest();
        // The division's own code is never used. A null division or ancestor stops the walk and
        // leaves the higher ids at their defaults, while channel is still set.
        if (division != null && division.parentDivision !=null) {
            request.districtId = division.parentDivision.divisionCode;
            if (division.parentDivision.parentDivision !=null) {
                request.cityId = division.parentDivision.parentDivision.divisionCode;
                if (division.parentDivision.parentDivision.parentDivision !=null) {
                    request.provinceId = division.parentDivision.parentDivision.parentDivision.divisionCode;
                }
            }
        }
        request.channel = channel;
        return request;
    }
}

/*
 * Declares two remote calls that each return a c wrapper: one fetches staff info from a fixed
 * path, the other fetches a preview poster using a string argument.
 */
package cn.cyroza.staff.buss.bill.creposter.api;

import a.c;

import a.b.ab;
import a.b.t;

import cn.cyroza.staff.buss.bill.creposter.bean.response.PreviewPosterBean;
import cn.cyroza.staff.buss.bill.creposter.bean.response.StaffInfoResponse;

public interface PosterApi2 {


    @t(a = "staffmobile/profile/talk/getStaffInfo")
    c<StaffInfoResponse> getStaffInfo();

    /**
     * Unlike getStaffInfo, this t annotation gives no path value.
     */
    @t
    //物料接口
    c<PreviewPosterBean> getPreviewPoster(@ab String keyProms);
}

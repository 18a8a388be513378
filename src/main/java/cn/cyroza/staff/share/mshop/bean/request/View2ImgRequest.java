/*
 * Request for a view-to-image call that copies ten named values out of a string map into public
 * fields.
 */
package cn.cyroza.staff.share.mshop.bean.request;

import base.ShareBaseRequest;

import java.util.Map;

public class View2ImgRequest extends ShareBaseRequest {

    public String SCN;
    public String areacode;
    public String pagecode;
    public String skuId;
    public String couponId;
    public String plan_Id;
    public String couponType;
    public String activityId;
    public String groupId;
    public String pageType;

    /**
     * Keys are matched exactly, including case, so "plan_Id" must arrive in that form; a key the
     * map lacks leaves its field null, and a null map fails with NullPointerException.
     */
    public View2ImgRequest(Map<String, String> parameters) {
        this.SCN = parameters.get("SCN");
        this.areacode = parameters.get("areacode");
        this.pagecode = parameters.get("pagecode");
        this.skuId = parameters.get("skuId");
        this.couponId = parameters.get("couponId");
        this.plan_Id = parameters.get("plan_Id");
        this.couponType = parameters.get("couponType");
        this.activityId = parameters.get("activityId");
        this.groupId = parameters.get("groupId");
        this.pageType = parameters.get("pageType");
    }
}

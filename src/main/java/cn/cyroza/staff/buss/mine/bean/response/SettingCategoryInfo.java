/*
 * Response for the guide category call. It holds the list of category brands, the service status,
 * the status shown while an approval is pending, and the reason an approval failed. The values are
 * stored as received, with no interpretation here.
 */
package cn.cyroza.staff.buss.mine.bean.response;

import cn.cyroza.staff.buss.mine.bean.CategoryBrand;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.ArrayList;

public class SettingCategoryInfo extends MResponse {

    /**  品类品牌集合*/
    private ArrayList<CategoryBrand> categoryList;

    /**  服务状态*/
    private String  serviceStatus;

    /**  审批中展示的状态*/
    private  String auditStatus;
    /**  审批失败的原因*/
    private  String failReason;

    /**
     * Returns the stored list itself rather than a copy.
     */
    public ArrayList<CategoryBrand> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(ArrayList<CategoryBrand> categoryList) {
        this.categoryList = categoryList;
    }

    public String getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }
}

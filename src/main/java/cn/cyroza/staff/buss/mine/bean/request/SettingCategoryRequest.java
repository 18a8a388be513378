/*
 * Request for category and brand settings that adds a single operation flag to BaseRequest.
 */
package cn.cyroza.staff.buss.mine.bean.request;

import retrofit2.BaseRequest;

/**
 * 品类/品牌相关请求
 */
public class SettingCategoryRequest extends BaseRequest{

    /** 操作标志 */
    private String operFlag;

    public String getOperFlag() {
        return operFlag;
    }

    public void setOperFlag(String operFlag) {
        this.operFlag = operFlag;
    }
}

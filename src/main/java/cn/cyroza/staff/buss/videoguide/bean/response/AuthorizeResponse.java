/*
 * Response to the auth-token request, extending MResponse with thirteen private String fields
 * about the authorized employee, each read and written through a plain getter and setter with no
 * checks or conversion.
 */
package cn.cyroza.staff.buss.videoguide.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public class AuthorizeResponse extends MResponse {


    /**
     * Every field starts as null and can change only through its setter or by reflection, since
     * all are private.
     */
    private String positionDesc;
    private String organizationId;
    private String employeeId;
    /**
     * Flag-like values such as this one, poolFlag, isShopDectorRole and isAuthVideo are Strings,
     * so callers must compare their text rather than test a boolean.
     */
    private String franchiseeFlag;
    private String isShopDectorRole;
    private String poolFlag;
    private String storeDesc;
    private String storeName;
    private String nickName;
    private String selectPosition;
    private String positionCode;
    private String userImgUrl;
    /**
     * Also a String and null until set, so a null check belongs before any text comparison.
     */
    private String isAuthVideo;



    /**
     * Accessors come in getter/setter pairs in no particular order; a new field needs both, or
     * nothing outside the class can reach it.
     */
    public String getFranchiseeFlag() {
        return franchiseeFlag;
    }

    public void setFranchiseeFlag(String franchiseeFlag) {
        this.franchiseeFlag = franchiseeFlag;
    }


    public String getStoreDesc() {
        return storeDesc;
    }

    public void setStoreDesc(String storeDesc) {
        this.storeDesc = storeDesc;
    }

    public String getPositionDesc() {
        return positionDesc;
    }

    public void setPositionDesc(String positionDesc) {
        this.positionDesc = positionDesc;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }

    public String getIsShopDectorRole() {
        return isShopDectorRole;
    }

    public void setIsShopDectorRole(String isShopDectorRole) {
        this.isShopDectorRole = isShopDectorRole;
    }

    /**
     * Returns the raw stored text, or null if it was never set.
     */
    public String getIsAuthVideo() {
        return isAuthVideo;
    }

    public void setIsAuthVideo(String isAuthVideo) {
        this.isAuthVideo = isAuthVideo;
    }

    public String getPositionCode() {
        return positionCode;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(String selectPosition) {
        this.selectPosition = selectPosition;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPoolFlag() {
        return poolFlag;
    }

    public void setPoolFlag(String poolFlag) {
        // Stores the value as given, including null or an empty string.
        this.poolFlag = poolFlag;
    }
}

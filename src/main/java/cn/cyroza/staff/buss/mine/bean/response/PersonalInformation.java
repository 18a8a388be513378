package cn.cyroza.staff.buss.mine.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

/**
 * Reply to getPersonInfo: the staff member's own data for the personal information page and the
 * mine page's grade badge.
 */
public class PersonalInformation extends MResponse {
    private String nickName;
    private String userImgUrl;
    private String employeeId;
    private String phoneNumber;
    private String introduction;
    private String primaryDepartment;
    private String positionTitle;
    private String salerGrade;
    private String bindGomeUserId;
    private String bindGomeMobileDesc;
    /** "Y": the brands the staff member is good at are shown */
    public String brandFlag;
    public String brandDesc;
    public String brandJumpUrl;
    /** "Y": video shopping is on */
    public String videoFlag;
    /** "0" head office, "4" store */
    public String mdm_staffLevel;
    public String mdm_regioneName;
    public String mdm_branchName1;
    public String mdm_branchName2;

    public String getNickName() {
        return nickName;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getPrimaryDepartment() {
        return primaryDepartment;
    }

    public String getPositionTitle() {
        return positionTitle;
    }

    public String getSalerGrade() {
        return salerGrade;
    }

    public String getBindGomeUserId() {
        return bindGomeUserId;
    }

    public String getBindGomeMobileDesc() {
        return bindGomeMobileDesc;
    }
}

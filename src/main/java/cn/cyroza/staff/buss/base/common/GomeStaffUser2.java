package cn.cyroza.staff.buss.base.common;

public class GomeStaffUser2 {

    public String employeeId;
    public String staffCode;
    public String organizationId;
    public boolean isJointStore;
    public boolean isFranchiseeFlag;
    public boolean isShopDectorRoleFlag;
    public boolean linkedLogin;
    /** the account may only look: the mine page's entries answer with a message */
    public boolean operationDisabled;

    public GomeStaffUser2() {

    }


}

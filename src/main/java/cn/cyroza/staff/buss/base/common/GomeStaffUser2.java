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
    /** The video guide: whether it is on, whether goods may be pushed in a call, whether a call runs now, and whether recommending is on. */
    public boolean videoEnabled;
    public boolean videoPushEnabled;
    public boolean inVideoCall;
    public boolean recommendEnabled;
    /** The video guide call's ids: the call, the staff member sending and the customer receiving. */
    public String videoId;
    public String senderId;
    public String receiverId;

    public GomeStaffUser2() {

    }


}

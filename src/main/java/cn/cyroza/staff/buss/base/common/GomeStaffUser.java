package cn.cyroza.staff.buss.base.common;

/**
 * The logged-in staff member: filled by UserSessionManager from the login answer and kept by
 * StaffUserCache.
 */
public class GomeStaffUser {
    public String positionCode;
    public String employeeId;
    public String ermUserId;
    public String staffCode;
    public String organizationId;
    public String storeName;
    public String storeId;
    /** the store's code, as the screen-insurance order and the product lists send it */
    public String storeCode;
    public String nickName;
    public String userName;
    public String userImgUrl;
    public String avatarUrl;
    public String memberIcon;
    public String storeDesc;
    public String positionDesc;
    public String postCode;
    public String shop;
    public String scheme;
    public String jikeUrl;
    public String gomeUserId;
    public String videoUserType;
    public String videoUserTypeDesc;
    public String imUserId;
    public String currentEnv;
    public String userId;
    public String staffId;
    public String ueid;
    public boolean poolFlag;
    /** The store may not sell in advance (pre-sale goods cannot be ordered). */
    public boolean noPreSale;
    public boolean franchiseeFlag;
    public boolean shopDectorRole;
    public boolean isJointStore;
    /** A chain store takes payment at its own till, not through the cashier. */
    public boolean chainStore;
    public String memberId;
    public String loginName;
    public String priceLoginFlag;
    /** roles that the mine page hides the QR code entry for */
    public boolean isShoppingGuide;
    public boolean isDeputyManager;
    /** an account-manage login: the extended warranty screen hides its commission menu */
    public boolean isAccountManage;
    /** a guest login (the warranty cart's invoice is not offered to it) */
    public boolean isGuest;
    public int positionLevel = 5;
    /** the staff member's job type: some hide the video guide's permission row; the login answer gives none (-1) */
    public int jobType = -1;
    /** a video assistant or a customer service member: the video guide's permission row is hidden for them */
    public boolean videoAssistant;
    public boolean customerService;
    public int staffLevel = -1;
    /** the member whose cart a staff login fills (the cart requests send it) */
    public String recommendedId;

    /**
     * Empties every field, as after a logout.
     */
    public void clear() {
        positionCode = employeeId = ermUserId = staffCode = organizationId = storeName = storeId = "";
        nickName = userName = userImgUrl = avatarUrl = memberIcon = storeDesc = positionDesc = "";
        postCode = shop = scheme = jikeUrl = gomeUserId = videoUserType = videoUserTypeDesc = "";
        imUserId = currentEnv = userId = staffId = ueid = "";
        memberId = loginName = priceLoginFlag = storeCode = recommendedId = "";
        poolFlag = franchiseeFlag = shopDectorRole = isJointStore = noPreSale = chainStore = false;
        isShoppingGuide = isDeputyManager = isAccountManage = isGuest = videoAssistant = customerService = false;
        positionLevel = 5;
        jobType = staffLevel = -1;
    }
}

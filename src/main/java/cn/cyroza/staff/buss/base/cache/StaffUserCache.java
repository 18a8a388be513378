/*
 * Persists a staff user's profile into SbussCache and rebuilds it from there. saveUser writes
 * fields under named keys and loadUser reads the same keys back into a new GomeStaffUser, so a key
 * renamed in one method must be renamed in the other.
 */
package cn.cyroza.staff.buss.base.cache;

import android.text.TextUtils;

import cn.cyroza.staff.buss.base.common.GomeStaffUser;

public class StaffUserCache {

  private static volatile StaffUserCache instance;

  /**
   * Lazily created with double-checked locking on the volatile field.
   */
  public static StaffUserCache getInstance() {
    if (instance == null) {
      synchronized (StaffUserCache.class) {
        if (instance == null) {
          instance = new StaffUserCache();
        }
      }
    }
    return instance;
  }

  /**
   * Protected rather than private, so code in this package or a subclass can still create
   * instances besides the shared one.
   */
  protected StaffUserCache() {

  }


  /**
   * A null user is ignored and nothing is written. The strings go out in one multi-pair put, while
   * each boolean and int is committed by its own call.
   */
  public void saveUser(GomeStaffUser user) {
    if (user != null) {
      SbussCache.getInstance().putStrings("positionCode", user.positionCode, "employeeId", user.employeeId,
          "", user.staffCode, "organizationId", user.organizationId, "storeName", user.storeName,
          "nickName", user.nickName, "userName", user.userName, "userImgUrl", user.userImgUrl,
          "storeDesc", user.storeDesc, "positionDesc", user.positionDesc, "postCode", user.postCode,
          "shop", user.shop, "scheme", user.scheme, "gomeUserId", user.gomeUserId,
          "videoUserType", user.videoUserType, "videoUserTypeDesc", user.videoUserTypeDesc,
          "", user.currentEnv);
      SbussCache.getInstance().putBoolean("isJointStore", user.isJointStore);
      // Boolean keys differ from field names: franchiseeFlag is stored as isFranchiseeFlag and
      // shopDectorRole as isShopDectorRoleFlag, and loadUser reads those same keys.
      SbussCache.getInstance().putBoolean("isFranchiseeFlag", user.franchiseeFlag);
      SbussCache.getInstance().putBoolean("isShopDectorRoleFlag", user.shopDectorRole);
      SbussCache.getInstance().putInt("positionLevel", user.positionLevel);
      SbussCache.getInstance().putInt("staffLevel", user.staffLevel);
    }
  }

  /**
   * Always returns a new object, never null, even when nothing has been saved; absent numbers and
   * booleans take the defaults given to the getters.
   */
  public GomeStaffUser loadUser() {
    GomeStaffUser user = new GomeStaffUser();
    String employeeId = SbussCache.getInstance().getString("employeeId");
    String staffCode = SbussCache.getInstance().getString("");
    String nickName = SbussCache.getInstance().getString("nickName");
    String userName = SbussCache.getInstance().getString("userName");
    String organizationId = SbussCache.getInstance().getString("organizationId");

    // Defaults when absent: positionLevel becomes 5 and staffLevel -1.
    int positionLevel = SbussCache.getInstance().getInt("positionLevel", 5);
    int staffLevel = SbussCache.getInstance().getInt("staffLevel", -1);
    // TextUtils.isEmpty is true for null as well as for zero length, so these five fields never
    // come back null.
    user.employeeId = TextUtils.isEmpty(employeeId) ? "" : employeeId;
    user.staffCode = TextUtils.isEmpty(staffCode) ? "" : staffCode;
    user.nickName = TextUtils.isEmpty(nickName) ? "" : nickName;
    user.userName = TextUtils.isEmpty(userName) ? "" : userName;
    user.organizationId = TextUtils.isEmpty(organizationId) ? "" : organizationId;

    // From here the strings are passed through as getString returns them, without the substitution
    // above.
    user.positionCode = SbussCache.getInstance().getString("positionCode");
    user.storeName = SbussCache.getInstance().getString("storeName");
    user.isJointStore = SbussCache.getInstance().getBoolean("isJointStore");
    user.franchiseeFlag = SbussCache.getInstance().getBoolean("isFranchiseeFlag");
    user.userImgUrl = SbussCache.getInstance().getString("userImgUrl");
    user.storeDesc = SbussCache.getInstance().getString("storeDesc");
    user.positionDesc = SbussCache.getInstance().getString("positionDesc");
    user.postCode = SbussCache.getInstance().getString("postCode");
    user.shop = SbussCache.getInstance().getString("shop");
    // storeId has no key of its own; it is copied from shop on every load.
    user.storeId = user.shop;
    user.shopDectorRole = SbussCache.getInstance().getBoolean("isShopDectorRoleFlag");
    user.positionLevel = positionLevel;
    user.staffLevel = staffLevel;
    user.scheme = SbussCache.getInstance().getString("scheme");
    user.gomeUserId = SbussCache.getInstance().getString("gomeUserId");
    user.videoUserType = SbussCache.getInstance().getString("videoUserType");
    user.videoUserTypeDesc = SbussCache.getInstance().getString("videoUserTypeDesc");
    user.currentEnv = SbussCache.getInstance().getString("");
    return user;
  }
}

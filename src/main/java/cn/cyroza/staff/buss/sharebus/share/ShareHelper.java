/*
 * Adds tracking parameters to share links through ShareURLUtilsReView, passing the logged-in
 * user's id; when no user is logged in, userId stays empty.
 */
package cn.cyroza.staff.buss.sharebus.share;

import cn.cyroza.staff.buss.base.app.UserSessionManager;

import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.bus.share.utils.ShareURLUtilsReView;

public class ShareHelper {

  /**
   * 为分享地址添加埋点参数
   *
   * @param shareUrl 分享地址
   * @return 添加埋点后的地址
   */
  public static String buildShareUrl(String shareUrl, String vendorId) {
    String userId = "";
    if (UserSessionManager.getInstance().loggedIn) {
      userId = UserSessionManager.getInstance().getUser().userId;
    }
    String url = ShareURLUtilsReView.buildShareUrl(shareUrl, vendorId, "app05", userId, null);
    return url;
  }

  /**
   * 添加分享地址埋点
   */
  public static void share(String shareUrl, ShareRequest request) {
    String userId = "";
    if (UserSessionManager.getInstance().loggedIn) {
      userId = UserSessionManager.getInstance().getUser().userId;
    }
    // Unlike buildShareUrl, applies the parameters to the request itself and returns nothing.
    ShareURLUtilsReView.applyUrlParams(shareUrl, request, "app05", userId, null);
  }

}

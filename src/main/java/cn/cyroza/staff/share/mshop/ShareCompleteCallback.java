package cn.cyroza.staff.share.mshop;

import cn.cyroza.staff.share.mshop.bean.entity.ShareResp;

/**
 * 一次分享的结果（ShareResp：1 失败，2 成功，3 取消，4 授权被拒绝）
 */
public interface ShareCompleteCallback {

    void onShareCompleted(ShareResp resp);
}

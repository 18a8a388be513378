package cn.cyroza.staff.share.mshop.manager;

import cn.cyroza.staff.share.mshop.ShareCompleteCallback;
import cn.cyroza.staff.share.mshop.bean.ShareRequest;
import cn.cyroza.staff.share.params.ShareMiniProgram;

/**
 * 分享：按 ShareRequest 的渠道分享，结果交给 ShareCompleteCallback
 */
public interface ShareManager {

    /** 微信好友 */
    int CHANNEL_WECHAT = 3;
    /** 朋友圈 */
    int CHANNEL_MOMENTS = 4;
    /** 保存本地 */
    int CHANNEL_SAVE_LOCAL = 15;
    /** 小程序 */
    int CHANNEL_MINI_PROGRAM = 17;

    /** The mini program that a share on CHANNEL_MINI_PROGRAM opens. */
    void setMiniProgram(ShareMiniProgram miniProgram);

    void share(ShareRequest request, ShareCompleteCallback callback);

    /** Stops waiting for an answer; no callback after this. */
    void release();
}

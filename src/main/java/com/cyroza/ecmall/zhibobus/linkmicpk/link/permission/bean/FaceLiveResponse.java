/*
 * Serializable response type for the face-verification submission; it adds no members to
 * ZhiBoSDKResponse, which supplies getFailReason.
 */
package com.cyroza.ecmall.zhibobus.linkmicpk.link.permission.bean;

import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.service.bean.res.ZhiBoSDKResponse;

import java.io.Serializable;

public class FaceLiveResponse extends ZhiBoSDKResponse implements Serializable {
}

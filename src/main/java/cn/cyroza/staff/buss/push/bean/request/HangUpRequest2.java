/*
 * Hang-up request with public user and video number fields; each new instance starts with
 * invokeFrom preset.
 */
package cn.cyroza.staff.buss.push.bean.request;

import cn.cyroza.staff.buss.videoguide.bean.request.BaseVideoRequest;

/**
 * 挂断电话
 *
 */

public class HangUpRequest2 extends BaseVideoRequest {

    public String userId;

    public String videoNumber;

    /**
     * Preset to legoApp for every new instance unless a caller overwrites it.
     */
    public String invokeFrom = "legoApp";
}

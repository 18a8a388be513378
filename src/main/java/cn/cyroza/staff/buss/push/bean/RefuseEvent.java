/*
 * Serializable event carrying the video number and guide id of a refused order.
 */
package cn.cyroza.staff.buss.push.bean;

import java.io.Serializable;

/**
 * 拒绝接单事件
 */

public class RefuseEvent implements Serializable {

    public String videoNumber;
    public String guideId;

}

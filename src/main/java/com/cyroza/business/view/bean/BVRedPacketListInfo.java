/*
 * One receiver in a red packet's record list, with amount and bestLuck kept as strings.
 */
package com.cyroza.business.view.bean;

import java.io.Serializable;

public class BVRedPacketListInfo implements Serializable {

    public String userId;
    public String nickName;
    public String userIcon;
    public String amount;
    public String bestLuck;
}

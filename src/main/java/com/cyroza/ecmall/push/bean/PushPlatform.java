/*
 * Fixed set of push channel identifiers, one constant per supported push platform.
 */
package com.cyroza.ecmall.push.bean;

import java.io.Serializable;

public enum PushPlatform implements Serializable{
    Platform_Gome,
    Platform_HuaWei,
    Platform_XiaoMi,
    Platform_MeiZu,
    Platform_OpPo,
    Platform_ViVo,
    Platform_Honor,
}

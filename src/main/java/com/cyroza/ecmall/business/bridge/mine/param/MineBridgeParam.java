/*
 * Holds QR code screen inputs; MineBridgeNavigator reads only isFromPersonalPage, a Boolean that
 * starts as null.
 */
package com.cyroza.ecmall.business.bridge.mine.param;

public class MineBridgeParam {

    public Boolean isFromPersonalPage;
    public String userNickname;
    public String facePicurl;
    public long userId;
}

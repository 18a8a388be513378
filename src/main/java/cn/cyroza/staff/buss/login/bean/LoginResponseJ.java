/*
 * Carries the data of a login reply as public fields on top of MResponse, with no logic of its
 * own. Positions come in two lists: positionInfo holds PositionInfoJ items, and kaPositionInfo
 * holds KaPositionInfoJ items, which nest their own PositionInfoJ lists. Both element types are
 * Parcelable.
 */
package cn.cyroza.staff.buss.login.bean;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.ArrayList;

public class LoginResponseJ extends MResponse {

    public String employeeId;
    public String nickName;
    public String storeName;
    public String storeDesc;
    public String gomeUserId;
    public String operatorName;
    public String bindStatus;
    public String md5Token;
    public String reason;
    public String jikeUrl;
    public ArrayList<PositionInfoJ> positionInfo;
    public String selectPosition;
    public String organizationId;
    public boolean positionInfoLastPage;
    public String userImgUrl;
    public String postCode;
    public String expireTime;
    public String userName;
    public String shop;
    public String positionDesc;
    public String poolFlag;
    public String ermUserId;
    public String positionCode;
    public String isShopDectorRole;
    /**
     * Unlike the string fields, this defaults to 0, just as positionInfoLastPage defaults to false
     * when no value is set.
     */
    public int positionLevel;
    public String videoUserType;
    public String videoUserTypeDesc;
    public String kaSelectPosition;
    public String franchiseeFlag;
    public ArrayList<KaPositionInfoJ> kaPositionInfo;
}

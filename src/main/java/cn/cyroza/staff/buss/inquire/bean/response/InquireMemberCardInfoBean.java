/*
 * Response of getCardList: a list of the member's cards, a list of delivery addresses, and several
 * flags. Both nested types implement Serializable, so a single card or address can be written into
 * an Intent or Bundle. The address list is what InquireAlreadyBindCardAdapter shows and selects
 * from.
 */
package cn.cyroza.staff.buss.inquire.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.io.Serializable;
import java.util.List;

public class InquireMemberCardInfoBean extends MResponse {

    /**
     * 是否使用
     */
    public int temporaryCrad;
    public int cardStatusBinding;

    public boolean isHideAddress;

    public List<CardInfo> cardInfo;

    /**
     * 是否使用H5开会卡
     */
    public boolean isH5;


    /**
     * InquireAlreadyBindCardAdapter renders this list as it stands and writes isChecked on its
     * elements, so selection changes the list in place.
     */
    public List<AddressInfo> addressinfo;

    public static class CardInfo implements Serializable{

        public String cardNumber;
        public String surplusAmount;
        public String fullSurplusAmount;
        public String meiBean;
        public String phoneNumber;
        public int cardType;
        public int status;
        public String statusMsg;
        public String name;
        public String cardOpenTime;
        public String cardAmountUrl; //h5跳转地址
        public String cardStatusFreeze;
        public boolean isPay;
        public String deskSurplusAmount;//可用余额
        public String scanSurplusAmount;//可用余额
        public int checkStatus;
        public String userid;
    }

    public static class AddressInfo implements Serializable {
        public String address;
        public String city;
        public String cityName;
        public String county;
        public String countyName;
        public String firstName;
        public String id;
        public String mobile;
        public String mobileShow;
        public String state;
        public String stateName;
        public String town;
        public String townName;
        public String userId;
        public boolean isIncomplete;
        public boolean isDefault;
        public String latitude;
        public String longitude;

        /**
         * Selection state kept on the client. The adapter's check handlers clear every entry
         * before they mark one.
         */
        public boolean isChecked;
        //配送不在范围是否可选 0 不可选， 1 可选
        public String distributionFlag;
        // 配送不在范围请联系搭建或售后
        public String distributionDesc;
    }

}

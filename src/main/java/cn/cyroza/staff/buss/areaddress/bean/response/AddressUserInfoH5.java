/*
 * Plain holder for a consignee's name, phone numbers and address text, giving each administrative
 * level from province to township both as a display name and as its national standard code. All
 * fields are public strings with no defaults or checks, so any of them may be null.
 */
package cn.cyroza.staff.buss.areaddress.bean.response;

public class AddressUserInfoH5 {
    
    /**
     * 收货人姓名
     **/
    public String name;
    public String firstName;
    /**
     * 大陆地区国内使用的11位手机号码
     **/
    public String mobile;
    /**
     * 大陆地区星号隐藏后的11位手机号码
     **/
    public String mobileShow;
    /**
     * 座机:带区号的电话如010-1234567,带分机号:010-1234567-1234
     **/
    public String phoneNumber;
    /**
     * 收货地址信息
     **/
    public String address;
    /**
     * 到省级的地址描述
     **/
    public String stateName;
    /**
     * 到地级市的地址描述
     **/
    public String cityName;
    /**
     * 到区/县级的地址描述
     **/
    public String countyName;
    /**
     * 到乡镇级的地址描述
     **/
    public String townName;
    /**
     * 省级国标码
     **/
    public String state;
    /**
     * 地级市国标码
     **/
    public String city;
    /**
     * 区/县级国标码
     **/
    public String county;
    /**
     * 乡镇国标码
     **/
    public String town;
    public String cardNumber;
    public String userid;
}

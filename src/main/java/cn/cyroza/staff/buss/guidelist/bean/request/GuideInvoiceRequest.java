package cn.cyroza.staff.buss.guidelist.bean.request;

import retrofit2.BaseRequest;

public class GuideInvoiceRequest extends BaseRequest {


    /**
     * type : 1
     * businessType : 货品业务类型
     * customerId : 客户编号
     * customerType :
     * title : 抬头
     * taxNo : 纳税人识别号
     * isChange : 是否可以修改 1可修改
     * phoneNum : 电话
     * email : 邮箱
     * regAddress : 注册地址
     * regPhone : 注册电话
     * openingBank : 开户行
     * bankAccount : 开户账号
     * provinceId : 省份ID
     * cityId : 城市ID
     * districtId : 县区ID
     * townId : 乡镇街道ID
     * provinceName : 省份名称
     * cityName : 城市名称
     * districtName : 县区名称
     * townName : 乡镇街道
     * address : 收货地址
     * receiveName : 收票人姓名
     * receivePhone : 收票人电话
     * chkId : 1 正常资质
     */

    public String type;
    /**
     * All values are strings, including ids and the 1/0 flags, so numbers must be turned into text
     * before sending.
     */
    public String businessType;
    public String customerId;
    public String customerType;
    public String title;
    public String taxNo;
    public String isChange;
    public String phoneNum;
    public String email;
    public String regAddress;
    public String regPhone;
    public String openingBank;
    public String bankAccount;
    /**
     * Each region level has an id here and a matching name field below, and both are set
     * separately.
     */
    public String provinceId;
    public String cityId;
    public String districtId;
    public String townId;
    public String provinceName;
    public String cityName;
    public String districtName;
    public String townName;
    public String address;
    public String receiveName;
    public String receivePhone;
    public String chkId;

    /**
     * invoiceType is sent next to type, and it is not in the key list above.
     */
    public String invoiceType;
}

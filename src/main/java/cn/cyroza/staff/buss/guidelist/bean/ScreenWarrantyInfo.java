package cn.cyroza.staff.buss.guidelist.bean;

/**
 * 描述：碎屏险信息对象
 */
public class ScreenWarrantyInfo {

    //:名称
    public String name;

    //: 身份证号
    public String idCardNo;

    //:碎屏险电话
    public String mobile;

    // 碎屏险产品描述
    public String productDesc;

    //:串码      imei或vin
    public String uniqueCode;


}

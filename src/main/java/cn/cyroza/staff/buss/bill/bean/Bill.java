package cn.cyroza.staff.buss.bill.bean;

public class Bill {

    public int id ;
    public String cmpId ;
    public String title ;// 选品主题
    public String desc ;//选品描述
    public int type ; // 选品类型
    public String startDate ;//选品开始时间
    public String endDate ;//选品结束时间
    public String mainImg ;//选品主图
    public String miniProgramImgUrl ;//小程序图片链接
    public String miniProgramPath ;//小程序路径
    public String qRCode ;//小程序二维码
    public String shareUrl ;//分享链接地址
    public String pageUrl ;//页面地址
    public String effectUrl ;//合成图地址
    public String keyProms ;//关键字商品
    /**
     * isLastBill starts false. The other fields stay null or zero until assigned.
     */
    public boolean isLastBill = false;

}

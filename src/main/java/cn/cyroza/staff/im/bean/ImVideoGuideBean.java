package cn.cyroza.staff.im.bean;

public class ImVideoGuideBean {
    public String cardType; //卡片类型
    public String skuNo;       //GTIN编码
    public String title;   //标题
    public String content;  //子标题
    public String imageUrl; //可能没有，需要根据skuno 获取图片
    public String schemeUrl;
    //提供的导购信息，用来判断同组，不同组的
    public BangKeBean bangke;
    public String storeId;


    public static class BangKeBean {
        public String staffUid;  //导购员UID
        public String gomeUid; //APP内环信用户账号
        public String workType; //导购员的工种
        //      mp 移动电销、mp_bk  帮客
        public String isGroupOwner;//是否群主
        public String storeId;
    }
}

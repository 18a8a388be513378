package cn.cyroza.staff.im.bean.extra;

public class CardExtra {
    public String cardType; //卡片类型
    public String title;   //标题
    public String content;  //子标题
    public String imageUrl; //图片
    public String tag;  //标签
    public String schemeUrl;
}

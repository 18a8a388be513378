package cn.cyroza.staff.buss.guidelist.bean.response;

import java.util.List;

public class ItemShopListsEntity {
    /* {
         "skuNo": "sku123456",
                 "groupId": "1347630_1",
                 "budgetState": 1002,
                 "skuImgUrl": "sku图片的URL",
                 "quantity": 6  数量
         "quantityStr": "小时"
         "selected": 是否可编辑 ，1可编辑，0不可编辑, 默认0                 "budgetState": 1002,
         "skuName": "sku名称",
                 "groupId": "1347630_1",
                 "selected": 默认为0. 表示不可选且必须复选， 1，表示可选  禁用状态
                 "sbId": "1814630",
                 "hgPrice": "划割前金额",
                 "labelPrice": "划割后金额",
                 "sellBillIds":["90909","3231"] 互斥的SbId列表，一般单品场景下是一个，多品一般有2个以上，每个ID用逗号分开
    }*/
    public String skuNo;
    public String groupId;
    /**
     * The example sends budgetState as the number 1002, and Gson reads it into this String field.
     */
    public String budgetState;
    public String skuImgUrl;
    public int quantity;
    public String quantityStr;
    public String selected;
    public String skuName;
    public String sbId;
    // 格式化过后的字符串划割前金额
    public String hgPrice;
    public String labelPrice;
    /**
     * isLast is not among the example keys, so unless the JSON carries it, it stays false.
     */
    public boolean isLast;
    // 互斥的SbId列表，一般单品场景下是一个，多品一般有2个以上，每个ID用逗号分开
    public List<String> sellBillIds;
}

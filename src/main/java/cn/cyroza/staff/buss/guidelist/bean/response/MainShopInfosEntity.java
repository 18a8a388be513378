package cn.cyroza.staff.buss.guidelist.bean.response;

/**
 * This is the main item of a promotion, held in QueryJJHGPromsInfo.PromListEntity.mainItemInfos.
 */
public class MainShopInfosEntity {
    /*
    "mainSellerBillId": "1839325",
            "mainItemImageUrl": "http://img.example/../"
            */
    public String mainSellerBillId;
    public String mainItemImageUrl;
}

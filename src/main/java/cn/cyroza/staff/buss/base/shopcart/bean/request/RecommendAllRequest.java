package cn.cyroza.staff.buss.base.shopcart.bean.request;

import retrofit2.BaseRequest;

/**
 * Parameters for ShopCartApi.queryRecommend. The four region ids run from province down to town.
 */
public class RecommendAllRequest extends BaseRequest {

    public String groupId;// 套餐ID（只展示当前级别的全部商品）
    public String sellerId;// 营销人员工号
    public String sellerName;// 营销人员登号
    public String sellerJob;// 营销 人员岗位
    public String shopNo;// 商家编码
    public String recommendedId;// 被推荐人ID(会员ID)
    public String recommendedName;// 被推荐人姓名
    public String recommendedRecordId;// 手机邦推荐记录ID
    public String provinceId; //区域信息
    public String cityId;     //区域信息
    public String districtId; //区域信息
    public String townId;     //区域信息
    public String kid;
}

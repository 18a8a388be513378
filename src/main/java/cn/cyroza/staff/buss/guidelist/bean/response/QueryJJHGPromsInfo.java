package cn.cyroza.staff.buss.guidelist.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.List;

public class QueryJJHGPromsInfo extends MResponse {

    /**
     * promList : [{"promId":"1234","type":" 0:赠品；1:搭配赠；2:买返规则；3:满赠 ；4:翻本 ；5;折扣","grayed":"是否可用,null,0,1,2 表示不可用，0 表示可用 针对订单","mainItemInfos":[{"skuImgUrl":"http://aaa","skuNo":"8012091","groupNo":"分组编号 针对含套餐组合业务场景 null,0,1,2,3 表示无分组需要按顺序排必选主件1 必选主件2 可选赠品1可选赠品2"}],"group":[{"groupId":"1 表示主组 2,3表示”可选“升序","promEntity":[]}],"mutexTips":"互斥"}]
     */

    public String tips;
    public String promURL;
    public List<PromListEntity> promList;

    public static class PromListEntity {
        /**
         * promId : 1234
         * type :  0:赠品；1:搭配赠；2:买返规则；3:满赠 ；4:翻本 ；5;折扣
         * grayed : 是否可用,null,0,1,2 表示不可用，0 表示可用 针对订单
         * groupNo : 分组编号 针对含套餐组合业务场景 null,0,1,2,3 表示无分组需要按顺序排必选主件1 必选主件2 可选赠品1可选赠品2
         * mainItemInfos : [{"skuImgUrl":"http://aaa","skuNo":"8012091"}]
         * group : [{"groupId":"1 表示主组 2,3表示”可选“升序","promEntity":[]}]
         * mutexTips : 互斥
         * limitBuyCount : 限购数
         * availableDesc :
         * usedDesc :
         */

        public String promId;
        public String type;
        public String groupNo;
        public String grayed;
        public String mutexTips;
        /**
         * limitBuyCount is an int, so a missing key reads as 0.
         */
        public int limitBuyCount;
        public String availableDesc;
        public String usedDesc;
        public List<GroupEneity> group;
        public List<MainShopInfosEntity> mainItemInfos;
    }

    /**
     * groupId "1" marks the main group, and higher ids are the optional groups in ascending order;
     * each one lists its items as ItemShopListsEntity.
     */
    public static class GroupEneity {
        public String groupId;
        public List<ItemShopListsEntity> promEntity;
    }
}

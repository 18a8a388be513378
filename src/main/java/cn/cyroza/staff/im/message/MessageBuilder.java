/*
 * Builds outgoing IM messages whose body text is "[商品]", "[优惠券]" or "[套购商品]". Each message gets
 * group routing fields, the CommonConfig token as sender name and an extra JSON string. That
 * string is made from buildBaseParams plus an "extPara" entry carrying the item-specific payload.
 * createProductMessage and createCouponMessage only return the message, and the caller sends it.
 * sendPackageMessage sends through IMSDKManager itself, then also sends a card with the same goods
 * to the video chat plugin when one is registered. The singleton holds no other state, so calls
 * need no particular order.
 */
package cn.cyroza.staff.im.message;

import cn.cyroza.staff.buss.base.shopcart.bean.ShopCartProductItem;
import cn.cyroza.staff.buss.base.shopcart.bean.response.RecommendAllResponse;
import cn.cyroza.staff.im.bean.ProductItem;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.customerservice.chat.bean.extra.CouponExtra;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.CusConversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.plugin.videochat.ImModel;
import com.cyroza.im.util.ChatUnreadHelper;
import com.google.gson.Gson;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息builder
 */
public class MessageBuilder{

    /**
     * Lazily created by getInstance and never reset.
     */
    private static MessageBuilder instance;

    private MessageBuilder() {
    }

    /**
     * The null check is repeated inside the lock, so threads that race past the first check still
     * construct only one instance; later calls skip the lock entirely.
     */
    public static MessageBuilder getInstance() {
        if (instance == null) {
            synchronized (MessageBuilder.class) {
                if (instance == null) {
                    instance = new MessageBuilder();
                }
            }
        }

        return instance;
    }

    /**
     * A fresh map is returned on every call, so each caller can add "extPara" without touching
     * another message. All values are read from CommonConfig and IMConfigManager at call time. The
     * capacity of 16 holds these seven entries plus "extPara" without a resize.
     */
    private Map<String, Object> buildBaseParams() {
        Map<String, Object> map = new HashMap<>(16);
        map.put("storeId",CommonConfig.getValue(String.class, "positionCode"));
        map.put("staffUid",CommonConfig.getUserId());
        map.put("gomeUid",CommonConfig.getValue(String.class, "gomeUserId"));
        map.put("workType",CommonConfig.getValue(String.class, "videoUserType"));
        map.put("version",IMConfigManager.getInstance().getAppVersion());
        map.put("osName","android");
        map.put("appName",IMConfigManager.getInstance().getAppName());

        return map;
    }

    /**
     * 构建商品消息对象
     *
     * @param extra
     */
    public XMessage createProductMessage(ProductExtra extra, String groupId, int groupType, int groupChatType) {
        // The caller supplies group id, group type and chat type unchanged. The message is
        // returned unsent, so the caller decides how it is delivered.
        XMessage xMessage = XMessage.createSendMessage(95);
        // 群组id
        xMessage.setGroupId(groupId);
        // 群组类型
        xMessage.setGroupType(groupType);
        // 群组对话类型
        xMessage.setGroupChatType(groupChatType);
        // The sender name is the CommonConfig token, not a display name.
        xMessage.setSenderName(CommonConfig.getToken());
        // 消息体
        xMessage.setMsgBody("[商品]");
        // 扩展信息
        Map<String, Object> map = buildBaseParams();
        // The extra object is nested under "extPara" next to the base fields. This gives receivers
        // one JSON object such as {"storeId":…,"osName":"android",…,"extPara":{…}}.
        map.put("extPara",extra);
        // Gson omits null map values and null fields of extra by default, so unset properties are
        // absent from the JSON rather than null.
        xMessage.setExtra(new Gson().toJson(map));
        return xMessage;
    }

    /**
     * 构建优惠券消息对象
     *
     * @param extraJson
     * @return
     */
    public XMessage createCouponMessage(String extraJson, String groupId, String groupChatType) {
        // Any failure yields null, and the caller must check for it. Failures include malformed
        // extraJson, a non-numeric groupChatType, no conversation cached for the group, or a
        // conversation that is not a CusConversation.
        try {
            CouponExtra extra = new Gson().fromJson(extraJson, CouponExtra.class);

            // For example, "3" becomes 3; "abc" throws NumberFormatException, which the catch
            // below turns into a null result.
            int type = Integer.parseInt(groupChatType);
            XMessage xMessage = XMessage.createSendMessage(324);
            // Unlike createProductMessage, the group type is not a parameter. It is read from the
            // locally cached conversation, so that conversation must already exist for this group
            // id and chat type.
            CusConversation conversation = (CusConversation) ChatUnreadHelper.getInstance().getConversation(groupId, type);
            // 群组id
            xMessage.setGroupId(groupId);
            // 群组类型
            xMessage.setGroupType(conversation.getGroupType());
            // 群组对话类型
            xMessage.setGroupChatType(type);
            xMessage.setSenderName(CommonConfig.getToken());
            // 消息体
            xMessage.setMsgBody("[优惠券]");
            // 扩展信息
            Map<String, Object> map = buildBaseParams();
            map.put("extPara",extra);
            xMessage.setExtra(new Gson().toJson(map));
            return xMessage;
        } catch (Exception e) {
            // Callers treat null as "do not send"; sendCouponMsg skips sending in that case.
            return null;
        }

    }


    /**
     * Sends the message immediately instead of returning it. response.promotionBagInfo and
     * response.goods must be non-null, or a NullPointerException is thrown before anything is
     * sent.
     */
    public void sendPackageMessage(RecommendAllResponse response) {
        XMessage xMessage = XMessage.createSendMessage(87);
        // 群组id
        xMessage.setGroupId(response.promotionBagInfo.groupId);
        // 群组类型
        xMessage.setGroupType(2);
        // 群组对话类型
        Conversation conversation = ChatUnreadHelper.getInstance()
                .getConversation(response.promotionBagInfo.groupId, Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getGroupChatType());
        // When no conversation is cached for the group, the video-guide chat type constant used in
        // the lookup is sent as a fallback.
        xMessage.setGroupChatType(conversation!=null? conversation.getGroupChatType() : Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getGroupChatType());
        xMessage.setSenderName(CommonConfig.getToken());
        // 消息体
        xMessage.setMsgBody("[套购商品]");
        // 扩展信息
        Map<String, Object> map = buildBaseParams();
        // The nested map repeats the base fields but reads workType from the "gomeStaffUser" key,
        // so the outer and nested workType values can differ.
        Map<String, Object> map1 = new HashMap<>();
        map1.put("groupId", response.promotionBagInfo.groupId);
        map1.put("guideName", response.promotionBagInfo.sellerName);
        map1.put("guideRole", response.promotionBagInfo.sellerJob);
        map1.put("customerName", response.promotionBagInfo.recommendedName);
        map1.put("reducedPrice", response.promotionBagInfo.totalDiscount);
        map1.put("totalPrice", response.promotionBagInfo.amountPayable);
        map1.put("goodsTotalNum", response.promotionBagInfo.itemCount);
        map1.put("storeId",CommonConfig.getValue(String.class, "positionCode"));
        map1.put("staffUid",CommonConfig.getUserId());
        map1.put("gomeUid",CommonConfig.getValue(String.class, "gomeUserId"));
        map1.put("workType",CommonConfig.getValue(String.class, "gomeStaffUser"));
        map1.put("version",IMConfigManager.getInstance().getAppVersion());
        map1.put("osName","android");
        map1.put("appName",IMConfigManager.getInstance().getAppName());
        // The goods are converted to ProductItem so that the fanliKeyId value travels as staffId
        // in the JSON.
        map1.put("goodsList",toProductItems(response.goods));

        map.put("extPara", map1);
        xMessage.setExtra(new Gson().toJson(map));
        // The IM message is sent before the plugin check, so it goes out even when no video chat
        // plugin is registered.
        IMSDKManager.getInstance().sendMessage(xMessage);

        if(IMPluginManager.getInstance().getVideoChatPlugin()==null){
            return;
        }

        // The card mirrors the package totals for the video chat UI. guideName here is the token,
        // whereas the IM payload uses the seller's name.
        ImModel.CardInfo cardInfo = new ImModel.CardInfo();
        cardInfo.cardType = 1;
        ImModel.ProductListInfo extra = new ImModel.ProductListInfo();
        extra.guideName = CommonConfig.getToken();
        extra.guideRole = CommonConfig.getValue(String.class,"videoUserTypeDesc");
        extra.customerName = response.promotionBagInfo.recommendedName;
        extra.totalPrice = response.promotionBagInfo.amountPayable;
        extra.reducedPrice = response.promotionBagInfo.totalDiscount;
        extra.goodsTotalNum = response.promotionBagInfo.itemCount;
        extra.goodsList=toProductExtras(response.goods);
        cardInfo.shopCart = extra;
        // The card's extra carries the same nested map as the IM message's "extPara", so both
        // channels share one payload.
        cardInfo.extra=new Gson().toJson(map1);

        // getGroupId returns promotionBagInfo.groupId, which was set above.
        IMPluginManager.getInstance().getVideoChatPlugin().sendCard(xMessage.getGroupId(),cardInfo);
    }

    /**
     * Maps each cart item to a ProductItem in the same order. An empty list gives an empty list,
     * and a null list throws at size().
     */
    private List<ProductItem> toProductItems(List<ShopCartProductItem> goods) {
        List<ProductItem> items = new ArrayList<>(goods.size());
        for(ShopCartProductItem good : goods){
            ProductItem item = new ProductItem();
            item.title = good.skuName;
            item.price = good.originalPrice;
            item.imageUrl = good.skuThumbImgUrl;
            item.skuId = good.skuID;
            item.skuNo = good.skuNo;
            item.storeId = good.shopNo;
            item.goodsNum = good.goodsCount;
            item.schemeUrl = good.schemeUrl;
            item.staffId = good.fanliKeyId;
            items.add(item);
        }
        return items;
    }

    /**
     * Same mapping as toProductItems, but fanliKeyId is not carried into ImModel.ProductExtra.
     */
    private List<ImModel.ProductExtra> toProductExtras(List<ShopCartProductItem> goods) {
        List<ImModel.ProductExtra> items = new ArrayList<>(goods.size());
        for(ShopCartProductItem good : goods){
            ImModel.ProductExtra item = new ImModel.ProductExtra();
            item.title = good.skuName;
            item.price = good.originalPrice;
            item.imageUrl = good.skuThumbImgUrl;
            item.skuId = good.skuID;
            item.skuNo = good.skuNo;
            item.storeId = good.shopNo;
            item.goodsNum = good.goodsCount;
            item.schemeUrl = good.schemeUrl;
            items.add(item);
        }
        return items;
    }
}

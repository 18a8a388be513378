/*
 * Builds and sends product-card IM messages through a lazily created singleton.
 * buildProductMessage only fills in an XMessage of type 95 with group routing, the sender name, a
 * fixed summary body and a JSON extra block. The caller then passes that result to sendMessage,
 * which hands it to the IM SDK.
 */
package cn.cyroza.staff.im.message;

import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.util.EnvironmentConfig;
import cn.cyroza.staff.im.bean.extra.ProductExtra;

import com.cyroza.im.constant.Constant;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;
import com.cyroza.im.util.ChatUnreadHelper;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.HashMap;
import java.util.Map;

public class ProductMessageSender {

    private static ProductMessageSender sInstance;


    private ProductMessageSender() {

    }

    /**
     * Double-checked creation: the null check is repeated inside the class lock, so two threads
     * racing here still create a single instance.
     */
    public static ProductMessageSender getInstance() {
        if (sInstance == null) {
            synchronized (ProductMessageSender.class) {
                if (sInstance == null) {
                    sInstance = new ProductMessageSender();
                }
            }
        }
        return sInstance;
    }

    /**
     * 直接发送消息，发送消息API只接收一个参数XMessage
     */
    public void sendMessage(XMessage msg) {
        //发送im消息
        IMSDKManager.getInstance().sendMessage(msg);
    }

    /**
     * 构造一个商品消息体，并设置消息属性
     */
    public XMessage buildProductMessage(ProductExtra infoExtra,
                                        String groupId, int groupType, String isGroupOwner) {
        // Type 95 is one of the types ImInit turns into local notifications on the receiving side.
        XMessage oaMsg = XMessage.createSendMessage(95);
        oaMsg.setGroupId(groupId);
        oaMsg.setGroupType(groupType);
        // The chat type comes from the cached video-guide conversation for this group when one
        // exists; otherwise the video-guide type itself is used as the default.
        Conversation conversation = ChatUnreadHelper.getInstance().getConversation(groupId, Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getValue());
        if (null == conversation) {
            oaMsg.setGroupChatType(Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getValue());
        } else {
            oaMsg.setGroupChatType(conversation.getGroupChatType());
        }
        oaMsg.setSenderName(UserSessionManager.getInstance().getUserInfo().userName);
        oaMsg.setMsgBody("[商品]");
        //附属消息体
        Map<String, Object> extra = new HashMap<>(8);
        extra.put("extPara", infoExtra);
        extra.put("isGroupOwner", isGroupOwner);
        extra.put("storeId", UserSessionManager.getInstance().staffInfo.storeId);
        extra.put("staffUid", UserSessionManager.getInstance().staffInfo.staffUid);
        extra.put("gomeUid", UserSessionManager.getInstance().staffInfo.gomeUid);
        extra.put("workType", UserSessionManager.getInstance().staffInfo.workType);
        extra.put("version", EnvironmentConfig.getVersionName());
        extra.put("osName", "android");
        extra.put("appName", "staff");
        // Gson serialises infoExtra as a nested JSON object under extPara, and the whole map
        // becomes the message's extra string.
        Gson gson = new Gson();
        String extraTmp = gson.toJson(extra);
        oaMsg.setExtra(extraTmp);
        return oaMsg;
    }


}

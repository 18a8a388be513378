/*
 * Cordova plugin that lets page JavaScript send IM messages and open customer-service chats.
 * execute dispatches on the action name. "sendMessage" parses an IMMsg and routes it by msgType to
 * the order, product or coupon sender. "startVideoShoppingGuide" requests a video guide for a
 * store id. "consultCustomerService" starts a conversation and, on success, opens a product or
 * composite chat. Product sending chains async steps: fetch a share kid, send the IM product
 * message, then fetch product details and forward a goods card to the video chat plugin. Replies
 * to JavaScript are sent before any async step finishes.
 */
package cn.cyroza.staff.im.plugin;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.business.customerservice.CustomerServiceHelper;
import com.cyroza.ecmall.business.customerservice.bean.param.ProductParam;
import com.cyroza.ecmall.business.customerservice.bean.request.CustomerServiceConversationRequest;
import com.cyroza.ecmall.business.customerservice.bean.request.VideoGuideServiceRequest;
import com.cyroza.ecmall.business.customerservice.bean.response.CustomerServiceConversationResponse;
import com.cyroza.im.chat.chat.message.OrderMessageBuilder;
import com.cyroza.im.chat.chat.product.ProductInfoApi;
import com.cyroza.im.chat.chat.product.ProductInfoHelper;
import com.cyroza.im.chat.chat.product.response.ProductInfoResponse;
import com.cyroza.im.chat.chat.product.response.ShareKidResponseBean;
import com.cyroza.im.chat.manager.ChatMessageManager;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.customerservice.chat.bean.extra.OrderExtra;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.plugin.videochat.ImModel;
import com.cyroza.mcp.wap.util.GWapJsonUtils;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.google.gson.Gson;
import com.mx.ixtero.MApiEmall;

import cn.cyroza.staff.im.message.MessageBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发消息
 */
public class ImSendMsgPlugin extends CordovaPlugin {

    /**
     * Only delegates to CordovaPlugin; the plugin keeps no state of its own.
     */
    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);

    }

    /**
     * Returns true for the three handled actions and defers any other action to the base class.
     * The "sendMessage" branch returns false only when its JSON argument cannot be parsed.
     */
    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        if ("sendMessage".equals(action)) {
            final IMMsg msg;

            // A payload that fastjson cannot parse is answered with success "N" and the call
            // returns false; nothing is sent.
            try {
                msg = JSON.parseObject(args.getString(0), IMMsg.class);
            } catch (JSONException | com.alibaba.fastjson.JSONException e) {
                e.printStackTrace();
                callbackContext.successJsonString(GWapJsonUtils.stringToJson("success", "N"));
                return false;
            }
            // msgType, extra and groupId are all required. groupChatType is not checked here, so a
            // bad value only fails later inside the chosen sender.
            if (TextUtils.isEmpty(msg.msgType) || TextUtils.isEmpty(msg.extra)
                    || TextUtils.isEmpty(msg.groupId)) {
                callbackContext.successJsonString(GWapJsonUtils.stringToJson("success", "N"));
            } else {
                // A msgType other than "95", "324" or "94" sends nothing but still falls through
                // to the "Y" reply.
                if ("95".equals(msg.msgType)) {
                    sendProductMsg(msg);
                } else if ("324".equals(msg.msgType)) {
                    sendCouponMsg(msg);
                } else if ("94".equals(msg.msgType)) {
                    sendOrderMsg(msg);
                }
                // "Y" means the message was dispatched, not delivered. The product path continues
                // asynchronously, and the coupon path drops the message without notice when
                // building fails.
                callbackContext.successJsonString(GWapJsonUtils.stringToJson("success", "Y"));
            }

            return true;
        } else if ("startVideoShoppingGuide".equals(action)) {
            // There is no catch here, so a parse exception propagates out of execute; only stid is
            // used from the payload.
            IMMsg wgMsg = JSON.parseObject(args.getString(0), IMMsg.class);

            VideoGuideServiceRequest request = new VideoGuideServiceRequest();
            request.storeid = wgMsg.stid;
            request.entry = "shoppingguide";
            CustomerServiceHelper.requestVideoGuide(webView.getContext(), request);

            callbackContext.successJsonString(GWapJsonUtils.stringToJson("success", "Y"));
            return true;
        } else if ("consultCustomerService".equals(action)) {
            // orgi and entry come from the page, while the user id is always taken from
            // CommonConfig.
            final CustomerServiceConsult consultParams = JSON.parseObject(args.getString(0), CustomerServiceConsult.class);
            final CustomerServiceConversationRequest request = new CustomerServiceConversationRequest();
            request.orgi = consultParams.orgi;
            request.entry = consultParams.entry;
            request.userid = CommonConfig.getUserCode();
            request.invokefrom = "gshare";
            CustomerServiceHelper.startConversation(webView.getContext(), request, new ResultSubscriber<CustomerServiceConversationResponse.CustomerServiceConversation>() {
                @Override
                public void onSuccess(CustomerServiceConversationResponse.CustomerServiceConversation data) {
                    // Only entry "product" opens a product chat carrying the page's product
                    // fields; every other entry opens the composite chat.
                    if ("product".equals(request.entry)) {
                        ProductParam productParam = new ProductParam();
                        productParam.imageUrl = consultParams.imageUrl;
                        productParam.schemeUrl = consultParams.schemeUrl;
                        productParam.title = consultParams.title;
                        productParam.content = consultParams.content;
                        productParam.skuno = consultParams.skuNo;
                        productParam.skuId = consultParams.skuId;
                        productParam.storeId = consultParams.storeId;

                        CustomerServiceHelper.openProductChat(webView.getContext(),
                                data.imsession, data.orgi, productParam);
                    } else {
                        CustomerServiceHelper.openCompositeChat(webView.getContext(), data.imsession, data.orgi);
                    }
                }

                // The server's error message is shown to the user as it is.
                @Override
                public void onError(int code, String msg) {
                    ToastUtils.showText(msg);
                }

                @Override
                public void onFailure(Throwable e) {
                    // Shown as a toast when the conversation request fails.
                    ToastUtils.showText("咨询失败，请稍后重试");
                }
            });

            // The reply is sent before the conversation request completes, so "Y" does not reflect
            // its outcome.
            callbackContext.successJsonString(GWapJsonUtils.stringToJson("success", "Y"));
            return true;
        }
        return super.execute(action, args, callbackContext);
    }


    /**
     * The group type is fixed at 2 and groupChatType is parsed without a catch, so a non-numeric
     * value throws out of execute. Unlike MessageBuilder, the extra holds only "extPara" with no
     * base fields.
     */
    private void sendOrderMsg(IMMsg msg) {
        OrderExtra extra = new Gson().fromJson(msg.extra, OrderExtra.class);
        XMessage xMessage = OrderMessageBuilder.createOrderMessage(msg.groupId, 2, Integer.parseInt(msg.groupChatType));

        // 扩展信息
        Map<String, Object> map = new HashMap<>(8);
        map.put("extPara", extra);

        xMessage.setExtra(new Gson().toJson(map));

        // Delivered through ChatMessageManager, the same channel used for product and coupon
        // messages.
        ChatMessageManager.getInstance().sendMessage2(xMessage);
    }

    /**
     * 发送商品信息
     *
     * @param msg
     */
    private void sendProductMsg(final IMMsg msg) {
        // The product message is sent whether or not the kid lookup succeeds. On failure msg.kid
        // keeps whatever value the page supplied, possibly null.
        updateKID(msg,new UpdateKIDListener() {
            @Override
            public void onSuccess() {
                doSendProductMsg(msg);
            }

            @Override
            public void onFailure() {
                doSendProductMsg(msg);
            }
        });

    }

    /**
     * Requests a share kid with type "0" and writes it into shareRequest. Each path ends in a
     * single call to listener.onSuccess or listener.onFailure.
     */
    private void updateKID(final IMMsg shareRequest, final UpdateKIDListener listener) {
        if(shareRequest==null){
            listener.onFailure();
            return;
        }
        Map<String,Object> map =new HashMap<>();
        map.put("type", 0+"");
        MApiEmall.instance().getServiceV2(ProductInfoApi.class).getShareKid(map).enqueue(new Callback<ShareKidResponseBean>() {
            @Override
            public void onResponse(Call<ShareKidResponseBean> call, Response<ShareKidResponseBean> response) {
                // The checks short-circuit in order, so dataInfo is read only after body() is
                // known to be non-null. A non-2xx status, an empty body, a body that is not
                // successful, or a missing dataInfo all count as failure.
                if(!response.isSuccessful() || !(response.body()!=null && response.body().isSuccess()) || response.body().dataInfo==null) {
                    listener.onFailure();
                    return;
                }
                ShareKidResponseBean shareKidResponseBean = response.body();
                // The result is stored on the shared IMMsg, which doSendProductMsg then reads as
                // msg.kid.
                shareRequest.kid = shareKidResponseBean.dataInfo.kid;
                listener.onSuccess();
            }

            @Override
            public void onFailure(Call<ShareKidResponseBean> call, Throwable t) {
                listener.onFailure();
                t.printStackTrace();
            }
        });
    }

    /**
     * Sends the IM product message first, then fetches product details to build the video chat
     * goods card.
     */
    private void doSendProductMsg(final IMMsg msg) {
        ProductExtra extra = new Gson().fromJson(msg.extra, ProductExtra.class);
        final int groupChatType;
        try {
            groupChatType = Integer.parseInt(msg.groupChatType);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // An invalid groupChatType stops here without sending anything, even though the page
            // has already received "Y".
            return;
        }
        // The message JSON is built from extra at this point, so the ranking and label fields
        // fetched below never reach the IM message, only the video card.
        ChatMessageManager.getInstance().sendMessage2(
                MessageBuilder.getInstance().createProductMessage(extra, msg.groupId, 2, groupChatType));

        // The detail lookup uses the product's skuNo and storeId, the "gomeUserId" config value
        // and the kid obtained by updateKID.
        ProductInfoHelper productInfoHelper = new ProductInfoHelper(extra.skuNo,
                extra.storeId,
                CommonConfig.getValue(String.class, "gomeUserId"),
                msg.kid);

        // Refers to the same object as extra; onSuccess fills its fields in place before it is
        // forwarded.
        final ProductExtra finalExtra = extra;
        // The goods card is sent on both outcomes. The card includes appraise count, rank and
        // promotion labels only when the fetch succeeds.
        productInfoHelper.fetchProductInfo(new ProductInfoHelper.Callback() {
            @Override
            public void onSuccess(ProductInfoResponse.ProductInfo data) {
                finalExtra.appraiseNum = data.appraiseNum;
                finalExtra.rankLabel = data.rankLabel;
                finalExtra.rankText = data.rankText;
                finalExtra.rankUrl = data.rankUrl;
                finalExtra.promotionLabels = data.promotionLabels;

                sendSdkProduct(msg.groupId, finalExtra);
            }

            @Override
            public void onFail(String message) {
                sendSdkProduct(msg.groupId, finalExtra);
            }
        });
    }

    /**
     * 发送优惠券信息
     *
     * @param msg
     */
    private void sendCouponMsg(IMMsg msg) {
        // createCouponMessage returns null on any parse or conversation lookup failure; nothing is
        // then sent and no error is reported.
        XMessage xMessage = MessageBuilder.getInstance().createCouponMessage(msg.extra, msg.groupId, msg.groupChatType);
        if (xMessage != null) {
            ChatMessageManager.getInstance().sendMessage2(xMessage);
        }
    }

    /**
     * Does nothing when no video chat plugin is registered. Otherwise it copies the display fields
     * into ImModel.ProductExtra and passes the card to the plugin.
     */
    private void sendSdkProduct(String groupid, ProductExtra extra) {
        if(IMPluginManager.getInstance().getVideoChatPlugin()==null){
            return;
        }
        ImModel.ProductExtra productExtra = new ImModel.ProductExtra();
        productExtra.content = extra.content;
        productExtra.title = extra.title;
        productExtra.imageUrl = extra.imageUrl;
        productExtra.skuNo = extra.skuNo;
        productExtra.schemeUrl = extra.schemeUrl;
        productExtra.appraiseNum = extra.appraiseNum;
        productExtra.rankLabel = extra.rankLabel;
        productExtra.rankText = extra.rankText;
        productExtra.rankUrl = extra.rankUrl;
        // Labels are converted only when present; for a null or empty list promotionLabels stays
        // unset on the card.
        if(extra.promotionLabels!=null && extra.promotionLabels.size()>0){
            List<ImModel.Lable> lables = new ArrayList<>();
            for(ProductExtra.Lable labl : extra.promotionLabels){
                ImModel.Lable lable = new ImModel.Lable();
                lable.labelCode = labl.labelCode;
                lable.labelName = labl.labelName;
                lable.labelColor = labl.labelColor;
                lables.add(lable);
            }
            productExtra.promotionLabels = lables;
        }
        // The card also carries the full ProductExtra JSON, including any fields enriched by the
        // product detail fetch.
        productExtra.extra = new Gson().toJson(extra);

        IMPluginManager.getInstance().getVideoChatPlugin().sendGoodsCard(groupid,productExtra);
    }

    /**
     * Callback for updateKID; sendProductMsg proceeds to doSendProductMsg from both methods.
     */
    interface UpdateKIDListener{
        void onSuccess();
        void onFailure();
    }

    /**
     * Payload of "consultCustomerService", parsed by fastjson. orgi and entry feed the
     * conversation request, and the remaining fields are used only when entry is "product".
     */
    public static class CustomerServiceConsult implements Serializable {

        public String orgi;
        public String entry;
        public String title;
        public String imageUrl;
        public String schemeUrl;
        public String content;
        public String skuNo;
        public String skuId;
        public String storeId;
    }

    /**
     * Payload of "sendMessage" and "startVideoShoppingGuide", parsed by fastjson. extra is itself
     * a JSON string parsed again by each sender; stid is read only by the video-guide action; kid
     * is overwritten by updateKID on success.
     */
    public static class IMMsg implements Serializable {
        public String msgType;
        public String msgBody;
        public String extra;
        public String groupId;
        public String groupChatType;
        public String stid;
        public String kid;
    }
}

/*
 * Opens the share sheet for a topic. share decides whether a sub-kid must be fetched first. With
 * no kid it shares at once. With a kid and a logged-in user, fetchSubKidAndShare asks TopicService
 * for a sub-kid and then shares, falling back to an empty one on error or failure. With a kid and
 * no login it only starts the login screen. shareTopic builds the page URL, the channel list, the
 * title, the text and the cover image, and then starts the share through ShareBridge.
 * getCoverImageUrl and getFirstText pick the cover image and the text from the topic's components.
 */
package com.cyroza.social.topic.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.cyroza.bus.share.bean.Analysis;
import com.cyroza.bus.share.bean.ChannelSelect;
import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.bus.share.bean.Source;
import com.cyroza.bus.share.bean.TargetMessage;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.bus.share.bean.UniversalParam;
import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.business.bridge.login.LoginBridge;
import com.cyroza.ecmall.business.share.ShareBridge;
import com.cyroza.ecmall.business.share.utils.ShareUrlHelper;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageUrlBuilder;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.fxbim.domain.entity.im_entity.ProductEntity;
import com.cyroza.mcp.share.constants.ChannelName;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.social.topic.model.TopicService;
import com.cyroza.social.topic.model.bean.ShareChainResponse;
import com.mx.ixtero.MApi;
import com.mx.ixtero.MCallback;
import com.mx.elnedex.legacy.model.bean.Components;
import com.mx.elnedex.legacy.model.bean.TopicEntity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * shareUtils
 */

public class TopicShareUtils {

    /**
     * A null topic does nothing. A topic with a kid but no login shows the login screen and does
     * not share.
     */
    public static void share(TopicEntity topicEntity, Context context) {
        if (topicEntity == null) return;
        if (TextUtils.isEmpty(topicEntity.getKid())) {
            shareTopic("", topicEntity, context);
        } else {
            if (CommonConfig.isLoggedIn()) {
                fetchSubKidAndShare(topicEntity, context);
            } else {
                LoginBridge.startLogin(context);
            }
        }
    }

    private static void fetchSubKidAndShare(final TopicEntity topic, final Context context) {
        MApi.instance().getServiceV2(TopicService.class).getSubKid(10, 1, topic.getKid())
                .enqueue(new MCallback<ShareChainResponse>() {
                    @Override
                    protected void onSuccess(Response<ShareChainResponse> response, Call<ShareChainResponse> call) {
                        // A successful reply with no body or no data ends without opening the
                        // share sheet. Only onError and onFailure fall back to sharing without a
                        // sub-kid.
                        if (response.body() != null && response.body().data != null) {
                            shareTopic(response.body().data.kid, topic, context);
                        }
                    }

                    @Override
                    protected void onError(int errorCode, String errorMessage, Call<ShareChainResponse> call) {
                        shareTopic("", topic, context);
                    }


                    @Override
                    public void onFailure(Call<ShareChainResponse> call, Throwable t) {
                        shareTopic("", topic, context);
                    }
                });
    }

    /**
     * The context must be an Activity, because it is cast to one before the share starts.
     */
    private static void shareTopic(String kid, TopicEntity topicEntity, Context context) {
        // The URL is the base for type 6 followed by topic-<id>.html. For example, id 42 with kid
        // "ab" gives <base>topic-42.html?kid=ab.
        StringBuilder url = new StringBuilder(ShareUrlHelper.buildUrlForType(6));
        url.append("topic-");
        url.append(topicEntity.getId());
        url.append(".html");
        if (!TextUtils.isEmpty(kid)) {
            // A non-empty kid is also stored on the topic entity as its sub-kid, which changes the
            // caller's object.
            topicEntity.setSubKid(kid);
            url.append("?kid=" + kid);
        }
        String wapurl = url.toString();
        LogUtils.logDebug("ShareUtils", wapurl);
        ShareRequest shareRequest = new ShareRequest();
        UniversalParam universalParam = new UniversalParam();
        ArrayList<TemplateParam> templateParams = new ArrayList<>();
        ChannelSelect channelSelect = new ChannelSelect();
        List<String> channelNames = ChannelName
                .createChannelNameBuild()
                .addWeibo()
                .addWcFriend()
                .addWcMoments()
                .addQQ()
                .addQZone()
                .addGfriend()
                .addGmoments()
                .addCopyLink()
                .getChannelNames();
        channelSelect.setChannelList(channelNames);
        channelSelect.setScenceCode("01");
        universalParam.setChannelSelect(channelSelect);
        Source source = new Source();
        source.setUid(CommonConfig.getUserId());
        source.setSource("1");
        source.setType("topic");
        source.setWapShareUrl(wapurl);
        universalParam.setSource(source);
        TargetMessage targetMessage = new TargetMessage();
        targetMessage.setType("link");
        targetMessage.setTitle(topicEntity.getName());
        if (TextUtils.isEmpty(getFirstText(topicEntity))) {
            // Without any non-empty text component, a fixed default line is used as the content.
            targetMessage.setContent("这里有志趣相投的小伙伴，机智诙谐的猛料，还有你！");
        } else {
            targetMessage.setContent(getFirstText(topicEntity));
        }
        // The icon and the only large image use the same cover URL, built at 1/8 width with no
        // fixed aspect ratio.
        targetMessage.setIconImage(ImageUrlBuilder.buildUrl(context, getCoverImageUrl(topicEntity), ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.UNSPECIFIED, null));
        List<String> bigImage = new ArrayList<>();
        bigImage.add(ImageUrlBuilder.buildUrl(context, getCoverImageUrl(topicEntity), ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.UNSPECIFIED, null));
        targetMessage.setBigImage(bigImage);

        targetMessage.setWapShareUrl(wapurl);
        universalParam.setTargetMessage(targetMessage);
        Analysis analysis = new Analysis();

        universalParam.setAnalysis(analysis);
        shareRequest.setUniversalParam(universalParam);
        // The template parameter list and the analysis object are passed empty.
        shareRequest.setTemplateParam(templateParams);
        ShareBridge.startShare((Activity) context, shareRequest);
    }

    /**
     * Looks for the cover in this order: the first non-empty image URL in component order, then
     * item main images, then shop icons, then video covers. For example, [text, item "p.jpg",
     * image ""] skips the empty image and returns "p.jpg". With no components it returns "".
     * Otherwise, if nothing matches, it returns the last value it looked up.
     */
    private static String getCoverImageUrl(TopicEntity topicEntity) {
        String url = "";
        if (!ListUtils.isEmpty(topicEntity.getComponents())) {
            List<Components> itemList = new ArrayList<>();
            List<Components> shopList = new ArrayList<>();
            List<Components> videoList = new ArrayList<>();
            for (Components component : topicEntity.getComponents()) {
                if ("image".equals(component.getType())) {//如果图片存在取所有图片的第一张
                    url = component.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        return url;
                    }
                } else if ("item".equals(component.getType())) {
                    itemList.add(component);
                } else if ("shop".equals(component.getType())) {
                    shopList.add(component);
                } else if ("video".equals(component.getType())) {
                    videoList.add(component);
                }
            }
            if (!ListUtils.isEmpty(itemList)) {//如果商品存在取所有商品的第一张
                for (Components component : itemList) {
                    ProductEntity itemBean = component.getItem();
                    if (itemBean != null) {
                        url = itemBean.getMainImage();
                    }
                    if (!TextUtils.isEmpty(url)) {
                        return url;
                    }
                }
            }
            if (!ListUtils.isEmpty(shopList)) {//如果店铺存在取所有店铺的第一张
                for (Components component : shopList) {
                    // Assumes every shop component carries a shop object.
                    url = component.getShop().getIcon();
                    if (!TextUtils.isEmpty(url)) {
                        return url;
                    }
                }
            }
            if (!ListUtils.isEmpty(videoList)) {//如果视频存在取所有视频的第一张
                for (Components component : videoList) {
                    url = component.getCoverImage();
                    if (!TextUtils.isEmpty(url)) {
                        return url;
                    }
                }
            }
        }
        return url;
    }

    /**
     * Returns the first non-empty text component. If there is none, it returns the last text value
     * seen, or null when there are no text components.
     */
    private static String getFirstText(TopicEntity topicEntity) {
        List<Components> components = topicEntity.getComponents();
        String content = null;
        if (!ListUtils.isEmpty(components)) {
            for (Components component : components) {
                if ("text".equals(component.getType())) {//取第一段文字
                    content = component.getText();
                    if (!TextUtils.isEmpty(content)) {
                        break;
                    }
                }
            }
        }
        return content;
    }
}

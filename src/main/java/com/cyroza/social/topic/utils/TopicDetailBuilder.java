/*
 * Turns one topic entity into an ordered list of view beans for a topic detail screen, and keeps a
 * separate comment section that it rebuilds each time the reply data changes. build fills the main
 * list from the topic: banner, author, title, body components, labels, circle and shop.
 * setRecommendTopics and setReplyData fill two more lists. Reply mutators (add, remove, sub-reply
 * updates) edit the held reply data in place and then call setReplyData again. Once
 * markTopicLoaded and markCommentsLoaded have both been called since the last flag reset, the
 * recommend and comment beans are joined and handed to the registered listener.
 */
package com.cyroza.social.topic.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;

import cn.com.cyroza.dalmevan.utils.DateUtil;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.fxbim.domain.entity.im_entity.CircleListLabelEntity;
import com.cyroza.fxbim.domain.entity.im_entity.FavourEntity;
import com.cyroza.fxbim.domain.entity.im_entity.PictureEntity;
import com.cyroza.fxbim.domain.entity.im_entity.ProductEntity;
import com.cyroza.fxbim.domain.entity.im_entity.RebateEntity;
import com.cyroza.fxbim.domain.entity.im_entity.ShopEntity;
import com.cyroza.im.user.bean.ExpertInfoEntity;
import com.cyroza.im.user.bean.UserEntity;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.social.R;
import com.cyroza.social.topic.model.bean.ReplyTopic;
import com.cyroza.social.topic.model.bean.TopicReplayEntity;
import com.cyroza.social.topic.model.bean.TopicReplyData;
import com.cyroza.social.topic.model.bean.TopicSubReplyEntity;
import com.cyroza.social.topic.model.bean.topicdetail.RecommendTopicEntity;
import com.cyroza.social.topic.view.ui.listener.OnDateChangeListener;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicBannerViewBean;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicBaseViewBean;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicBottomBlankViewBean;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicCircleInfoViewBean;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicCommentAllViewBean;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicCommentImageViewBean;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicCommentReplyFlagViewBean;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicCommentViewBean;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicDividerViewBean;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicEmptyCommentViewBean;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicImageViewBean;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicLabelViewBean;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicLinkViewBean;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicMoreCommentViewBean;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicProductViewBean;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicRecommendNoPicTopicViewBean;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicRecommendTopicViewBean;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicReplyViewBean;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicShopViewBean;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicSubTitleViewBean;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicTextViewBean;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicTitleViewBean;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicUserInfoViewBean;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicVideoViewBean;
import com.mx.velrivex.legacy.model.bean.GroupEntity;
import com.mx.obverel.json.Money;
import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;
import com.mx.elnedex.legacy.model.bean.Components;
import com.mx.elnedex.legacy.model.bean.GomeAccount;
import com.mx.elnedex.legacy.model.bean.TopicEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds mutable state and reuses the same list instances across calls, so returned lists change
 * under callers on later calls; the class has no synchronisation and expects to be driven from one
 * thread.
 */
public class TopicDetailBuilder {

    /**
     * Topic from the last non-null build call; the add* helpers read it and assume it is non-null.
     */
    private TopicEntity topic;
    /**
     * Reply data that the mutators edit in place; it is null until setReplyData or addReply sets
     * it, and setReplyData clears it again when it finds no replies.
     */
    private TopicReplyData replyData;
    /**
     * Set by the last "mshop" component, and appended only after the circle info so the shop
     * always comes at the end of the main list.
     */
    private TopicShopViewBean shopBean;

    /**
     * Main list returned by build; it is cleared and refilled on each build, never replaced.
     */
    private final List<TopicBaseViewBean> beans;
    /**
     * Header plus recommended topics, produced by setRecommendTopics and later copied into
     * combinedBeans.
     */
    private final List<TopicBaseViewBean> recommendBeans;
    /**
     * Comment section produced by setReplyData and returned by every reply mutator.
     */
    private final List<TopicBaseViewBean> commentBeans;
    /**
     * Picture URLs of the body's image components, in component order, so each image bean can open
     * the full gallery.
     */
    private final List<String> pictureUrls;
    /**
     * Product beans from body "item" components only; reply products are not collected here.
     */
    private final List<TopicProductViewBean> productBeans;
    /**
     * Reused buffer handed to the listener: recommend beans followed by comment beans.
     */
    private final List<TopicBaseViewBean> combinedBeans;
    private final Context context;

    /**
     * Counts beans added to the main list since the last build.
     */
    private int beanCount;
    /**
     * Changes whenever a bean list is rebuilt; addBean sets it to beanCount and setRecommendTopics
     * raises it.
     */
    private int dataVersion;
    private int totalCount;

    /**
     * Scratch value passed from addSubReplyBeans to the more-comments bean that addReplyBeans
     * builds right after it.
     */
    private long preRecordTime;

    /**
     * Value that replaces every kid parameter in product URLs; build reloads it from each topic.
     */
    private String subKid = "";
    private OnDateChangeListener dateChangeListener;

    /**
     * Together with topicLoaded, this gates refreshCombined; both must be true before the listener
     * fires.
     */
    private boolean commentsLoaded;
    private boolean topicLoaded;
    private boolean hasMoreReplies;

    public TopicDetailBuilder(Context context) {
        this.context = context;
        beans = new ArrayList<>();
        recommendBeans = new ArrayList<>();
        commentBeans = new ArrayList<>();
        pictureUrls = new ArrayList<>();
        productBeans = new ArrayList<>();
        combinedBeans = new ArrayList<>();
    }

    /**
     * Resets per-topic state before it adds anything, so calling build twice with the same topic
     * does not duplicate beans. A null topic changes nothing and returns the beans from the
     * previous build.
     */
    public List<TopicBaseViewBean> build(TopicEntity topic) {
        if (topic != null) {
            beans.clear();
            beanCount = 0;
            totalCount = 0;
            dataVersion = 0;

            this.topic = topic;
            commentsLoaded = false;
            replyData = null;
            shopBean = null;

            // Read here, before addComponents runs, because addProduct rewrites product URLs with
            // this value.
            subKid = topic.getSubKid();

            // A new topic clears both load flags, so both marks must be sent again before combined
            // data is delivered.
            resetFlags();

            // banner
            addBanner();

            // userInfo
            addUserInfo();

            // title
            addTitle();

            // components
            addComponents();

            // circleInfo
            addCircleInfo();

            // Comes after every component and after the circle info, however early the mshop
            // component appears in the topic.
            addShopBean();
        }

        // Returns the shared field, not a copy.
        return beans;
    }

    /**
     * Adds a banner only when the cover picture URL is non-empty; hasCoverPic applies the same
     * test.
     */
    private void addBanner() {
        String picUrl = topic.getCoverPic();
        if (!TextUtils.isEmpty(picUrl)) {
            TopicBannerViewBean bannerViewBean = new TopicBannerViewBean();
            bannerViewBean.setPicUrl(picUrl);
            addBean(bannerViewBean);
        }
    }

    /**
     * Topics of ext type 8 show an account with a subscribe button. All other topics show the
     * author with a friend action. When the chosen source entity is null, no user-info bean is
     * added.
     */
    private void addUserInfo() {
        // The user's id is compared as a string with CommonConfig.getUserId() to pick the "myself"
        // state and whether the event button shows.
        if (topic.getExtTopicType() != 8) {
            UserEntity user = this.topic.getUser();
            if (user != null) {
                TopicUserInfoViewBean userInfo = new TopicUserInfoViewBean();
                userInfo.setTopicFrom(0);
                userInfo.setSubscribed(false);
                userInfo.setShowEventButton(getShowEventButtonValue(user));
                // A null friendship counts as not a friend, so the event is type 12 with the
                // add-friend text. A friend gets type 10 with the message text.
                boolean isFriend = (topic.getFriendShip() != null && topic.getFriendShip().isFriend());
                userInfo.setEventText(isFriend ? "发消息" : "+好友");
                userInfo.setEventType(isFriend ? 10 : 12);
                userInfo.setFriend(isFriend);
                userInfo.setMyself(getIsMyselfValue(user));
                userInfo.setUserIconUrl(user.getFacePicUrl());
                userInfo.setUserName(user.getNickname());
                userInfo.setScheme(user.getScheme());
                userInfo.setUserId(user.getId());
                userInfo.setHasBanner(hasCoverPic());
                addBean(userInfo);
            }
        } else {
            // Subscribed accounts hide the button and get event type 13 with empty text.
            // Unsubscribed accounts get type 14 with the subscribe text.
            GomeAccount account = topic.getmAccount();
            if (account != null) {
                TopicUserInfoViewBean userInfo = new TopicUserInfoViewBean();
                userInfo.setTopicFrom(1);
                // String.valueOf makes the comparison textual, so an id of 42 matches a configured
                // user id of "42".
                userInfo.setMyself(String.valueOf(account.getId()).equals(CommonConfig.getUserId()));
                userInfo.setSubscribed(account.isSubscribe());
                userInfo.setShowEventButton(!account.isSubscribe());
                userInfo.setEventText(account.isSubscribe() ? "" : "+订阅");
                userInfo.setEventType(account.isSubscribe() ? 13 : 14);
                userInfo.setUserIconUrl(account.getImageUrl());
                userInfo.setUserName(account.getName());
                userInfo.setScheme(account.getScheme());
                userInfo.setUserId(account.getId());
                addBean(userInfo);
            }

        }
    }

    /**
     * True when the author is not the current user, so the author's own topic hides the friend
     * button. This is always the inverse of getIsMyselfValue.
     */
    private boolean getShowEventButtonValue(UserEntity entity) {
        String userId = String.valueOf(entity.getId());
        String userID = CommonConfig.getUserId();
        return !(userId.equals(userID));
    }

    /**
     * Same string comparison as getShowEventButtonValue, with the opposite result.
     */
    private boolean getIsMyselfValue(UserEntity entity) {
        String userId = String.valueOf(entity.getId());
        String userID = CommonConfig.getUserId();
        return userId.equals(userID);
    }

    /**
     * Always adds a title bean, even when the name is empty; buildContent then gives a null title.
     */
    private void addTitle() {
        TopicTitleViewBean titleViewBean = new TopicTitleViewBean();
        titleViewBean.setTitleName(buildContent(topic.getName()));
        // The interview, top and best badges are all suppressed for ext type 8, whatever the
        // topic's own flags say.
        titleViewBean.setInterview(topic.getStyle() == 1 && topic.getExtTopicType() != 8);
        titleViewBean.setTop(topic.isUpper() && topic.getExtTopicType() != 8);
        titleViewBean.setBest(topic.isEssence() && topic.getExtTopicType() != 8);
        titleViewBean.setPreviewText(topic.getPageviewText());
        // An update time of 0 means the topic was never updated, so the creation time is shown
        // instead.
        if (topic.getUpdateTime() == 0) {
            titleViewBean.setTopicPublishTime(DateUtil.getDateYMD(topic.getCreateTime()));
        } else {
            titleViewBean.setTopicPublishTime(DateUtil.getDateYMD(topic.getUpdateTime()));
        }
        addBean(titleViewBean);
    }

    /**
     * Both gallery lists are cleared first, so a rebuild does not carry over pictures or products
     * from an earlier topic.
     */
    private void addComponents() {
        pictureUrls.clear();
        productBeans.clear();

        List<Components> components = topic.getComponents();
        if (!ListUtils.isEmpty(components)) {
            for (int i = 0; i < components.size(); i++) {
                Components component = components.get(i);
                String type = component.getType();
                // Switching on a String throws NullPointerException when a component's type is
                // null. Unknown types are skipped.
                switch (type) {
                    case "text":
                        addText(component.getText());
                        break;
                    case "image":
                        addImage(component);
                        break;
                    case "video":
                        addVideo(component);
                        break;
                    case "item":
                        addProduct(component);
                        break;
                    case "mshop":
                        addShop(component);
                        break;
                    case "link":
                        addLink(component);
                        break;
                    default:
                        break;
                }
            }
        }
        // add label
        addLabels();
        // Runs after all image components have been visited, so every image bean gets the complete
        // URL list.
        bindPictures();
    }

    /**
     * Gives every image bean in the main list the same array of all body picture URLs. For
     * example, three images yield three beans that each hold the same three URLs.
     */
    private void bindPictures() {
        if (!ListUtils.isEmpty(beans) && !ListUtils.isEmpty(pictureUrls)) {
            for (TopicBaseViewBean bean : beans) {
                if (bean instanceof TopicImageViewBean) {
                    TopicImageViewBean imageViewBean = (TopicImageViewBean) bean;
                    // Each bean gets its own array, built from the list as it stands now.
                    imageViewBean.setPicList(pictureUrls.toArray(new String[0]));
                }
            }
        }
    }

    /**
     * Empty text and text that is exactly one newline add nothing. Any other whitespace still
     * produces a bean.
     */
    private void addText(String text) {
        if (!TextUtils.isEmpty(text) && !"\n".equals(text)) {
            TopicTextViewBean textViewBean = new TopicTextViewBean();
            textViewBean.setContent(buildContent(text));
            addBean(textViewBean);
        }
    }

    /**
     * An image component without a picture still adds a bean that carries only the scheme, and it
     * contributes no gallery URL.
     */
    private void addImage(Components component) {
        if (component != null) {
            TopicImageViewBean imageViewBean = new TopicImageViewBean();
            PictureEntity picture = component.getPicture();
            if (picture != null) {
                imageViewBean.setId(picture.getUrl());
                imageViewBean.setPicHeight(picture.getHeight());
                imageViewBean.setPicUrl(picture.getUrl());
                imageViewBean.setPicWidth(picture.getWidth());
                // The URL also serves as the bean's id, so two identical URLs share an id.
                pictureUrls.add(picture.getUrl());
            }
            imageViewBean.setScheme(component.getScheme());
            addBean(imageViewBean);
            // The component's caption goes right after its image, as its own text bean.
            addText(component.getText());
        }
    }

    /**
     * Copies the video fields as they are and adds the caption after the video, as addImage does.
     */
    private void addVideo(Components component) {
        if (component != null) {
            TopicVideoViewBean videoViewBean = new TopicVideoViewBean();
            videoViewBean.setVideoId(component.getId());
            videoViewBean.setCoverImage(component.getCoverImage());
            videoViewBean.setLength(component.getLength());
            videoViewBean.setUrl(component.getUrl());
            addBean(videoViewBean);
            addText(component.getText());
        }
    }

    /**
     * Builds a product bean only when the component has an item. The price comes from either the
     * sale price or the final price; shopFlag forces business type 7; the product goes into both
     * the main list and productBeans.
     */
    private void addProduct(Components component) {
        if (component != null) {
            ProductEntity item = component.getItem();
            TopicProductViewBean productViewBean = new TopicProductViewBean();
            if (item != null) {
                // The final price is used when the item has an id or no sale price; only an empty
                // id together with a sale price gives the sale price path.
                if (!TextUtils.isEmpty(item.getItemId()) || item.getSalePrice() == null) {
                    Money finalPrice = item.getFinalPrice();
                    if (finalPrice != null) {
                        productViewBean.setProductPrice(finalPrice.getYuanFormat(2));
                        String pricetype = item.getPricetype();
                        if ("RUSHBUYPRICE".equals(pricetype)) {
                            productViewBean.setProductPriceType("抢购价");
                            productViewBean.setBusinessType(3);
                        } else if ("TUANPRICE".equals(pricetype)) {
                            productViewBean.setProductPriceType("团购价");
                            productViewBean.setBusinessType(2);
                        }
                    }
                } else {
                    // The sale price path sets business type 1 and no price label.
                    productViewBean.setProductPrice(item.getSalePrice().getYuanFormat(2));
                    productViewBean.setBusinessType(1);
                }

                // Overrides whatever business type the price branch chose.
                if (item.isShopFlag()) {
                    productViewBean.setBusinessType(7);
                }

                RebateEntity rebateEntity = item.getRebateSummary();
                if (rebateEntity != null) {
                    Money money = rebateEntity.getMostRebate();
                    if (money != null) {
                        productViewBean.setRebatePrice(money.getYuanFormat(2));
                    }
                }


                // 修改kid
                String url = component.getUrl();
                LogUtils.logDebug("TopicDetailTranslateStr", url);

                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(this.subKid)) {
                    // Replaces each "kid=" value up to the next ampersand. For example,
                    // "p?kid=123&a=1" with subKid "9" becomes "p?kid=9&a=1". An empty URL or empty
                    // subKid leaves the URL unchanged.
                    url = url.replaceAll("kid=[^&]*", "kid=" + subKid);
                }
                LogUtils.logDebug("TopicDetailTranslateStr", "mSubKid" + subKid);
                LogUtils.logDebug("TopicDetailTranslateStr", url);
                productViewBean.setScheme(url);
                productViewBean.setProductName(item.getName());
                productViewBean.setProductPicUrl(item.getMainImage());
                productViewBean.setProductId(item.getId());
                productViewBean.setSkuId(component.getSkuId());
                productViewBean.setReply(false);
                productViewBean.setShopId(component.getShopId());
                addBean(productViewBean);
                addText(component.getText());
                // Added after the caption text; only body products are exposed through
                // getProductBeans.
                productBeans.add(productViewBean);
            }

        }
    }

    /**
     * Adds a link card with cover, URL and title, then the caption, in the same pattern as the
     * other media components.
     */
    private void addLink(Components component) {
        if (component != null) {
            TopicLinkViewBean linkViewBean = new TopicLinkViewBean();
            linkViewBean.setCoverImage(component.getCoverImage());
            linkViewBean.setLinkUrl(component.getUrl());
            linkViewBean.setTitle(component.getTitle());
            addBean(linkViewBean);
            addText(component.getText());
        }
    }

    /**
     * All labels go into one bean, placed after every component bean.
     */
    private void addLabels() {
        List<CircleListLabelEntity> labels = topic.getLabels();
        if (!ListUtils.isEmpty(labels)) {
            TopicLabelViewBean labelViewBean = new TopicLabelViewBean();
            labelViewBean.setLabels(labels);
            addBean(labelViewBean);
        }
    }

    /**
     * Adds nothing when the topic has no group.
     */
    private void addCircleInfo() {
        GroupEntity group = topic.getGroup();
        if (group != null) {
            TopicCircleInfoViewBean circleInfoViewBean = new TopicCircleInfoViewBean();
            circleInfoViewBean.setCircleId(group.getId());
            circleInfoViewBean.setCircleName(group.getName());
            addBean(circleInfoViewBean);
        }
    }

    /**
     * Adds no bean here; it only stores the shop, so with several mshop components the last one
     * wins.
     */
    private void addShop(Components component) {
        if (component != null) {
            shopBean = new TopicShopViewBean();
            shopBean.setShopName(component.getName());
            shopBean.setShopIconUrl(component.getIcon());
            shopBean.setShopId(component.getMshopId());
            // A missing shop level gives an empty icon URL rather than null.
            shopBean.setShopLevelIconUrl(component.getMshopLevel() != null
                    ? component.getMshopLevel().getIcon() : "");

        }
    }

    /**
     * Called once at the end of build, after addCircleInfo.
     */
    private void addShopBean() {
        if (shopBean != null) {
            addBean(shopBean);
        }
    }

    /**
     * Shared by the recommend header and both comment headers; the id string lets the view tell
     * the sections apart.
     */
    private TopicBaseViewBean createSubTitle(String result, int count, String id) {
        TopicSubTitleViewBean subTitleViewBean = new TopicSubTitleViewBean();
        subTitleViewBean.setId(id);
        subTitleViewBean.setCount(count);
        subTitleViewBean.setSubTitle(result);
        return subTitleViewBean;
    }

    /**
     * 将推荐话题与评论列表数据合并，并通知更新
     */
    private void refreshCombined() {
        // Delivers nothing until both marks have arrived since the last resetFlags; the order of
        // the two marks does not matter.
        if (topicLoaded && commentsLoaded) {
            // Without a listener the flags stay set, so a later mark call with a listener
            // registered delivers at once.
            if (dateChangeListener != null) {
                combinedBeans.clear();

                if (!ListUtils.isEmpty(recommendBeans)) {
                    combinedBeans.addAll(recommendBeans);
                }
                if (!ListUtils.isEmpty(commentBeans)) {
                    combinedBeans.addAll(commentBeans);
                } else {
                    // Reached only when setReplyData has never filled the comment list, because
                    // setReplyData leaves at least its bottom blank bean in it. The fallback shows
                    // a zero-count header and an empty placeholder.
                    addCommentHeader(combinedBeans);
                }
                dateChangeListener.onDateChange(combinedBeans);
                // Clears both flags after each delivery, so the next update needs a fresh pair of
                // marks.
                resetFlags();
            }
        }
    }

    /**
     * Mirrors the header and empty bean that setReplyData builds for a topic with no replies, with
     * the count fixed at 0.
     */
    private void addCommentHeader(List<TopicBaseViewBean> combinedBeans) {

        String commentTitle = String.format(context.getResources().getString(R.string.topic_detail_comment_count), 0);
        TopicSubTitleViewBean commentSubTitleViewBean = (TopicSubTitleViewBean) createSubTitle(commentTitle, 0, "topic_detail_commend_id");
        combinedBeans.add(commentSubTitleViewBean);

        TopicEmptyCommentViewBean emptyCommentViewBean = new TopicEmptyCommentViewBean();
        combinedBeans.add(emptyCommentViewBean);
    }

    /**
     * A null or empty list keeps the previous recommend beans. Otherwise they are rebuilt with a
     * subtitle header followed by one bean per non-null topic.
     */
    public void setRecommendTopics(List<RecommendTopicEntity> list) {

        if (!ListUtils.isEmpty(list)) {
            recommendBeans.clear();
            // Raised once for the rebuild, then once more for each topic added below.
            dataVersion++;

            // The header count is 0 because it shows no number.
            recommendBeans.add(createSubTitle("相关话题", 0, "recommend_topic_id"));
            int index = 0;
            Iterator iterator = list.iterator();
            RecommendTopicEntity recommendTopic;
            while (iterator.hasNext()) {
                recommendTopic = (RecommendTopicEntity) iterator.next();
                if (recommendTopic != null) {
                    String picUrl = recommendTopic.getPicture();
                    // 无图与有图的推荐话题使用不同的布局
                    if (TextUtils.isEmpty(picUrl)) {
                        TopicRecommendNoPicTopicViewBean recommendNoPicTopicViewBean = new TopicRecommendNoPicTopicViewBean();
                        recommendNoPicTopicViewBean.setPreviewText(recommendTopic.getPageviewText());
                        recommendNoPicTopicViewBean.setScheme(recommendTopic.getId());
                        recommendNoPicTopicViewBean.setTopicId(recommendTopic.getId());
                        recommendNoPicTopicViewBean.setTopicName(buildContent(recommendTopic.getName().trim()));
                        // The index counts only non-null entries and is compared with the full
                        // list size to flag the last item.
                        recommendNoPicTopicViewBean.setLast(index == list.size() - 1);
                        recommendBeans.add(recommendNoPicTopicViewBean);
                    } else {
                        TopicRecommendTopicViewBean recommendTopicViewBean = new TopicRecommendTopicViewBean();
                        recommendTopicViewBean.setPreviewText(recommendTopic.getPageviewText());
                        recommendTopicViewBean.setScheme(recommendTopic.getId());
                        recommendTopicViewBean.setTopicId(recommendTopic.getId());
                        recommendTopicViewBean.setTopicName(buildContent(recommendTopic.getName().trim()));
                        recommendTopicViewBean.setPicUrl(picUrl);
                        recommendTopicViewBean.setLast(index == list.size() - 1);
                        recommendBeans.add(recommendTopicViewBean);
                    }
                    index++;
                    // Each non-null recommended topic raises the version by one more.
                    dataVersion++;
                }
            }


        }
    }

    /**
     * Rebuilds commentBeans from the given data: a header with the total, then reply beans and,
     * when originCount exceeds 5, an all-comments link. With no replies it shows a placeholder
     * instead. A bottom blank bean always closes the list.
     */
    public void setReplyData(TopicReplyData replyData) {
        if (replyData != null) {
            commentBeans.clear();

            List<TopicReplayEntity> topicReplys = replyData.getTopicReplys();
            // 显示评论总数（含子回复）
            int total = replyData.getTotal() + replyData.getSubReplyTotal();

            // Only the first data passed in while nothing is held is kept, and only that object
            // gets originCount copied from getTotal. Later objects keep whatever originCount they
            // already have.
            if (this.replyData == null) {
                this.replyData = replyData;
                replyData.setOriginCount(replyData.getTotal());
            }

            // 评论头
            String commentTitle = String.format(context.getResources().getString(R.string.topic_detail_comment_count), total);
            // The count in the header is total plus sub-reply total. For example, 4 replies and 6
            // sub-replies show 10.
            TopicSubTitleViewBean commentSubTitleViewBean = (TopicSubTitleViewBean) createSubTitle(commentTitle, total, "topic_detail_commend_id");
            commentBeans.add(commentSubTitleViewBean);

            if (!ListUtils.isEmpty(topicReplys)) {
                for (TopicReplayEntity replyEntity : topicReplys) {
                    addReplyBeans(replyEntity, commentBeans);
                }
                // With more than five replies originally, the all-comments entry is added, using
                // the first reply's topic id.
                if (replyData.getOriginCount() > 5) {
                    TopicCommentAllViewBean commentAllViewBean = new TopicCommentAllViewBean();
                    String id = topicReplys.get(0).getTopicId();
                    commentAllViewBean.setId(id);
                    commentBeans.add(commentAllViewBean);
                }

                // After replies are shown, hasMoreReplies is cleared. It is set only in the empty
                // branch below.
                hasMoreReplies = false;
            } else {
                TopicEmptyCommentViewBean emptyCommentViewBean = new TopicEmptyCommentViewBean();
                commentBeans.add(emptyCommentViewBean);
                // When no replies were returned but the original count exceeded five,
                // hasMoreReplies records that more exist.
                hasMoreReplies = replyData.getOriginCount() > 5 ? true : false;
                // The held data is dropped, so the next addReply starts a fresh TopicReplyData.
                this.replyData = null;
            }
        } else {
            // Null data shows only the empty placeholder and the bottom blank, with no header.
            commentBeans.clear();
            TopicEmptyCommentViewBean emptyCommentViewBean = new TopicEmptyCommentViewBean();
            commentBeans.add(emptyCommentViewBean);
        }
        // The blank bean is added on every path, so commentBeans is never empty after this method.
        TopicBottomBlankViewBean blankViewBean = new TopicBottomBlankViewBean();
        commentBeans.add(blankViewBean);

    }

    /**
     * Converts the new reply, puts it first in the held reply list, and rebuilds the comment
     * section. When nothing is held yet, it builds a one-reply data object. Returns the shared
     * commentBeans.
     */
    public List<TopicBaseViewBean> addReply(ReplyTopic replayEntity) {
        if (replayEntity != null) {
            TopicReplayEntity entity = toReplyEntity(replayEntity);
            if (this.replyData != null) {
                // operationTotal is set one above getTotal to account for the new reply.
                int total = this.replyData.getTotal();
                this.replyData.setOperationTotal(total + 1);
                List<TopicReplayEntity> topicReplys = this.replyData.getTopicReplys();
                if (null == topicReplys) {
                    topicReplys = new ArrayList<>();
                }
                // Prepending puts the newest reply at the top of the rebuilt list.
                topicReplys.add(0, entity);
            } else {
                // A fresh data object sets operationTotal to 1, with no sub-replies and one page.
                this.replyData = new TopicReplyData();
                this.replyData.setSubReplyTotal(0);
                this.replyData.setOperationTotal(1);
                this.replyData.setTotalPage(1);
                List<TopicReplayEntity> topicReplys = new ArrayList<>();
                topicReplys.add(0, entity);
                this.replyData.setTopicReplys(topicReplys);
            }
            // Both marks are needed again after this mutation before the listener fires.
            resetFlags();
            // Passes the held object back in, so the branch at 497 does not replace it.
            setReplyData(this.replyData);
        }
        return commentBeans;
    }

    /**
     * Finds the parent reply by its id, raises its sub-reply count, and puts the new sub-reply
     * first. getTopicReplyId must be non-null when replies are held, since equals is called on it.
     */
    public List<TopicBaseViewBean> addSubReply(TopicSubReplyEntity entity) {
        if (entity != null) {

            // Without held reply data nothing is inserted, and the rebuild shows the empty
            // placeholder.
            if (this.replyData != null) {
                int total = this.replyData.getTotal();
                this.replyData.setOperationTotal(total + 1);
                List<TopicReplayEntity> topicReplys = this.replyData.getTopicReplys();
                if (!ListUtils.isEmpty(topicReplys)) {
                    Iterator iterator = topicReplys.iterator();
                    TopicReplayEntity replayEntity;
                    while (iterator.hasNext()) {
                        replayEntity = (TopicReplayEntity) iterator.next();
                        String replyId = replayEntity.getId();
                        // 向对应回复中新增子回复
                        if (entity.getTopicReplyId().equals(replyId)) {
                            List<TopicSubReplyEntity> topicSubReplys = replayEntity.getTopicSubReplys();
                            if (null == topicSubReplys) {
                                topicSubReplys = new ArrayList<>();
                                replayEntity.setTopicSubReplys(topicSubReplys);
                            }
                            int subReplyQuantity = replayEntity.getSubReplyQuantity();
                            // The count is raised by one here. addReplyBeans later uses it for the
                            // more-comments count and as the originSubReplayCount.
                            replayEntity.setSubReplyQuantity(subReplyQuantity + 1);
                            // Only the first matching reply is updated, because of the break.
                            topicSubReplys.add(0, entity);
                            break;
                        }
                    }
                }
            }

            resetFlags();
            setReplyData(this.replyData);
        }
        return commentBeans;
    }

    /**
     * Merges a loaded page of sub-replies into its parent reply, then rebuilds the comments. All
     * entries in the list are assumed to belong to the reply named by the first entry.
     */
    public List<TopicBaseViewBean> updateSubReplies(List<TopicSubReplyEntity> lists, int residualCount) {
        if (!ListUtils.isEmpty(lists)) {
            if (this.replyData != null) {
                int total = this.replyData.getTotal();
                this.replyData.setOperationTotal(total);
                List<TopicReplayEntity> topicReplys = this.replyData.getTopicReplys();
                if (!ListUtils.isEmpty(topicReplys)) {
                    Iterator iterator = topicReplys.iterator();
                    TopicReplayEntity replayEntity;
                    while (iterator.hasNext()) {
                        replayEntity = (TopicReplayEntity) iterator.next();
                        String replyId = replayEntity.getId();
                        // Only the first entry's reply id is used for matching.
                        if (lists.get(0).getTopicReplyId().equals(replyId)) {
                            // 重新拼接回复数据
                            replayEntity.setPreRecodeTime(lists.get(lists.size() - 1).getCreateTime());
                            replayEntity.setResidualCount(residualCount);
                            List<TopicSubReplyEntity> subReplies = replayEntity.getTopicSubReplys();
                            if (null == subReplies) {
                                subReplies = new ArrayList<>();
                                replayEntity.setTopicSubReplys(subReplies);
                            }
                            // Entries that were already shown are removed before the whole page is
                            // appended, so a page can be loaded again without duplicates.
                            replaceSubReplies(lists, subReplies);
                            break;
                        }
                    }
                }
            }

            resetFlags();
            setReplyData(this.replyData);
        }
        return commentBeans;
    }

    /**
     * Removal uses TopicSubReplyEntity's equals. New entries are appended at the end in page
     * order, after the sub-replies that remain.
     */
    private void replaceSubReplies(List<TopicSubReplyEntity> lists, List<TopicSubReplyEntity> subReplies) {
        for (TopicSubReplyEntity newTopicBod : lists) {
            //移除旧数据,防止出现重复
            subReplies.remove(newTopicBod);
        }
        subReplies.addAll(lists);
    }


    /**
     * Removes the reply with the given id, then sets operationTotal one below getTotal and lowers
     * it by that reply's sub-reply count.
     */
    public List<TopicBaseViewBean> removeReply(String replyIds) {
        if (!TextUtils.isEmpty(replyIds)) {
            if (this.replyData != null) {
                int total = this.replyData.getTotal();
                // This value alone stays in effect when no reply matches the id.
                int operationTotal = total - 1;
                this.replyData.setOperationTotal(operationTotal);
                List<TopicReplayEntity> topicReplys = this.replyData.getTopicReplys();
                if (!ListUtils.isEmpty(topicReplys)) {
                    Iterator iterator = topicReplys.iterator();
                    TopicReplayEntity replayEntity;
                    while (iterator.hasNext()) {
                        replayEntity = (TopicReplayEntity) iterator.next();
                        if (replayEntity != null && replyIds.equals(replayEntity.getId())) {
                            // Sub-replies disappear with their parent. For example, total 10 and a
                            // reply with 3 sub-replies gives 10 - 1 - 3 = 6.
                            this.replyData.setOperationTotal(operationTotal - replayEntity.getSubReplyQuantity());
                            iterator.remove();
                            break;
                        }
                    }
                }
            }

            // Rebuilds from the held data; with no held data this shows only the placeholder.
            setReplyData(this.replyData);
        }

        return commentBeans;

    }

    /**
     * Removes a single sub-reply by commentId under the reply replyIds and lowers that reply's
     * sub-reply count. operationTotal is set one below getTotal even when nothing matches.
     */
    public List<TopicBaseViewBean> removeSubReply(String replyIds, String commentId) {
        if (!TextUtils.isEmpty(commentId)) {
            if (replyData != null) {
                int total = replyData.getTotal();
                replyData.setOperationTotal(total - 1);
                List<TopicReplayEntity> topicReplys = replyData.getTopicReplys();
                if (!ListUtils.isEmpty(topicReplys)) {
                    Iterator iterator = topicReplys.iterator();
                    TopicReplayEntity replayEntity;
                    while (iterator.hasNext()) {
                        replayEntity = (TopicReplayEntity) iterator.next();
                        // replyIds must be non-null whenever a reply list is held, since equals is
                        // called on it.
                        if (replyIds.equals(replayEntity.getId())) {
                            List<TopicSubReplyEntity> topicSubReplys = replayEntity.getTopicSubReplys();
                            if (!ListUtils.isEmpty(topicSubReplys)) {
                                Iterator iterator1 = topicSubReplys.iterator();
                                TopicSubReplyEntity subReplyEntity;
                                while (iterator1.hasNext()) {
                                    subReplyEntity = (TopicSubReplyEntity) iterator1.next();
                                    if (subReplyEntity != null && commentId.equals(subReplyEntity.getId())) {
                                        // The count is lowered only when a matching sub-reply is
                                        // actually removed.
                                        replayEntity.setSubReplyQuantity(replayEntity.getSubReplyQuantity() - 1);
                                        iterator1.remove();
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            }
            resetFlags();
            setReplyData(this.replyData);
        }
        return commentBeans;
    }

    /**
     * Copies a reply from the posting response into the list entity and gives it an empty
     * sub-reply list. Product and shop details are copied according to replyType.
     */
    TopicReplayEntity toReplyEntity(ReplyTopic bean) {
        TopicReplayEntity entity = new TopicReplayEntity();
        entity.setContent(bean.getContent());
        entity.setCreateTime(bean.getCreateTime());
        UserEntity user = bean.getUser();
        if (user != null) {
            entity.setUser(user);
        }
        entity.setId(bean.getId());
        entity.setReplyType(bean.getReplyType());
        entity.setTopicId(bean.getTopicId());
        entity.setSkuId(bean.getSkuId());
        entity.setPics(bean.getPics());
        entity.setPictures(bean.getPictures());
        entity.setCreaterId(bean.getCreaterId());
        // The creator fields are copied exactly as written here; the set and get names do not pair
        // one to one.
        entity.setTopicCreaterId(bean.getCreaterId());
        entity.setTopicCreatorId(bean.getTopicCreaterId());
        entity.setGroupCreatorId(bean.getGroupCreaterId());

        List<TopicSubReplyEntity> subEntities = new ArrayList<>();
        entity.setTopicSubReplys(subEntities);

        ExpertInfoEntity expertInfo = bean.getExpertInfo();
        if (expertInfo != null) {
            entity.setExpertInfo(expertInfo);
        }
        // Type 1 copies the item (with its rebate summary attached), the URL (empty when missing)
        // and the shop. Type 2 copies only the shop. Other types copy neither.
        int replyType = bean.getReplyType();
        switch (replyType) {
            case 1:
                ProductEntity itemEntity = bean.getItem();
                if (itemEntity != null) {
                    entity.setItem(itemEntity);
                    String url = bean.getUrl();
                    entity.setUrl(TextUtils.isEmpty(url) ? "" : url);
                    RebateEntity rebateEntity = bean.getRebateSummary();
                    if (rebateEntity != null) {
                        itemEntity.setRebateSummary(rebateEntity);
                    }
                }
                ShopEntity shopEntity = bean.getShop();
                if (shopEntity != null) {
                    entity.setShop(shopEntity);
                }
                break;
            case 2:
                ShopEntity shopEntity1 = bean.getShop();
                if (shopEntity1 != null) {
                    entity.setShop(shopEntity1);
                }
                break;
            default:
                break;
        }

        return entity;
    }

    /**
     * Appends beans for each reply to the list the caller passes in and returns that same list.
     * The builder's own lists are not touched.
     */
    public List<TopicBaseViewBean> appendReplies(List<TopicReplayEntity> replies, List<TopicBaseViewBean> list) {
        if (!ListUtils.isEmpty(replies)) {

            for (TopicReplayEntity replayEntity : replies) {
                addReplyBeans(replayEntity, list);
            }
        }
        return list;
    }

    /**
     * Emits one reply block in a fixed order: header, product for type 1, pictures, date flag,
     * sub-replies, an optional more-comments bean, and a divider.
     */
    private void addReplyBeans(TopicReplayEntity replayEntity, List<TopicBaseViewBean> list) {
        if (replayEntity != null) {

            TopicReplyViewBean replyViewBean = new TopicReplyViewBean();
            UserEntity user = replayEntity.getUser();
            if (user != null) {
                replyViewBean.setUserIconUrl(user.getFacePicUrl());
                replyViewBean.setUserName(user.getNickname());
                replyViewBean.setUserId(String.valueOf(user.getId()));
            }

            FavourEntity like = replayEntity.getLike();
            if (like != null) {
                replyViewBean.setLiked(like.isLike());
                int userQuantity = like.getUserQuantity();
                // Below 10000, the like text is the plain number. From 10000 up, the text already
                // on the entity is kept as it is.
                if (userQuantity < 10000) {
                    like.setLikeNumText(userQuantity + "");
                }
                replyViewBean.setLikeNums(like.getLikeNumText());
                replyViewBean.setLikeCount(like.getUserQuantity());
            } else {
                replyViewBean.setLiked(false);
                replyViewBean.setLikeNums("0");
                replyViewBean.setLikeCount(0);
            }
            replyViewBean.setReplyId(replayEntity.getId());
            replyViewBean.setReplyCreatorId(replayEntity.getCreaterId());
            replyViewBean.setTopicCreatorId(replayEntity.getTopicCreaterId());
            replyViewBean.setGroupCreatorId(replayEntity.getGroupCreaterId());
            replyViewBean.setCommentText(buildContent(replayEntity.getContent()));
            replyViewBean.setId(replayEntity.getTopicId());
            list.add(replyViewBean);


            // Only replies of type 1 get a product card.
            if (replayEntity.getReplyType() == 1) {
                addReplyProduct(replayEntity, list);
            }

            // 图片处理
            List<PictureEntity> pictures = replayEntity.getPictures();
            if (!ListUtils.isEmpty(pictures)) {
                TopicCommentImageViewBean imageViewBean = new TopicCommentImageViewBean();
                imageViewBean.setCommentPicUrlList(pictures);
                list.add(imageViewBean);
            }

            // The flag bean carries the reply date in the format given by the
            // topic_detail_comment_replay string resource.
            TopicCommentReplyFlagViewBean replayFlagViewBean = new TopicCommentReplyFlagViewBean();
            replayFlagViewBean.setReplyId(replayEntity.getId());
            replayFlagViewBean.setId(replayEntity.getTopicId());

            String flag = context.getResources().getString(R.string.topic_detail_comment_replay);
            String targetFlag = String.format(flag, DateUtil.getDateYMD(replayEntity.getCreateTime()));
            replayFlagViewBean.setCommentReplyFlag(targetFlag);
            if (user != null) {
                replayFlagViewBean.setUserName(user.getNickname());
            }
            list.add(replayFlagViewBean);

            // Must run before the more-comments bean is built, because it sets preRecordTime,
            // which that bean reads.
            boolean hasSubReplies = addSubReplyBeans(replayEntity, list);

            int originReplyCount = replayEntity.getSubReplyQuantity();

            float residualCount = replayEntity.getResidualCount();
            // The current sub-reply count is stored and read back as the original count.
            replayEntity.setOriginSubReplayCount(originReplyCount);
            originReplyCount = replayEntity.getOriginSubReplayCount();

            // The more bean appears only when there are more than two sub-replies and some are
            // left to load.
            if (originReplyCount > 2 && residualCount > 0) {
                TopicMoreCommentViewBean moreCommentViewBean = new TopicMoreCommentViewBean();
                // A residual of 0.5 means the count is original minus the two shown. For example,
                // 7 sub-replies show 5 more. Any other value is truncated and used as it is.
                moreCommentViewBean.setCount(residualCount == 0.5f ? originReplyCount - 2 : (int) residualCount);
                moreCommentViewBean.setPreRecodeTime(preRecordTime);
                moreCommentViewBean.setReplyId(replayEntity.getId());
                moreCommentViewBean.setFirstPosition(!hasSubReplies);
                list.add(moreCommentViewBean);
            }

            // Each reply block ends with a divider bean.
            TopicDividerViewBean dividerViewBean = new TopicDividerViewBean();
            list.add(dividerViewBean);

        }
    }

    /**
     * Adds one comment bean per sub-reply, marking the first. Returns true when any were added.
     * Also sets preRecordTime as the paging anchor.
     */
    private boolean addSubReplyBeans(TopicReplayEntity replayEntity, List<TopicBaseViewBean> list) {

        boolean hasSubReplys = false;
        // Reset on every call, so a null reply leaves the anchor at 0.
        preRecordTime = 0;

        if (replayEntity != null) {

            List<TopicSubReplyEntity> topicSubReplys = replayEntity.getTopicSubReplys();
            if (!ListUtils.isEmpty(topicSubReplys)) {

                TopicCommentViewBean commentViewBean;
                int size = topicSubReplys.size();
                int index = 0;
                for (TopicSubReplyEntity subReplyEntity : topicSubReplys) {
                    commentViewBean = new TopicCommentViewBean();
                    // Only the first sub-reply is flagged as first, so the view can style the top
                    // of the block.
                    if (index == 0) {
                        commentViewBean.setFirstComment(true);
                    }
                    // The last sub-reply's time becomes the anchor for loading the next page.
                    if (index == size - 1) {
                        preRecordTime = subReplyEntity.getCreateTime();
                    }
                    commentViewBean.setComment(subReplyEntity.getContent());
                    commentViewBean.setGroupCreateId(subReplyEntity.getGroupCreatorId());
                    commentViewBean.setTopicCreateId(subReplyEntity.getTopicCreatorId());
                    commentViewBean.setCommentId(subReplyEntity.getId());
                    commentViewBean.setId(subReplyEntity.getTopicId());
                    commentViewBean.setReplyId(subReplyEntity.getTopicReplyId());
                    String createTime = context.getResources().getString(R.string.topic_detail_comment_replay);
                    String time = String.format(createTime, DateUtil.getDateYMD(subReplyEntity.getCreateTime()));
                    commentViewBean.setReplyTimeFlag(time);
                    UserEntity subUser = subReplyEntity.getUser();
                    if (subUser != null) {
                        commentViewBean.setUser(subUser);
                    }

                    UserEntity subReplyUser = subReplyEntity.getTopicSubReplyUser();
                    if (subReplyUser != null) {
                        commentViewBean.setTopicSubReplyUser(subReplyUser);
                    }

                    commentViewBean.setCreateTime(subReplyEntity.getCreateTime());
                    // Each bean carries the sub-reply count minus the two shown, even when that is
                    // zero or negative.
                    commentViewBean.setMoreCount(replayEntity.getSubReplyQuantity() - 2);
                    list.add(commentViewBean);
                    index++;
                }
                hasSubReplys = true;
            } else {
                // With no sub-replies loaded, paging starts from the current time.
                preRecordTime = System.currentTimeMillis();
            }
        }

        return hasSubReplys;
    }

    /**
     * Builds the product card shown under a type-1 reply. It follows addProduct's price rules but
     * sets no business type and uses the item's scheme when the reply has no URL.
     */
    private void addReplyProduct(TopicReplayEntity replayEntity, List<TopicBaseViewBean> list) {
        ProductEntity itemEntity = replayEntity.getItem();
        if (itemEntity != null) {
            TopicProductViewBean productViewBean = new TopicProductViewBean();
            productViewBean.setReply(true);
            productViewBean.setSkuId(replayEntity.getSkuId());
            String scheme = replayEntity.getUrl();
            productViewBean.setScheme(TextUtils.isEmpty(scheme) ? itemEntity.getScheme() : scheme);
            productViewBean.setProductName(itemEntity.getName());
            productViewBean.setProductPicUrl(itemEntity.getMainImage());
            // The sale price is used only when the item id is empty and a sale price exists;
            // otherwise the final price is used.
            if (TextUtils.isEmpty(itemEntity.getItemId()) && itemEntity.getSalePrice() != null) {
                productViewBean.setProductPrice(itemEntity.getSalePrice().getYuanFormat(2));
            } else {
                Money finalPrice = itemEntity.getFinalPrice();
                if (finalPrice != null) {
                    productViewBean.setProductPrice(finalPrice.getYuanFormat(2));
                    String pricetype = itemEntity.getPricetype();
                    if ("RUSHBUYPRICE".equals(pricetype)) {
                        productViewBean.setProductPriceType("抢购价");
                    } else if ("TUANPRICE".equals(pricetype)) {
                        productViewBean.setProductPriceType("团购价");
                    }
                }
            }

            RebateEntity rebateEntity = itemEntity.getRebateSummary();
            if (rebateEntity != null) {
                Money money = rebateEntity.getMostRebate();
                if (money != null) {
                    productViewBean.setRebatePrice(money.getYuanFormat(2));
                }
            }
            productViewBean.setProductId(itemEntity.getId());
            String skuId = itemEntity.getSkuId();
            if (!TextUtils.isEmpty(skuId)) {
                productViewBean.setSkuId(skuId);
            }
            // The item's shop id comes first and is replaced by the reply's shop id when a shop is
            // attached.
            productViewBean.setShopId(itemEntity.getShopId() + "");
            ShopEntity shopEntity = replayEntity.getShop();
            if (shopEntity != null) {
                productViewBean.setShopId(shopEntity.getId() + "");
            }
            list.add(productViewBean);
        }
    }

    /**
     * Updates only the held reply entity and does not rebuild the beans; the change shows on the
     * next setReplyData. A missing like object is created first.
     */
    public void setReplyLiked(String replyId, boolean isLike) {
        if (!TextUtils.isEmpty(replyId)) {
            if (replyData != null) {
                List<TopicReplayEntity> topicReplys = replyData.getTopicReplys();
                if (!ListUtils.isEmpty(topicReplys)) {
                    for (TopicReplayEntity replayEntity : topicReplys) {
                        if (replayEntity != null && replyId.equals(replayEntity.getId())) {
                            FavourEntity like = replayEntity.getLike();
                            if (like == null) {
                                like = new FavourEntity();
                                replayEntity.setLike(like);
                            }
                            like.setLike(isLike);
                            int count = like.getUserQuantity();
                            // The count moves by one in either direction without bounds checks.
                            // For example, unliking at 0 gives -1.
                            if (isLike) {
                                count++;
                            } else {
                                count--;
                            }
                            like.setUserQuantity(count);
                            break;
                        }
                    }
                }

            }
        }
    }

    /**
     * Every main-list addition goes through here, so beanCount and dataVersion stay in step with
     * the size of beans.
     */
    private void addBean(TopicBaseViewBean bean) {
        beans.add(bean);
        beanCount++;
        // Reset to the bean count rather than raised, so any recommend increments made earlier are
        // overwritten.
        dataVersion = beanCount;
    }

    public int getBeanCount() {
        return beanCount;
    }

    /**
     * Returns null for empty text. Otherwise it returns a Spannable from GomeSystemEmotionFilter,
     * passing 20 as given.
     */
    private Spannable buildContent(String text) {
        return !TextUtils.isEmpty(text) ? GomeSystemEmotionFilter.getEmotionSpannable(context, "" + text, 20) : null;
    }

    /**
     * Returns the live list, which the next build clears and refills.
     */
    public List<TopicProductViewBean> getProductBeans() {
        return productBeans;
    }

    /**
     * False before any topic has been built.
     */
    public boolean hasCoverPic() {
        return topic != null && !TextUtils.isEmpty(topic.getCoverPic());
    }

    public void setDateChangeListener(OnDateChangeListener dateChangeListener) {
        this.dateChangeListener = dateChangeListener;
    }

    /**
     * Lets callers detect changes to the bean lists by comparing this value with one they saved.
     */
    public int getDataVersion() {
        return dataVersion;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Called by build and most reply mutators, so both mark calls must follow each change before
     * delivery.
     */
    private void resetFlags() {
        commentsLoaded = false;
        topicLoaded = false;
    }

    public boolean isHasMoreReplies() {
        return hasMoreReplies;
    }

    /**
     * Marks the topic part ready and tries to deliver; nothing is delivered until comments are
     * marked too.
     */
    public void markTopicLoaded() {
        topicLoaded = true;
        refreshCombined();
    }

    /**
     * The counterpart of markTopicLoaded; whichever of the two comes second triggers
     * refreshCombined.
     */
    public void markCommentsLoaded() {
        commentsLoaded = true;
        refreshCombined();
    }
}

/*
 * Turns the server's favorites list entries into ContentCollectionBean items for display.
 * convertList walks each entry, drops any without a detail, and picks a per-kind builder from the
 * detail's content type. Every builder first calls buildBaseBean for the shared fields: collect
 * id, source type, user info, display name, chat type and collect time. It then sets an item type
 * and fills one kind-specific sub-bean, and image, video and location builders also copy
 * attachment width and height through fillAttachSize. After the builder returns, fillImExtra
 * copies the IM extra block onto the result, and many string fields are normalized to "" when
 * empty.
 */
package com.cyroza.im.business.collection.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.im.business.collection.http.bean.CollectionListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static conversion helpers and no state; convertList is the single public entry point.
 */
public class CollectionBeanConverter {

    /**
     * Returns a new list in every case, so null or empty input gives an empty list. Entries with a
     * null detail are dropped, so the output can be shorter than the input. Because of this
     * filtering, the builders below can call bean.getDetail() without their own null check.
     */
    public static List<ContentCollectionBean> convertList(List<CollectionListResponse.FavoritesBean> data) {
        ArrayList<ContentCollectionBean> result = new ArrayList<>();
        if (data == null || data.isEmpty()) {
            return result;
        }
        for (CollectionListResponse.FavoritesBean bean : data) {
            CollectionListResponse.FavoritesBean.DetailBean detailBean = bean.getDetail();
            if (null == detailBean) {
                continue;
            }
            ContentCollectionBean collectionBean;
            // Content types 1 to 8 each select their own builder, and that builder stores the same
            // number as the item type; for example, content type 4 goes through buildVideoBean and
            // gets item type 4. Any other value, such as 0 or 12, goes to buildNotSupportBean and
            // ends up with item type 9.
            switch (detailBean.getContentType()) {
                case 1:
                    collectionBean = buildTextBean(bean);
                    break;
                case 2:
                    collectionBean = buildImageBean(bean);
                    break;
                case 3:
                    collectionBean = buildVoiceBean(bean);
                    break;
                case 4:
                    collectionBean = buildVideoBean(bean);
                    break;
                case 5:
                    collectionBean = buildFileBean(bean);
                    break;
                case 6:
                    collectionBean = buildLocationBean(bean);
                    break;
                case 7:
                    collectionBean = buildMergerForwardBean(bean);
                    break;
                case 8:
                    collectionBean = buildCardBean(bean);
                    break;
                default:
                    collectionBean = buildNotSupportBean(bean);
                    break;
            }
            // Runs after the builder, so every converted item carries an ImExtraBean whatever its
            // kind.
            fillImExtra(collectionBean, bean);
            result.add(collectionBean);
        }
        return result;
    }

    /**
     * Always attaches a fresh ImExtraBean, left unfilled rather than null when the detail has no
     * IM extra block. Expects a non-null detail, which convertList guarantees.
     */
    private static void fillImExtra(ContentCollectionBean contentCollectionBean, CollectionListResponse.FavoritesBean bean) {
        ContentCollectionBean.ImExtraBean imExtraBean = new ContentCollectionBean.ImExtraBean();
        CollectionListResponse.FavoritesBean.DetailBean.ImExtraBeanBean imExtraBeanBean = bean.getDetail().getImExtraBean();
        if (imExtraBeanBean != null) {
            imExtraBean.setExtra(imExtraBeanBean.getExtra());
            imExtraBean.setImSourceId(imExtraBeanBean.getImSourceId());
        }
        contentCollectionBean.setImExtraBean(imExtraBean);
    }

    /**
     * Copies width and height from the detail's IM extra block onto an attachment sub-bean;
     * without that block the sizes stay at the sub-bean's defaults. Image, video and location
     * sub-beans are all passed here, so each of them is an AttachBean.
     */
    private static void fillAttachSize(ContentCollectionBean.AttachBean attachBean, CollectionListResponse.FavoritesBean bean) {
        CollectionListResponse.FavoritesBean.DetailBean.ImExtraBeanBean imExtraBeanBean = bean.getDetail().getImExtraBean();
        if (imExtraBeanBean != null) {
            attachBean.setAttachHeight(imExtraBeanBean.getAttachHeight());
            attachBean.setAttachWidth(imExtraBeanBean.getAttachWidth());
        }
    }

    /**
     * Fills the fields common to every kind. The display name starts as "", becomes the sender
     * nickname when user info exists, and is replaced by the group name when the IM extra chat
     * type is 2. Chat type falls back to 1 when there is no detail or no extra block. Example:
     * nickname "nick" with an extra block of chat type 2 and group name "grp" gives name "grp" and
     * chat type 2; the same entry without an extra block gives "nick" and 1.
     */
    private static ContentCollectionBean buildBaseBean(@NonNull CollectionListResponse.FavoritesBean bean) {
        ContentCollectionBean contentCollectionBean = new ContentCollectionBean();
        contentCollectionBean.setCollectId(bean.getId());

        CollectionListResponse.FavoritesBean.UserInfoBean userInfoBean = bean.getUserInfo();
        String name = "";
        contentCollectionBean.setSourceType(bean.getSourceType());
        // The switch has only a default branch, so user info is copied the same way for every
        // source type.
        switch (bean.getSourceType()) {
            default:
                if (userInfoBean != null) {
                    ContentCollectionBean.UserInfo userInfo = new ContentCollectionBean.UserInfo();
                    userInfo.setFacePicUrl(userInfoBean.getFacePicUrl());
                    userInfo.setId(userInfoBean.getId());
                    userInfo.setNickname(userInfoBean.getNickname());
                    contentCollectionBean.setUserInfo(userInfo);
                    name = userInfoBean.getNickname();
                }
                break;
        }

        int chatType = 1;

        // A null detail is tolerated here; name and chat type then keep the values set above.
        CollectionListResponse.FavoritesBean.DetailBean detailBean = bean.getDetail();
        if (null != detailBean) {
            CollectionListResponse.FavoritesBean.DetailBean.ImExtraBeanBean imExtraBeanBean = detailBean.getImExtraBean();
            if (imExtraBeanBean != null) {
                //聊天类型为 单聊、群聊
                chatType = imExtraBeanBean.getChatType();
                if (chatType == 2) {
                    name = imExtraBeanBean.getGroupName();
                }
            }
        }

        contentCollectionBean.setName(name);
        contentCollectionBean.setChatType(chatType);
        contentCollectionBean.setCollectTime(bean.getCollectTime());
        return contentCollectionBean;
    }

    /**
     * Reached for any content type outside 1 to 8 and tags the item with type 9. If the detail has
     * a not-support block, its hint is copied, and an empty hint is replaced by a built-in default
     * message. Without that block the hint stays unset, and without a detail no NotSupportBean is
     * attached at all.
     */
    private static ContentCollectionBean buildNotSupportBean(CollectionListResponse.FavoritesBean bean) {
        ContentCollectionBean contentCollectionBean = buildBaseBean(bean);
        contentCollectionBean.setItemType(9);
        CollectionListResponse.FavoritesBean.DetailBean detailBean = bean.getDetail();
        if (null == detailBean) {
            return contentCollectionBean;
        }
        ContentCollectionBean.NotSupportBean notSupportBean = new ContentCollectionBean.NotSupportBean();
        CollectionListResponse.FavoritesBean.DetailBean.NotSupportBeanBean beanBeanTemp = detailBean.getNotSupportBean();
        if (null != beanBeanTemp) {
            notSupportBean.setNoSupportHint(TextUtils.isEmpty(beanBeanTemp.getNoSupportHint()) ? "[不支持的消息，可升级后查看]" : beanBeanTemp.getNoSupportHint());
        }
        contentCollectionBean.setNotSupportBean(notSupportBean);
        return contentCollectionBean;
    }

    /**
     * Text item: the content becomes "" when the text is null or empty, and stays unset when the
     * detail has no text block.
     */
    private static ContentCollectionBean buildTextBean(CollectionListResponse.FavoritesBean bean) {
        ContentCollectionBean contentCollectionBean = buildBaseBean(bean);
        contentCollectionBean.setItemType(1);
        CollectionListResponse.FavoritesBean.DetailBean detailBean = bean.getDetail();
        ContentCollectionBean.TextBean textBean = new ContentCollectionBean.TextBean();
        CollectionListResponse.FavoritesBean.DetailBean.TextBeanBean beanBeanTemp = detailBean.getTextBean();
        if (null != beanBeanTemp) {
            textBean.setContent(TextUtils.isEmpty(beanBeanTemp.getText()) ? "" : beanBeanTemp.getText());
        }
        contentCollectionBean.setTextBean(textBean);
        return contentCollectionBean;
    }

    /**
     * Image item: the URL is normalized to "". The attachment size is filled from the IM extra
     * block whether or not an image block exists.
     */
    private static ContentCollectionBean buildImageBean(CollectionListResponse.FavoritesBean bean) {
        ContentCollectionBean contentCollectionBean = buildBaseBean(bean);
        contentCollectionBean.setItemType(2);
        CollectionListResponse.FavoritesBean.DetailBean.ImageBeanBean imageBeanBean = bean.getDetail().getImageBean();
        ContentCollectionBean.ImageBean imageBean = new ContentCollectionBean.ImageBean();
        if (null != imageBeanBean) {
            imageBean.setImageUrl(TextUtils.isEmpty(imageBeanBean.getImageUrl()) ? "" : imageBeanBean.getImageUrl());
        }
        fillAttachSize(imageBean, bean);
        contentCollectionBean.setImageBean(imageBean);
        return contentCollectionBean;
    }

    /**
     * Voice item: play time and URL are copied as they are. The size is turned into its string
     * form by concatenation, so 2048 becomes "2048".
     */
    private static ContentCollectionBean buildVoiceBean(CollectionListResponse.FavoritesBean bean) {
        ContentCollectionBean contentCollectionBean = buildBaseBean(bean);
        contentCollectionBean.setItemType(3);
        CollectionListResponse.FavoritesBean.DetailBean detailBean = bean.getDetail();
        ContentCollectionBean.VoiceBean voiceBean = new ContentCollectionBean.VoiceBean();
        CollectionListResponse.FavoritesBean.DetailBean.VoiceBeanBean voiceBeanBean = detailBean.getVoiceBean();
        if (null != voiceBeanBean) {
            voiceBean.setVoicePlayTime(voiceBeanBean.getSourcePlayTime());
            voiceBean.setVoiceUrl(voiceBeanBean.getVoiceUrl());
            voiceBean.setVoiceSize(voiceBeanBean.getVoiceSize() + "");
        }
        contentCollectionBean.setVoiceBean(voiceBean);
        return contentCollectionBean;
    }

    /**
     * Video item: values are copied without normalization, so null stays null. The cover image
     * goes into the bean's image URL field, and the attachment size is added afterwards.
     */
    private static ContentCollectionBean buildVideoBean(CollectionListResponse.FavoritesBean bean) {
        ContentCollectionBean contentCollectionBean = buildBaseBean(bean);
        contentCollectionBean.setItemType(4);
        CollectionListResponse.FavoritesBean.DetailBean detailBean = bean.getDetail();
        ContentCollectionBean.VideoBean videoBean = new ContentCollectionBean.VideoBean();
        CollectionListResponse.FavoritesBean.DetailBean.VideoBeanBean videoBeanBean = detailBean.getVideoBean();
        if (null != videoBeanBean) {
            videoBean.setVideoUrl(videoBeanBean.getVoideUrl());
            videoBean.setImageUrl(videoBeanBean.getCoverImage());
            videoBean.setVideoSize(videoBeanBean.getSourceSize());
            videoBean.setVideoPlayTime(videoBeanBean.getVideoPlayTime());
        }
        fillAttachSize(videoBean, bean);
        contentCollectionBean.setVideoBean(videoBean);
        return contentCollectionBean;
    }

    /**
     * Location item: title, description, longitude and latitude are copied verbatim, followed by
     * the attachment size from the IM extra block.
     */
    private static ContentCollectionBean buildLocationBean(CollectionListResponse.FavoritesBean bean) {
        ContentCollectionBean contentCollectionBean = buildBaseBean(bean);
        contentCollectionBean.setItemType(6);
        CollectionListResponse.FavoritesBean.DetailBean detailBean = bean.getDetail();
        ContentCollectionBean.LocationBean locationBean = new ContentCollectionBean.LocationBean();
        CollectionListResponse.FavoritesBean.DetailBean.LocationBeanBean locationBeanBean = detailBean.getLocationBean();
        if (null != locationBeanBean) {
            locationBean.setLocationTitle(locationBeanBean.getTitle());
            locationBean.setLocationDescribe(locationBeanBean.getDesc());
            locationBean.setLongitude(locationBeanBean.getLongitude());
            locationBean.setLatitude(locationBeanBean.getLatitude());
        }
        fillAttachSize(locationBean, bean);
        contentCollectionBean.setLocationBean(locationBean);
        return contentCollectionBean;
    }

    /**
     * Merged-forward item. Each entry of the merger content list becomes one MergerForwardContent,
     * in the same order, with the content as content and the nickname as title, both normalized to
     * "". The content list is always set, and it is empty when there is no merger block or no
     * list.
     */
    private static ContentCollectionBean buildMergerForwardBean(CollectionListResponse.FavoritesBean bean) {
        ContentCollectionBean contentCollectionBean = buildBaseBean(bean);
        contentCollectionBean.setItemType(7);
        CollectionListResponse.FavoritesBean.DetailBean detailBean = bean.getDetail();
        ContentCollectionBean.MergerForwardBean mergerForwardBean = new ContentCollectionBean.MergerForwardBean();

        // This extra string is what CollectionNavigator.openMergerForward later parses with Gson
        // into MultiFwdMsgExtra.
        if (detailBean.getImExtraBean() != null) {
            mergerForwardBean.setExtra(TextUtils.isEmpty(detailBean.getImExtraBean().getExtra()) ? "" : detailBean.getImExtraBean().getExtra());
        }

        List<ContentCollectionBean.MergerForwardBean.MergerForwardContent> contentList = new ArrayList<>();

        CollectionListResponse.FavoritesBean.DetailBean.MergerBeanBean beanBean = detailBean.getMergerBean();
        if (null != beanBean) {
            List<CollectionListResponse.FavoritesBean.DetailBean.MergerBeanBean.MergerContentListBean> content = beanBean.getMergerConentList();
            if (content != null) {
                for (CollectionListResponse.FavoritesBean.DetailBean.MergerBeanBean.MergerContentListBean bean3 : content) {
                    ContentCollectionBean.MergerForwardBean.MergerForwardContent contentTemp = new ContentCollectionBean.MergerForwardBean.MergerForwardContent();
                    contentTemp.setContent(TextUtils.isEmpty(bean3.getContent()) ? "" : bean3.getContent());
                    contentTemp.setTitle(TextUtils.isEmpty(bean3.getNickName()) ? "" : bean3.getNickName());
                    contentList.add(contentTemp);
                }
            }
        }

        mergerForwardBean.setContentList(contentList);
        contentCollectionBean.setMergerForwardBean(mergerForwardBean);
        return contentCollectionBean;
    }

    /**
     * Card item: title, URL and cover image are each normalized to "".
     * CollectionNavigator.openCardUrl later opens the URL stored here.
     */
    private static ContentCollectionBean buildCardBean(CollectionListResponse.FavoritesBean bean) {
        ContentCollectionBean contentCollectionBean = buildBaseBean(bean);
        contentCollectionBean.setItemType(8);
        CollectionListResponse.FavoritesBean.DetailBean detailBean = bean.getDetail();
        ContentCollectionBean.CardBean cardBean = new ContentCollectionBean.CardBean();
        CollectionListResponse.FavoritesBean.DetailBean.CardBeanBean cardBeanBean = detailBean.getCardBean();
        if (null != cardBeanBean) {
            cardBean.setTitle(TextUtils.isEmpty(cardBeanBean.getTitle()) ? "" : cardBeanBean.getTitle());
            cardBean.setCardUrl(TextUtils.isEmpty(cardBeanBean.getUrl()) ? "" : cardBeanBean.getUrl());
            cardBean.setImageUrl(TextUtils.isEmpty(cardBeanBean.getCoverImage()) ? "" : cardBeanBean.getCoverImage());
        }
        contentCollectionBean.setCardBean(cardBean);
        return contentCollectionBean;
    }

    private static ContentCollectionBean buildFileBean(CollectionListResponse.FavoritesBean bean) {
        ContentCollectionBean contentCollectionBean = buildBaseBean(bean);
        contentCollectionBean.setItemType(5);
        CollectionListResponse.FavoritesBean.DetailBean detailBean = bean.getDetail();
        ContentCollectionBean.FileBean fileBean = new ContentCollectionBean.FileBean();
        CollectionListResponse.FavoritesBean.DetailBean.FileBeanBean fileBeanBean = detailBean.getFileBean();
        if (null != fileBeanBean) {
            fileBean.setAttachId(TextUtils.isEmpty(fileBeanBean.getAttachId()) ? "" : fileBeanBean.getAttachId());
            fileBean.setName(TextUtils.isEmpty(fileBeanBean.getFileName()) ? "" : fileBeanBean.getFileName());
            fileBean.setFileSize(fileBeanBean.getSourceSize());
        }
        contentCollectionBean.setFileBean(fileBean);
        return contentCollectionBean;
    }

}

/*
 * Text helpers for friend-circle screens. They join friend or label names for display, pull id
 * lists out of friends and labels, fill pinyin first letters from nicknames, and map visibility
 * and source-type codes to strings. getVisibilityText reuses joinLabelNames for the two
 * restricted-audience cases.
 */
package com.cyroza.ecmall.friendcircle.utils;

import android.text.TextUtils;

import cn.com.cyroza.dalmevan.utils.PinYinUtils;

import com.cyroza.ecmall.friendcircle.model.bean.CircleFriendLabel;
import com.mx.pelrivio.friends.FriendInfoBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FriendCircleTextUtils {
    /**
     * 将多个好友名字拼接起来
     */
    public static String joinFriendNames(List<FriendInfoBean> list) {
        // Null or empty input gives an empty string, never null.
        if (list == null || list.size() == 0) {
            return "";
        }
        StringBuffer labelName = new StringBuffer();
        Iterator<FriendInfoBean> iterator = list.iterator();
        // The first name is written before the loop so that commas fall only between names, e.g.
        // A, B, C gives "A,B,C".
        FriendInfoBean next = iterator.next();
        // A non-empty remark wins over the nickname; a friend with neither adds an empty slot,
        // e.g. "A,,C".
        if (TextUtils.isEmpty(next.getRemark())) {
            labelName.append(next.getNick() == null ? "" : next.getNick());
        } else {
            labelName.append(next.getRemark());
        }
        while (iterator.hasNext()) {
            labelName.append(",");
            FriendInfoBean friendInfoBean = iterator.next();
            if (TextUtils.isEmpty(friendInfoBean.getRemark())) {
                labelName.append(friendInfoBean.getNick() == null ? "" : friendInfoBean.getNick());
            } else {
                labelName.append(friendInfoBean.getRemark());
            }
        }
        return labelName.toString();
    }

    /**
     * 将多个标签拼接起来
     */
    public static String joinLabelNames(List<CircleFriendLabel> list) {
        if (list == null || list.size() == 0) {
            return "";
        }
        StringBuffer labelName = new StringBuffer();
        Iterator<CircleFriendLabel> iterator = list.iterator();
        CircleFriendLabel next = iterator.next();
        labelName.append(next.getName());
        while (iterator.hasNext()) {
            // Labels are joined with a full-width comma, unlike the ASCII comma used for friend
            // names; a null label name is appended as the text null by StringBuffer.
            labelName.append("，");
            CircleFriendLabel friendLabel = iterator.next();
            labelName.append(friendLabel.getName());
        }
        return labelName.toString();
    }

    /**
     * labelId List
     */
    public static List<Long> toLabelIds(List<CircleFriendLabel> list) {
        // Always returns a new list, empty for null or empty input, so callers never get null.
        List<Long> labelIds = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return labelIds;
        }
        for (CircleFriendLabel label : list) {
            labelIds.add(label.getId());
        }
        return labelIds;

    }

    /**
     * 好友userid List
     */
    public static List<Long> toFriendUserIds(List<FriendInfoBean> list) {
        List<Long> friendIds = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return friendIds;
        }
        for (FriendInfoBean bean : list) {
            friendIds.add(bean.getUserId());
        }
        return friendIds;
    }


    /**
     * 给好友填充首字母
     */
    public static void fillFirstLetters(List<FriendInfoBean> friendInfoBeen) {
        // The list itself must not be null; null entries in it are skipped.
        for (FriendInfoBean been : friendInfoBeen) {
            if (been == null)
                continue;
            // The first letter is derived from the nickname, never from the remark.
            been.setFirstLetter(PinYinUtils.getFirstLetter(been.getNick()));
        }
    }

    public static String getVisibilityText(String sourceType, ArrayList<CircleFriendLabel> allLabels) {
        // sourceType must be non-null, because a switch on a null String throws
        // NullPointerException; any unlisted type keeps the public text.
        String visibilityText = "公开";

        switch (sourceType) {
            case "private": //仅自己
                visibilityText = "私密";
                break;
            case "unfriendly": //不给谁看
            case "protected": //仅给谁看
                // Both the exclude and the include-only cases show only the joined label names, so
                // the text does not say which of the two applies.
                visibilityText = FriendCircleTextUtils.joinLabelNames(allLabels);
                break;
            default:
                break;
        }

        return visibilityText;
    }


    /**
     * 得到来源类型名称
     */
    public static String getSourceTypeName(int sourceType) {
        String sourceTypeName;
        // Code 14 and every unlisted code both give "other", e.g. 4 returns "other".
        switch (sourceType) {
            case 2:
                sourceTypeName = "shop";
                break;
            case 3:
                sourceTypeName = "item";
                break;
            case 5:
                sourceTypeName = "group";
                break;
            case 6:
                sourceTypeName = "topic";
                break;
            case 14:
                sourceTypeName = "other";
                break;
            case 15:
                sourceTypeName = "npopShop";
                break;
            case 16:
                sourceTypeName = "beautySay";
                break;
            default:
                sourceTypeName = "other";
                break;
        }
        return sourceTypeName;
    }
}

/*
 * Maps each stored dynamic to a fixed sequence of rows: the author row, one text row per non-empty
 * text content in content order, a single picture grid holding every image content, the video and
 * card rows in content order, and last the status row from status(). Text rows are added as they
 * are met, but pictures and media are collected and appended only after the content loop, so a
 * dynamic's text always comes first. For example, contents [image, text, video, image, text] give
 * author, text, text, grid of 2, video, status. Every row is stamped by row() with the dynamic's
 * id, its author's id and onItemClick.
 */
package com.cyroza.ecmall.friendcircle.viewmodel.translatestrategy;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.friendcircle.model.firendcircledbbean.DynamicContentDBBean;
import com.cyroza.ecmall.friendcircle.model.firendcircledbbean.DynamicDBBean;
import com.cyroza.ecmall.friendcircle.model.firendcircledbbean.UserDBBean;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicBaseViewBean;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicCardViewBean;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicPictureViewBean;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicStatusViewBean;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicTextViewBean;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicUserInfoViewBean;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicVideoViewBean;
import com.cyroza.fxbim.domain.entity.im_entity.PictureEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns one user's kept dynamics into the rows of his page: for each dynamic its day (the author
 * row), its text, its pictures in one grid, then its video or shared page, and its status (place,
 * reminded friends, praise and reply counts, lock). onItemClick: a tap on a row opens the dynamic.
 */
public class FriendCircleUserListTranslateStrategy {
    private final Context context;
    /**
     * Copied onto each row by row(); the list subclass passes false.
     */
    private final boolean onItemClick;

    public FriendCircleUserListTranslateStrategy(Context context, boolean onItemClick) {
        this.context = context;
        this.onItemClick = onItemClick;
    }

    public List<DynamicBaseViewBean> translateDB2UI(List<DynamicDBBean> dynamics) {
        List<DynamicBaseViewBean> rows = new ArrayList<>();
        // A null input gives an empty list rather than an exception.
        if (dynamics == null) {
            return rows;
        }
        for (int position = 0; position < dynamics.size(); position++) {
            DynamicDBBean dynamic = dynamics.get(position);
            UserDBBean user = dynamic.getUser();
            DynamicUserInfoViewBean userInfo = row(new DynamicUserInfoViewBean(), dynamic);
            // A dynamic with no user still gets an author row, with empty name and face.
            userInfo.setName(user == null ? "" : user.getNickName());
            userInfo.setHeaderImg(user == null ? "" : user.getFacePicUrl());
            userInfo.setCreateTime(dynamic.getCreateTime());
            rows.add(userInfo);
            // Collected per dynamic and added after the content loop, which is what puts the grid
            // and media after all text rows.
            List<PictureEntity> pictures = new ArrayList<>();
            List<DynamicBaseViewBean> media = new ArrayList<>();
            for (DynamicContentDBBean content : dynamic.getContents()) {
                // Content types matched by no branch, text contents with empty text and image
                // contents with a null picture add no row.
                if ("text".equals(content.getType()) && !TextUtils.isEmpty(content.getText())) {
                    DynamicTextViewBean text = row(new DynamicTextViewBean(), dynamic);
                    text.setContent(new SpannableString(content.getText()));
                    // The dynamic's index in the input list, not the row's index in the output.
                    text.setPosition(position);
                    rows.add(text);
                } else if ("image".equals(content.getType()) && content.getPicture() != null) {
                    PictureEntity picture = new PictureEntity();
                    picture.setUrl(content.getPicture().getUrl());
                    picture.setWidth(content.getPicture().getWidth());
                    picture.setHeight(content.getPicture().getHeight());
                    pictures.add(picture);
                } else if ("video".equals(content.getType())) {
                    DynamicVideoViewBean video = row(new DynamicVideoViewBean(), dynamic);
                    video.setUrl(content.getUrl());
                    video.setCoverImage(content.getCoverImage());
                    video.setWidth(content.getWidth());
                    video.setHeight(content.getHeight());
                    // An empty or null length becomes 0; any other value must parse as a long, or
                    // parseLong throws NumberFormatException out of translateDB2UI.
                    video.setLength(TextUtils.isEmpty(content.getLength()) ? 0 : Long.parseLong(content.getLength()));
                    video.setLocked(dynamic.isLocked());
                    media.add(video);
                } else if ("card".equals(content.getType())) {
                    DynamicCardViewBean card = row(new DynamicCardViewBean(), dynamic);
                    card.setBackground(content.getCoverImage());
                    // The title when it is non-empty, else the content's text.
                    card.setContent(TextUtils.isEmpty(content.getTitle()) ? content.getText() : content.getTitle());
                    card.setLink(content.getUrl());
                    media.add(card);
                }
            }
            // No image contents means no grid row at all, not an empty one.
            if (!pictures.isEmpty()) {
                DynamicPictureViewBean grid = row(new DynamicPictureViewBean(), dynamic);
                grid.setPictures(pictures);
                rows.add(grid);
            }
            rows.addAll(media);
            // Always last among the dynamic's rows; the list subclass relies on this to place
            // feedback.
            rows.add(status(dynamic));
        }
        return rows;
    }

    private DynamicStatusViewBean status(DynamicDBBean dynamic) {
        DynamicStatusViewBean status = row(new DynamicStatusViewBean(), dynamic);
        // Master when the author id, written in decimal, equals CommonConfig.getUserId(); an id of
        // 42 matches only "42".
        status.setMaster(String.valueOf(dynamic.getUserId()).equals(CommonConfig.getUserId()));
        status.setLike(dynamic.isPraise());
        status.setLocked(dynamic.isLocked());
        status.setRemindMe(dynamic.isRemindMe());
        StringBuilder names = new StringBuilder();
        for (UserDBBean friend : dynamic.getRemindFriends()) {
            // Names are joined with a full-width comma, with none before the first: friends A, B,
            // C give "A，B，C", and no friends give an empty string.
            names.append(names.length() == 0 ? "" : "，").append(friend.getNickName());
        }
        status.setRemindNames(names.toString());
        if (dynamic.getPlace() != null) {
            // Address and title both take the place's title; without a place these fields keep
            // their defaults.
            status.setAddress(dynamic.getPlace().getTitle());
            status.setTitle(dynamic.getPlace().getTitle());
            status.setLocalDetail(dynamic.getPlace().getLocalDetail());
            status.setLat(dynamic.getPlace().getLat());
            status.setLon(dynamic.getPlace().getLon());
        }
        status.setShowCount(true);
        status.setLikeCount(dynamic.getSupportNum());
        status.setCommentCount(dynamic.getCommentNum());
        status.setShowType(dynamic.getShowType());
        return status;
    }

    /**
     * Returns the instance it is given, so a row can be created and stamped in one expression.
     */
    private <T extends DynamicBaseViewBean> T row(T row, DynamicDBBean dynamic) {
        row.setId(dynamic.getDynamicId());
        row.setUserId(dynamic.getUserId());
        row.setOnOnItemClick(onItemClick);
        return row;
    }
}

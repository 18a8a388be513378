/*
 * Maps friend-circle posts from network beans to DynamicDBBean objects for local storage.
 * convertMainInfo does the work: it copies the author, timestamps, each content component by its
 * type, praise users, replies, reminded friends, place and flags. Nested user records are tagged
 * with the post's id. The list variant drops posts that convert to null, and the detail variant
 * passes its single post straight through. The components, praiseUsers, replys and remindFriends
 * lists are read without null checks, so a response must supply them, even if empty.
 */
package com.cyroza.ecmall.friendcircle.utils;

import androidx.annotation.NonNull;

import cn.com.cyroza.dalmevan.bean.mine.UserEntity;

import com.cyroza.ecmall.friendcircle.model.bean.Components;
import com.cyroza.ecmall.friendcircle.model.bean.FriendDynamicMainListBean;
import com.cyroza.ecmall.friendcircle.model.bean.FriendMynamicDetailBean;
import com.cyroza.ecmall.friendcircle.model.bean.MainInfo;
import com.cyroza.ecmall.friendcircle.model.bean.PlaceEntity;
import com.cyroza.ecmall.friendcircle.model.bean.ReplysEntity;
import com.cyroza.ecmall.friendcircle.model.bean.remalbean.PictureRealmObject;
import com.cyroza.ecmall.friendcircle.model.bean.remalbean.PlaceRealmEntity;
import com.cyroza.ecmall.friendcircle.model.firendcircledbbean.DynamicContentDBBean;
import com.cyroza.ecmall.friendcircle.model.firendcircledbbean.DynamicDBBean;
import com.cyroza.ecmall.friendcircle.model.firendcircledbbean.PraiseDBBean;
import com.cyroza.ecmall.friendcircle.model.firendcircledbbean.ReplayDBBean;
import com.cyroza.ecmall.friendcircle.model.firendcircledbbean.UserDBBean;

import java.util.ArrayList;
import java.util.List;

public class FriendDynamicConverter {
    public static List<DynamicDBBean> convertMainListBean(FriendDynamicMainListBean mainListBean) {
        List<DynamicDBBean> dynamicDBBeanList = new ArrayList<>();
        // mainListBean.data and its rows must be non-null; null rows convert to null and are
        // dropped, so the result can be shorter than the input.
        for (int i = 0; i < mainListBean.data.rows.size(); i++) {
            DynamicDBBean dbBean = convertMainInfo(mainListBean.data.rows.get(i));
            if (dbBean != null) {
                dynamicDBBeanList.add(dbBean);
            }

        }
        return dynamicDBBeanList;
    }


    /**
     * Returns null when the response carries no data.
     */
    public static DynamicDBBean convertDetailBean(FriendMynamicDetailBean mainListBean) {
        MainInfo mainInfo = mainListBean.data;
        return convertMainInfo(mainInfo);
    }

    @NonNull
    public static DynamicDBBean convertMainInfo(MainInfo mainInfo) {
        if (mainInfo != null) {
            DynamicDBBean dbBean = new DynamicDBBean();
            //user
            UserDBBean userDBBean = new UserDBBean();
            // The author record carries the post id, which ties it to this post.
            userDBBean.setDynamicId(mainInfo.id);
            // A missing author leaves name, picture and id unset, but the author record is still
            // attached.
            if (mainInfo.user != null) {
                userDBBean.setNickName(mainInfo.user.nickname);
                userDBBean.setFacePicUrl(mainInfo.user.facePicUrl);
                userDBBean.setUserId(mainInfo.user.id);
            }
            if (mainInfo.expertInfo != null) {
                userDBBean.setExpertType(mainInfo.expertInfo.expertType);
            }
            dbBean.setUser(userDBBean);
            //basic info
            dbBean.setDynamicId(mainInfo.id);
            dbBean.setCreateTime(mainInfo.createTime);
            dbBean.setUpdateTime(mainInfo.updateTime);
            dbBean.setUserId(mainInfo.userId);
            //contents
            for (int i = 0; i < mainInfo.components.size(); i++) {
                DynamicContentDBBean contentDBBean = new DynamicContentDBBean();
                Components components = mainInfo.components.get(i);
                String type = components.getType();
                // Types are matched exactly; an unknown type still adds an entry, with its type
                // and fields left unset.
                if ("text".equals(type)) {
                    contentDBBean.setType("text");
                    contentDBBean.setText(components.getText());
                } else if ("image".equals(type)) {
                    contentDBBean.setType("image");
                    contentDBBean.setUrl(components.getUrl());
                    // An image component must carry a picture; its fields are copied into a new
                    // PictureRealmObject.
                    PictureRealmObject picture = new PictureRealmObject();
                    picture.setUrl(components.getPicture().getUrl());
                    picture.setKey(components.getPicture().getKey());
                    picture.setWidth(components.getPicture().getWidth());
                    picture.setHeight(components.getPicture().getHeight());
                    contentDBBean.setPicture(picture);
                } else if ("video".equals(type)) {
                    contentDBBean.setType("video");
                    contentDBBean.setCoverImage(components.getCoverImage());
                    contentDBBean.setUrl(components.getUrl());
                    contentDBBean.setHeight(components.getHeight());
                    contentDBBean.setWidth(components.getWidth());
                    contentDBBean.setLength(components.getLength());
                } else if ("card".equals(type)) {
                    contentDBBean.setType("card");
                    contentDBBean.setUrl(components.getUrl());
                    contentDBBean.setCoverImage(components.getCoverImage());
                    contentDBBean.setTitle(components.getTitle());
                    contentDBBean.setCategory(components.getCategory());
                    contentDBBean.setCategoryName(components.getCategoryName());
                    contentDBBean.setText(components.getText());
                }
                dbBean.getContents().add(contentDBBean);
            }
            //praise
            dbBean.setPraise(mainInfo.isPraise);
            //praise users
            if (mainInfo.praiseUsers.size() != 0) {
                for (UserEntity praiseUser : mainInfo.praiseUsers) {
                    // Each praise is tagged with the post id so that it can be matched back to
                    // this post.
                    PraiseDBBean praiseDBBean = new PraiseDBBean();
                    praiseDBBean.setNickName(praiseUser.nickname);
                    praiseDBBean.setFacePicUrl(praiseUser.facePicUrl);
                    praiseDBBean.setUserId(praiseUser.id);
                    praiseDBBean.setDynamicId(mainInfo.id);

                    dbBean.getPraises().add(praiseDBBean);
                }
            }
            //reply
            if (mainInfo.replys.size() != 0) {
                for (ReplysEntity replay : mainInfo.replys) {
                    // Both user records are created for every reply, so replayer and beReplayer
                    // are always set, even if empty when the server omits a user.
                    ReplayDBBean replayDBBean = new ReplayDBBean();
                    UserDBBean replayer = new UserDBBean();
                    UserDBBean beReplayer = new UserDBBean();
                    if (replay.user != null) {
                        replayer.setNickName(replay.user.nickname);
                        replayer.setFacePicUrl(replay.user.facePicUrl);
                        replayer.setUserId(replay.user.id);
                        replayer.setDynamicId(mainInfo.id);
                    }
                    if (replay.beReplyedUser != null) {
                        beReplayer.setNickName(replay.beReplyedUser.nickname);
                        beReplayer.setFacePicUrl(replay.beReplyedUser.facePicUrl);
                        beReplayer.setUserId(replay.beReplyedUser.id);
                        beReplayer.setDynamicId(mainInfo.id);
                    }
                    replayDBBean.setReplayer(replayer);
                    replayDBBean.setBeReplayer(beReplayer);
                    // Reply ids and text are copied whether or not the user objects were present.
                    replayDBBean.setId(replay.id);
                    replayDBBean.setEntryId(replay.entryId);
                    replayDBBean.setContents(replay.contents);
                    replayDBBean.setUserId(replay.userId);
                    replayDBBean.setCreateTime(replay.createTime);
                    replayDBBean.setUpdateTime(replay.updateTime);
                    replayDBBean.setBeReplyedUserId(replay.beReplyedUserId);
                    dbBean.getReplaies().add(replayDBBean);
                }
            }
            //remindFriends
            if (mainInfo.remindFriends.size() != 0) {
                // Reminded friends are stored as plain user records tagged with the post id.
                for (UserEntity friend : mainInfo.remindFriends) {
                    UserDBBean remindedUser = new UserDBBean();
                    remindedUser.setNickName(friend.nickname);
                    remindedUser.setFacePicUrl(friend.facePicUrl);
                    remindedUser.setUserId(friend.id);
                    remindedUser.setDynamicId(mainInfo.id);

                    dbBean.getRemindFriends().add(remindedUser);
                }
            }
            //place
            if (mainInfo.place != null) {
                PlaceRealmEntity placeDBBean = new PlaceRealmEntity();
                placeDBBean.setLocalDetail(mainInfo.place.getLocalDetail());
                placeDBBean.setLocName(mainInfo.place.getLocName());
                placeDBBean.setTitle(mainInfo.place.getTitle());
                PlaceEntity.LocEntity loc = mainInfo.place.getLoc();
                if (loc != null) {
                    placeDBBean.setLat(loc.getLat());
                    placeDBBean.setLon(loc.getLon());
                }
                dbBean.setPlace(placeDBBean);
            }
            //other
            dbBean.setLocked(mainInfo.isLocked);
            dbBean.setRemind(mainInfo.isRemind);
            dbBean.setRemindMe(mainInfo.remindMe);
            dbBean.setShowType(mainInfo.showType);
            // -1 means the server sent no count, so the list size stands in for it; e.g. -1 with 3
            // replies gives 3, while 10 gives 10 even if only 3 replies came back.
            dbBean.setCommentNum(mainInfo.replyQuantity == -1 ? mainInfo.replys.size() : mainInfo.replyQuantity);
            dbBean.setSupportNum(mainInfo.praiseQuantity == -1 ? mainInfo.praiseUsers.size() : mainInfo.praiseQuantity);

            return dbBean;
        }
        return null;
    }
}

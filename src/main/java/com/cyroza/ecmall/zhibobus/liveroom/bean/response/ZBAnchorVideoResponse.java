/*
 * List of an anchor's video records. Each record has a description, counts kept as strings, media
 * and cover urls, publisher fields, share settings and a list of product Items. Item holds a name,
 * a picture, a price text, an int price, an app link, and a button type and title. The nested
 * classes are static.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

import java.util.List;

/**
 * 获取主播详情下的视频列表返回数据
 */

public class ZBAnchorVideoResponse {

    public List<VideoRecord> recordList;

    public static class VideoRecord {
        public String name; //视频描述
        public String favourCount; //视频点赞数
        public String mediaUrl; //视频地址
        public String createUserId; //发布者GomeID
        public String shareWapUrl; //视频分享Url
        public String nickname; //发布者名字
        public String imagePath; //发布者头像
        public String coverUrl; //视频封面图
        public boolean isFavour;
        /**
         * The only field with an initializer: videoId starts as an empty string rather than null
         * unless it is set otherwise.
         */
        public String videoId = ""; //视频id
        public String sharePic;//分享图
        public String shareTitle;//分享标题
        public String shareContent;//分享内容
        public String videoInfoUrl;//分享详情页地址
        public String shareIconPic;//分享ICON图片地址
        public List<Item> items;//商品列表
        public String watchedCount;//文章阅读量
        public String playTime;//视频时长
        public String desc; //视频描述
        public String commentCount;
        public boolean isFollow;

        public static class Item {
            public String name;
            public String pic;
            public String priceDesc;
            public int price;
            public String appLink;
            public int buttonType;
            public String buttonTitle;

        }
    }
}

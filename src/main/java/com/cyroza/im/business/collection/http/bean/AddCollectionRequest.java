/*
 * Request body for adding a collection, filled through setters only. The field names, spelled as
 * they stand (voideUrl, mergerConentList), are the same as those of CollectionListResponse's
 * beans, so renaming one side alone breaks that match.
 */
package com.cyroza.im.business.collection.http.bean;

import java.util.List;

/**
 * A new collection (createFavorite): where it comes from (sourceType 1: a chat), the collected
 * content by its type, and who sent it. Built by CollectionRequestBuilder and, for merged
 * messages, IMMultiFwdCollectProcessUtils.
 */
public class AddCollectionRequest {
    /**
     * Stays 0 if never set.
     */
    private int sourceType;
    private DetailBean detail;
    private UserInfoBean userInfo;

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * The content of the collection. contentType says which bean holds it; the codes are listed on
     * CollectionListResponse.DetailBean. Beans that are not set stay null.
     */
    public static class DetailBean {
        /**
         * Stays 0 if never set. The code list has no entry for 0.
         */
        private int contentType;
        private CardBean cardBean;
        private LocationBean locationBean;
        private FileBean fileBean;
        private VideoBean videoBean;
        private VoiceBean voiceBean;
        private ImageBean imageBean;
        private TextBean textBean;
        /**
         * Not a content kind: no contentType code names it. It carries chat data (chat type,
         * group, source id, attachment size) beside the content bean.
         */
        private ImExtraBean imExtraBean;
        /**
         * Holds the entries of a merged forward, each a content text with its sender's nickname.
         */
        private MergerBean mergerBean;

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public void setCardBean(CardBean cardBean) {
            this.cardBean = cardBean;
        }

        public void setLocationBean(LocationBean locationBean) {
            this.locationBean = locationBean;
        }

        public void setFileBean(FileBean fileBean) {
            this.fileBean = fileBean;
        }

        public void setVideoBean(VideoBean videoBean) {
            this.videoBean = videoBean;
        }

        public void setVoiceBean(VoiceBean voiceBean) {
            this.voiceBean = voiceBean;
        }

        public void setImageBean(ImageBean imageBean) {
            this.imageBean = imageBean;
        }

        public void setTextBean(TextBean textBean) {
            this.textBean = textBean;
        }

        public void setImExtraBean(ImExtraBean imExtraBean) {
            this.imExtraBean = imExtraBean;
        }

        public void setMergerBean(MergerBean mergerBean) {
            this.mergerBean = mergerBean;
        }

        /**
         * Card content: cover image, title and url, all strings.
         */
        public static class CardBean {
            private String coverImage;
            private String title;
            private String url;

            public void setCoverImage(String coverImage) {
                this.coverImage = coverImage;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class LocationBean {
            private String desc;
            private String title;
            /**
             * Boxed Double, so a location that is left unset stays null rather than 0.0. The list
             * response reads these fields back as primitive doubles.
             */
            private Double latitude;
            private Double longitude;

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setLatitude(Double latitude) {
                this.latitude = latitude;
            }

            public void setLongitude(Double longitude) {
                this.longitude = longitude;
            }
        }

        /**
         * File content: the attachment id, the file name and the size.
         */
        public static class FileBean {
            private String attachId;
            private String fileName;
            /**
             * An int, so sizes above Integer.MAX_VALUE (about 2 GiB) don't fit.
             */
            private int sourceSize;

            public void setAttachId(String attachId) {
                this.attachId = attachId;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public void setSourceSize(int sourceSize) {
                this.sourceSize = sourceSize;
            }
        }

        /**
         * Video content. voideUrl holds the video's address under the same name as in the list
         * response.
         */
        public static class VideoBean {
            private String coverImage;
            private String voideUrl;
            /**
             * An int, with the same size limit as FileBean's sourceSize.
             */
            private int sourceSize;
            private int videoPlayTime;

            public void setCoverImage(String coverImage) {
                this.coverImage = coverImage;
            }

            public void setVoideUrl(String voideUrl) {
                this.voideUrl = voideUrl;
            }

            public void setSourceSize(int sourceSize) {
                this.sourceSize = sourceSize;
            }

            public void setVideoPlayTime(int videoPlayTime) {
                this.videoPlayTime = videoPlayTime;
            }
        }

        /**
         * Voice content: play time, size and url.
         */
        public static class VoiceBean {
            private int sourcePlayTime;
            private int voiceSize;
            private String voiceUrl;

            public void setSourcePlayTime(int sourcePlayTime) {
                this.sourcePlayTime = sourcePlayTime;
            }

            public void setVoiceSize(int voiceSize) {
                this.voiceSize = voiceSize;
            }

            public void setVoiceUrl(String voiceUrl) {
                this.voiceUrl = voiceUrl;
            }
        }

        /**
         * Image and text contents carry one string each.
         */
        public static class ImageBean {
            private String imageUrl;

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }
        }

        public static class TextBean {
            private String text;

            public void setText(String text) {
                this.text = text;
            }
        }

        /**
         * Its int fields stay 0 when they are not set, so an image with no attachWidth or
         * attachHeight set sends 0 for both.
         */
        public static class ImExtraBean {
            private int chatType;
            private String extra;
            private String groupId;
            private String groupName;
            private String imSourceId;
            private int attachHeight;
            private int attachWidth;

            public void setChatType(int chatType) {
                this.chatType = chatType;
            }

            public void setExtra(String extra) {
                this.extra = extra;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public void setImSourceId(String imSourceId) {
                this.imSourceId = imSourceId;
            }

            public void setAttachHeight(int attachHeight) {
                this.attachHeight = attachHeight;
            }

            public void setAttachWidth(int attachWidth) {
                this.attachWidth = attachWidth;
            }
        }

        public static class MergerBean {
            private List<MergerConentListBean> mergerConentList;

            public void setMergerConentList(List<MergerConentListBean> mergerConentList) {
                this.mergerConentList = mergerConentList;
            }

            /**
             * One entry of the merged list: the message text and the sender's nickname.
             */
            public static class MergerConentListBean {
                private String content;
                private String nickName;

                public void setContent(String content) {
                    this.content = content;
                }

                public void setNickName(String nickName) {
                    this.nickName = nickName;
                }
            }
        }
    }

    /**
     * The id is a String here but a long in CollectionListResponse.FavoritesBean.UserInfoBean.
     */
    public static class UserInfoBean {
        private String facePicUrl;
        private String id;
        private String nickname;

        public void setFacePicUrl(String facePicUrl) {
            this.facePicUrl = facePicUrl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}

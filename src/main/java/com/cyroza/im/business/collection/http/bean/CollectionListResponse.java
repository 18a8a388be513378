/*
 * Response beans that deserialization fills and the code reads through getters only; missing
 * fields keep Java defaults (null, 0, 0.0). Each FavoritesBean is one collection: its id, its
 * time, the user it came from and a DetailBean. In the DetailBean, contentType says which content
 * bean is filled.
 */
package com.cyroza.im.business.collection.http.bean;

import java.util.List;

/**
 * One page of the user's collected contents (ContentCollectService.getFavorites): each content as
 * it was collected (AddCollectionRequest's fields) with its id and collection time.
 */
public class CollectionListResponse extends ContentCollectBaseResponse {
    /**
     * Null when the answer has no favorites list, so callers must check before iterating.
     */
    private List<FavoritesBean> favorites;

    public List<FavoritesBean> getFavorites() {
        return favorites;
    }

    public static class FavoritesBean {
        private String id;
        /**
         * A long, read back as sent. The unit is set by the service.
         */
        private long collectTime;
        private int sourceType;
        private DetailBean detail;
        /**
         * The user the content came from, as set in AddCollectionRequest's userInfo.
         */
        private UserInfoBean userInfo;

        public String getId() {
            return id;
        }

        public long getCollectTime() {
            return collectTime;
        }

        public int getSourceType() {
            return sourceType;
        }

        public DetailBean getDetail() {
            return detail;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public static class UserInfoBean {
            private String facePicUrl;
            /**
             * A long here, while the request sends the id as a String. The response keeps a value
             * only if it parses as a number.
             */
            private long id;
            private String nickname;

            public String getFacePicUrl() {
                return facePicUrl;
            }

            public long getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }
        }

        /** The content by its type (1 text, 2 image, 3 voice, 4 video, 5 file, 6 location, 7 merged forward, 8 card). */
        public static class DetailBean {
            /**
             * Selects the filled bean. A code outside 1 to 8, or a missing one (0), matches none
             * of the listed kinds.
             */
            private int contentType;
            private TextBeanBean textBean;
            private ImageBeanBean imageBean;
            private VoiceBeanBean voiceBean;
            private VideoBeanBean videoBean;
            private FileBeanBean fileBean;
            private LocationBeanBean locationBean;
            private MergerBeanBean mergerBean;
            private CardBeanBean cardBean;
            /**
             * No contentType code names this bean. It holds only a hint text.
             */
            private NotSupportBeanBean notSupportBean;
            /**
             * Chat data beside the content, as with the request's ImExtraBean.
             */
            private ImExtraBeanBean imExtraBean;

            public int getContentType() {
                return contentType;
            }

            public TextBeanBean getTextBean() {
                return textBean;
            }

            public ImageBeanBean getImageBean() {
                return imageBean;
            }

            public VoiceBeanBean getVoiceBean() {
                return voiceBean;
            }

            public VideoBeanBean getVideoBean() {
                return videoBean;
            }

            public FileBeanBean getFileBean() {
                return fileBean;
            }

            public LocationBeanBean getLocationBean() {
                return locationBean;
            }

            public MergerBeanBean getMergerBean() {
                return mergerBean;
            }

            public CardBeanBean getCardBean() {
                return cardBean;
            }

            public NotSupportBeanBean getNotSupportBean() {
                return notSupportBean;
            }

            public ImExtraBeanBean getImExtraBean() {
                return imExtraBean;
            }

            public static class TextBeanBean {
                private String text;

                public String getText() {
                    return text;
                }
            }

            public static class ImageBeanBean {
                private String imageUrl;

                public String getImageUrl() {
                    return imageUrl;
                }
            }

            public static class VoiceBeanBean {
                private int sourcePlayTime;
                private int voiceSize;
                private String voiceUrl;

                public int getSourcePlayTime() {
                    return sourcePlayTime;
                }

                public int getVoiceSize() {
                    return voiceSize;
                }

                public String getVoiceUrl() {
                    return voiceUrl;
                }
            }

            public static class VideoBeanBean {
                private String coverImage;
                /**
                 * The video address, under the request's field name.
                 */
                private String voideUrl;
                /**
                 * An int, so values above Integer.MAX_VALUE don't fit.
                 */
                private int sourceSize;
                private int videoPlayTime;

                public String getCoverImage() {
                    return coverImage;
                }

                public String getVoideUrl() {
                    return voideUrl;
                }

                public int getSourceSize() {
                    return sourceSize;
                }

                public int getVideoPlayTime() {
                    return videoPlayTime;
                }
            }

            public static class FileBeanBean {
                private String attachId;
                private String fileName;
                /**
                 * An int, like the request's FileBean size.
                 */
                private int sourceSize;

                public String getAttachId() {
                    return attachId;
                }

                public String getFileName() {
                    return fileName;
                }

                public int getSourceSize() {
                    return sourceSize;
                }
            }

            public static class LocationBeanBean {
                private String desc;
                private String title;
                /**
                 * Primitive doubles: a missing coordinate reads as 0.0 and can't be told apart
                 * from a real 0.
                 */
                private double latitude;
                private double longitude;

                public String getDesc() {
                    return desc;
                }

                public String getTitle() {
                    return title;
                }

                public double getLatitude() {
                    return latitude;
                }

                public double getLongitude() {
                    return longitude;
                }
            }

            public static class MergerBeanBean {
                /**
                 * The field keeps the request's spelling mergerConentList, while the element class
                 * is MergerContentListBean. Null when absent.
                 */
                private List<MergerContentListBean> mergerConentList;

                public List<MergerContentListBean> getMergerConentList() {
                    return mergerConentList;
                }

                public static class MergerContentListBean {
                    private String content;
                    private String nickName;

                    public String getContent() {
                        return content;
                    }

                    public String getNickName() {
                        return nickName;
                    }
                }
            }

            public static class CardBeanBean {
                private String coverImage;
                private String title;
                private String url;

                public String getCoverImage() {
                    return coverImage;
                }

                public String getTitle() {
                    return title;
                }

                public String getUrl() {
                    return url;
                }
            }

            public static class NotSupportBeanBean {
                /**
                 * The text to show for content that is not supported.
                 */
                private String noSupportHint;

                public String getNoSupportHint() {
                    return noSupportHint;
                }
            }

            /**
             * Unlike the request's ImExtraBean, it has no groupId field, only groupName.
             */
            public static class ImExtraBeanBean {
                private int chatType;
                private String extra;
                private String groupName;
                private String imSourceId;
                private int attachWidth;
                /**
                 * Both sizes read 0 when absent, for example for content without an attachment.
                 */
                private int attachHeight;

                public int getChatType() {
                    return chatType;
                }

                public String getExtra() {
                    return extra;
                }

                public String getGroupName() {
                    return groupName;
                }

                public String getImSourceId() {
                    return imSourceId;
                }

                public int getAttachWidth() {
                    return attachWidth;
                }

                public int getAttachHeight() {
                    return attachHeight;
                }
            }
        }
    }
}

/*
 * Read-only holder for a forwarded friend-circle post. Which getter carries the payload depends on
 * type, and a video post keeps its file path, name, thumbnail path and length in the nested Video.
 */
package com.mx.bean;

import java.io.Serializable;

/**
 * A friend-circle post that the user forwards into a chat: type 1 is text (content), 3 a picture
 * (picUrl), 4 a video.
 */
public class FriendCircleFavorite implements Serializable {
    private int type;
    private String content;
    private String picUrl;
    private Video video;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public Video getVideo() {
        return video;
    }

    /**
     * Also Serializable, because serializing the outer object throws NotSerializableException when
     * a non-null field's type is not serializable.
     */
    public static class Video implements Serializable {
        private String filePath;
        private String fileName;
        private String thumPath;
        private int timeLength;

        public String getFilePath() {
            return filePath;
        }

        public String getFileName() {
            return fileName;
        }

        public String getThumPath() {
            return thumPath;
        }

        public int getTimeLength() {
            return timeLength;
        }
    }
}

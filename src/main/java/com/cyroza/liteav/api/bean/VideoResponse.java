/*
 * Holds the answer of the play request: the inherited base fields plus a data part with the title
 * and play address.
 */
package com.cyroza.liteav.api.bean;

/**
 * The answer of vod/video/play: the video's title and play address.
 */
public class VideoResponse extends VideoBaseResponse {
    /**
     * No setter and no initial value here, so callers should check it for null.
     */
    private VideoData data;

    public VideoData getData() {
        return data;
    }

    public static class VideoData {
        private String title;
        private String playAdress;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPlayAdress() {
            return playAdress;
        }

        public void setPlayAdress(String playAdress) {
            this.playAdress = playAdress;
        }
    }
}

package com.cyroza.liteav.api.model;

/**
 * The resolutions a played back video comes in.
 */
public class ResolutionData {

    /** One resolution: its name, its tag and its band width. */
    public static class Resolution {
        private String name;
        private String tag;
        private int bandWidth;

        public void setName(String name) {
            this.name = name;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setBandWidth(int bandWidth) {
            this.bandWidth = bandWidth;
        }
    }
}

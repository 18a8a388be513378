package com.cyroza.rtc.model;

import java.util.List;

/**
 * The green-screen backgrounds that the server offers.
 */
public class GreenScreenResult {
    private List<Background> data;

    public List<Background> getData() {
        return data;
    }

    public static class Background {
        public String mediaurl;
    }
}

package com.cyroza.rtc.api.bean;

/**
 * Asks for the green-screen backgrounds of one type.
 */
public class GreenScreenParams {
    private final String type;

    public GreenScreenParams(String type) {
        this.type = type;
    }
}

package com.cyroza.im.constants;

/**
 * The client platform sent with the IM login (0 mobile, 3 TV).
 */
public enum Platform {
    MOBILE(0),
    TV(3);

    private final int code;

    Platform(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

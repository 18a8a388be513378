package com.cyroza.ecmall.channel;

public final class R {
    private R() {
    }
}

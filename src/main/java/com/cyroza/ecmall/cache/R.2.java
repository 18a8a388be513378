package com.cyroza.ecmall.cache;

public final class R {
    private R() {}
}

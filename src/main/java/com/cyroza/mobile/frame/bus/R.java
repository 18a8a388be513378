package com.cyroza.mobile.frame.bus;

public final class R {
    private R() {
    }
}

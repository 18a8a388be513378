package com.cyroza.ecmall.push.service;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131493412;

        private string() {}
    }
}

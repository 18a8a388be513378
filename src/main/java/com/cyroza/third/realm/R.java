package com.cyroza.third.realm;

public final class R {

    private R() {
    }

}

package com.cyroza.abtestlib;

public final class R {

    private R() {
    }

}

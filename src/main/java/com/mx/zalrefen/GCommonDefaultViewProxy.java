package com.mx.zalrefen;

/**
 * What a view model tells a bound GCommonDefaultView: which of its modes to show
 * (GCommonDefaultView.setDefaultViewProxy).
 */
public class GCommonDefaultViewProxy {

    public enum Mode {
        NETWORK,
        CUSTOM,
        LOADING
    }

    private Mode mode = Mode.NETWORK;

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }
}

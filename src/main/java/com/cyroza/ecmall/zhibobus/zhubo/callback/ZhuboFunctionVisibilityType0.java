package com.cyroza.ecmall.zhibobus.zhubo.callback;

import com.cyroza.ecmall.zhibobus.zhubo.callback2.ZhuboFunctionVisibility;

/**
 * Room type 0, a live pulled from a streaming device (ZhuboOpenLiveType.TUILIU): the phone pushes no
 * camera stream, so there is no filter, clarity, camera, PK or link to set; the assistant when the
 * room has one.
 */
public class ZhuboFunctionVisibilityType0 implements ZhuboFunctionVisibility {
    private final boolean showAssistant;

    public ZhuboFunctionVisibilityType0(boolean showAssistant) {
        this.showAssistant = showAssistant;
    }

    @Override
    public boolean hasFilter() {
        return false;
    }

    @Override
    public boolean hasAssistant() {
        return showAssistant;
    }

    @Override
    public boolean hasClarity() {
        return false;
    }

    @Override
    public boolean isPkVisible() {
        return false;
    }

    @Override
    public boolean isLinkMicVisible() {
        return false;
    }

    @Override
    public boolean isCameraVisible() {
        return false;
    }
}

package com.cyroza.ecmall.zhibobus.zhubo.callback;

import com.cyroza.ecmall.zhibobus.zhubo.callback2.ZhuboFunctionVisibility;

/**
 * Room type 1, a live pushed from the phone's camera (ZhuboOpenLiveType.PHONE): filter, clarity, camera,
 * PK and link apply to the phone's own stream; the assistant when the room has one.
 */
public class ZhuboFunctionVisibilityType1 implements ZhuboFunctionVisibility {
    private final boolean showAssistant;

    public ZhuboFunctionVisibilityType1(boolean showAssistant) {
        this.showAssistant = showAssistant;
    }

    @Override
    public boolean hasFilter() {
        return true;
    }

    @Override
    public boolean hasAssistant() {
        return showAssistant;
    }

    @Override
    public boolean hasClarity() {
        return true;
    }

    @Override
    public boolean isPkVisible() {
        return true;
    }

    @Override
    public boolean isLinkMicVisible() {
        return true;
    }

    @Override
    public boolean isCameraVisible() {
        return true;
    }
}

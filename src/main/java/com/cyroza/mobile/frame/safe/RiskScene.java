package com.cyroza.mobile.frame.safe;

/** Scenes of the risk check that callers hand to {@link GDXRisk}. */
public final class RiskScene {

    /** A captcha before a protected request (the live room's coupon). */
    public static final String CAPTCHA_SCENE = "captcha";

    private RiskScene() {
    }
}

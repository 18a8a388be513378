package com.cyroza.mobile.frame.safe;

/** Scenes of the risk check that callers hand to {@link GDXRisk}. */
public final class RiskScene {

    /** A captcha before a protected request (the live room's coupon). */
    public static final String CAPTCHA_SCENE = "captcha";

    /** A captcha before a coupon pull that the server asked to check (the cart's coupons). */
    public static final String PULL_VOUCHER = "pull_voucher";
    public static final String RECEIVE_COUPON = "receive_coupon";

    private RiskScene() {
    }
}

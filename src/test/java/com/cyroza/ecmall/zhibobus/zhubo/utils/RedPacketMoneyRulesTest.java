package com.cyroza.ecmall.zhibobus.zhubo.utils;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The money rules behind the anchor's red packet form: its input's reading, its caps and the total shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RedPacketMoneyRulesTest {

    /**
     * An empty or non-numeric input reads as 0 (which the form refuses as 红包金额不能为0); a cap is passed only by
     * more than it, and an unreadable cap counts as 0; the total is rounded half up to two places.
     */
    @Test
    public void moneyRules() {
        RedPacketMoneyUtils.Companion utils = RedPacketMoneyUtils.Companion;
        assertEquals(0.0, utils.stringToDouble(""), 0.0);
        assertEquals(0.0, utils.stringToDouble("1.2.3"), 0.0);
        assertEquals(10.5, utils.stringToDouble("10.5"), 0.0);
        assertTrue(utils.isGreaterThanMaxMoney("200.01", "200"));
        assertFalse(utils.isGreaterThanMaxMoney("200", "200"));
        assertTrue(utils.isGreaterThanMaxMoney("0.01", "no cap"));
        assertEquals("0.13", utils.format(0.125, "0.00"));
        assertEquals("3", utils.format(2.5, "0"));
        assertEquals("10.00", utils.format(10, "0.00"));
    }
}

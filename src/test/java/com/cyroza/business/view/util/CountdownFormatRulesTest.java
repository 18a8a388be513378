package com.cyroza.business.view.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The red packet's countdown texts and its last-seconds switch. */
public class CountdownFormatRulesTest {

    /**
     * Hours drop out of every form; the seconds pad to two digits only after minutes; the clock always shows the
     * minutes, the short clock and the Chinese form only when there are any; the last five seconds run to 5.999.
     */
    @Test
    public void countdownTexts() {
        assertEquals("2分05秒", DurationFormatUtil.formatChineseDuration(3_725_000));
        assertEquals("5秒", DurationFormatUtil.formatChineseDuration(5_000));
        assertEquals("1:05", DurationFormatUtil.formatClockDuration(65_000));
        assertEquals("0:05", DurationFormatUtil.formatClockDuration(5_000));
        assertEquals("1:05", DurationFormatUtil.formatShortClockDuration(65_000));
        assertEquals("5", DurationFormatUtil.formatShortClockDuration(5_999));
        assertTrue(DurationFormatUtil.isUnderFiveSeconds(5_999));
        assertFalse(DurationFormatUtil.isUnderFiveSeconds(6_000));
        assertFalse(DurationFormatUtil.isUnderFiveSeconds(65_000));
        assertTrue(DurationFormatUtil.isUnderFiveSeconds(3_603_000));
    }
}

package cn.cyroza.staff.buss.guide.historylist.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The comparison by which the recommendation history's search refuses a start time after the end or after now. */
public class HistoryDateRulesTest {

    /**
     * compareDates answers 1 when the second time is earlier than the first (the search refuses it), 2 when the two
     * are the same minute (seconds are not read), 3 when the second is later, and 0 when a time does not parse.
     */
    @Test
    public void compareDates() {
        assertEquals(1, DateUtils.compareDates("2026-03-02 10:00", "2026-03-01 18:30"));
        assertEquals(2, DateUtils.compareDates("2026-03-02 10:00", "2026-03-02 10:00:59"));
        assertEquals(3, DateUtils.compareDates("2026-03-02 10:00", "2026-03-02 10:01"));
        assertEquals(3, DateUtils.compareDates("2020-03-02 10:00", DateUtils.formatNow()));
        assertEquals(0, DateUtils.compareDates("2026-03-02", "2026-03-02 10:01"));
    }
}

package cn.cyroza.staff.buss.createorder;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import cn.cyroza.staff.buss.createorder.createorder.utils.DateWeekFormatter;
import cn.cyroza.staff.buss.createorder.createrecord.utils.StringFlagParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The server's Y/true flags that decide a coupon's or a stock row's state, and the order form's dates with their weekday. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreateorderRulesTest {

    /** Y and true in any case are true; null, empty, N, 1 and any other word are false. */
    @Test
    public void serverFlags() {
        for (String yes : new String[] {"Y", "y", "true", "TRUE"}) {
            assertTrue(yes, StringFlagParser.isTrue(yes));
        }
        for (String no : new String[] {null, "", "N", "1", "yes"}) {
            assertFalse(no, StringFlagParser.isTrue(no));
        }
    }

    /** The delivery day's options read yyyy年MM月dd日 with their weekday from 周日 to 周六, in the list's order. */
    @Test
    public void deliveryDates() {
        ArrayList<java.util.Date> dates = new ArrayList<>();
        dates.add(new GregorianCalendar(2026, 2, 1).getTime());
        dates.add(new GregorianCalendar(2026, 2, 7).getTime());
        dates.add(new GregorianCalendar(2026, 2, 9).getTime());
        assertEquals(List.of("2026年03月01日[周日]", "2026年03月07日[周六]", "2026年03月09日[周一]"),
                new DateWeekFormatter().formatDateList(dates));
    }
}

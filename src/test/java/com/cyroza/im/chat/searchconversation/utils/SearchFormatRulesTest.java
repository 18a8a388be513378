package com.cyroza.im.chat.searchconversation.utils;

import android.app.Application;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/** The texts of a chat search's rows: a file's size and length, the message's time and the keyword's highlight. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchFormatRulesTest {

    /**
     * A file's size truncates to its unit (a negative one shows 0B); a length pads each field to two digits, with
     * hours from 3600 seconds on; a message of today shows its time, of yesterday 昨天, of this year its month and
     * day, of another year the year too; the keyword matches as a pattern, and one that is no pattern highlights
     * nothing.
     */
    @Test
    public void rowTexts() {
        assertEquals("0B", SearchFormatUtils.formatFileSize(-1));
        assertEquals("1023B", SearchFormatUtils.formatFileSize(1023));
        assertEquals("1KB", SearchFormatUtils.formatFileSize(1536));
        assertEquals("5MB", SearchFormatUtils.formatFileSize(5 * 1024 * 1024 + 1000));
        assertEquals("2GB", SearchFormatUtils.formatFileSize(2L * 1024 * 1024 * 1024));
        assertEquals("00:00", SearchFormatUtils.formatDuration(0));
        assertEquals("00:09", SearchFormatUtils.formatDuration(9));
        assertEquals("01:15", SearchFormatUtils.formatDuration(75));
        assertEquals("01:02:05", SearchFormatUtils.formatDuration(3725));

        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, 0);
        time.set(Calendar.MINUTE, 5);
        assertEquals("00:05", SearchFormatUtils.formatChatTime(time.getTimeInMillis()));
        time.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals("昨天", SearchFormatUtils.formatChatTime(time.getTimeInMillis()));
        time.add(Calendar.YEAR, -1);
        assertEquals(time.get(Calendar.YEAR) + "-" + (time.get(Calendar.MONTH) + 1) + "-" + time.get(Calendar.DAY_OF_MONTH),
                SearchFormatUtils.formatChatTime(time.getTimeInMillis()));

        assertEquals(2, spans(SearchFormatUtils.highlightKeyword("冰箱和冰柜", "冰.")));
        assertEquals(0, spans(SearchFormatUtils.highlightKeyword("冰箱(新", "(")));
        assertEquals(0, spans(SearchFormatUtils.highlightKeyword("冰箱", " ")));
    }

    private static int spans(SpannableString text) {
        return text.getSpans(0, text.length(), ForegroundColorSpan.class).length;
    }
}

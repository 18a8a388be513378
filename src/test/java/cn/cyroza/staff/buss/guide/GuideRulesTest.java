package cn.cyroza.staff.buss.guide;

import android.app.Application;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.cyroza.staff.buss.guide.buss.ui.dialog.price.PriceTextUtil;
import cn.cyroza.staff.buss.guide.historylist.util.DateUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The recommendation history's date comparison and the tool sheet's price texts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuideRulesTest {

    /**
     * compareDates answers 1 when the second time is earlier than the first (the history's search refuses it), 2 when
     * the two are the same minute (seconds are not read), 3 when the second is later, and 0 when a time does not parse.
     */
    @Test
    public void compareDates() {
        assertEquals(1, DateUtils.compareDates("2026-03-02 10:00", "2026-03-01 18:30"));
        assertEquals(2, DateUtils.compareDates("2026-03-02 10:00", "2026-03-02 10:00:59"));
        assertEquals(3, DateUtils.compareDates("2026-03-02 10:00", "2026-03-02 10:01"));
        assertEquals(3, DateUtils.compareDates("2020-03-02 10:00", DateUtils.formatNow()));
        assertEquals(0, DateUtils.compareDates("2026-03-02", "2026-03-02 10:01"));
    }

    /**
     * A text with ¥ or ￥ gets its first character bold at the given size, and the part after its first point that
     * size too; a text without a currency sign stays plain; an empty one leaves the view as it was.
     */
    @Test
    public void priceText() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        PriceTextUtil.setPriceText(view, "¥12.50", 16);
        assertEquals(List.of("0-1 size 16", "0-1 bold", "4-6 size 16"), spans(view));
        PriceTextUtil.setPriceText(view, "￥99", 16);
        assertEquals(List.of("0-1 size 16", "0-1 bold"), spans(view));
        PriceTextUtil.setPriceText(view, "12.50", 16);
        assertFalse(view.getText() instanceof Spanned && ((Spanned) view.getText()).getSpans(0, 5, Object.class).length > 0);
        PriceTextUtil.setPriceText(view, "", 16);
        assertEquals("12.50", view.getText().toString());
    }

    private static List<String> spans(TextView view) {
        Spanned text = (Spanned) view.getText();
        List<String> found = new ArrayList<>();
        for (Object span : text.getSpans(0, text.length(), Object.class)) {
            String where = text.getSpanStart(span) + "-" + text.getSpanEnd(span);
            if (span instanceof AbsoluteSizeSpan) {
                found.add(where + " size " + ((AbsoluteSizeSpan) span).getSize());
            } else if (span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.BOLD) {
                found.add(where + " bold");
            }
        }
        return found;
    }
}

/*
 * The tests add members to a group bean, run each member through pinyin unit setup and the
 * matcher, and render the group's member row with coloured spans for the matched parts. The helper
 * turns each span into brackets, so one expected string checks both which members matched and
 * which characters are highlighted.
 */
package com.cyroza.im.business.search;

import android.app.Application;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.cyroza.im.business.search.bean.DelegateSearchBean;
import com.cyroza.im.business.search.support.model.PinyinSearchUnit;
import com.cyroza.im.business.search.support.pinyin.PinyinMatcher;
import com.cyroza.im.business.search.support.pinyin.PinyinUnitInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The local search's match of a group's members: by the name's pinyin (whole syllables, first
 * letters, a syllable begun) or its text, the matched part highlighted in the group's row text.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void groupMembersByPinyin() {
        assertEquals("包含: [赵强]", members("zq"));
        assertEquals("包含: [赵强]", members("zhaoqiang"));
        assertEquals("包含: [赵强]", members("ZhaoQ"));
        assertEquals("包含: 赵[强]", members("qiang"));
        assertEquals("包含: [小李]", members("xiaol"));
        assertEquals("包含: 小李([Lee])", members("lee"));
        // "zx" matches neither member, so only the row's prefix remains.
        assertEquals("包含: ", members("zx"));
    }

    @Test
    @Config(application = Application.class)
    public void eachMatchedMemberHighlighted() {
        DelegateSearchBean group = new DelegateSearchBean(2, null);
        group.addMembers("500003", "赵强", null, null);
        group.addMembers("500004", "赵敏", null, null);
        for (PinyinSearchUnit unit : group.getMembers()) {
            // A length of one, with no matcher run, gives each member a one-character highlight,
            // so the span count below should equal the member count, two.
            unit.setLen(1);
        }
        group.setMatch_members(group.getMembers());
        SpannableStringBuilder text = group.getMemberSB(null);
        assertEquals(2, text.getSpans(0, text.length(), ForegroundColorSpan.class).length);
    }

    /** The group's row text for the members that the keyword matches, the highlighted part in brackets. */
    private static String members(String keyword) {
        DelegateSearchBean group = new DelegateSearchBean(2, null);
        group.addMembers("500003", "赵强", null, null);
        group.addMembers("100002", "小李", "Lee", null);
        List<PinyinSearchUnit> matched = new ArrayList<>();
        for (PinyinSearchUnit unit : group.getMembers()) {
            PinyinUnitInitializer.initUnit(unit);
            if (PinyinMatcher.match(unit, keyword)) {
                // When isMatch_ch is false, the highlight's start and length come from finding the
                // matched keyword in the unit's base data, rather than from the matcher's own
                // indexes.
                if (!unit.isMatch_ch()) {
                    unit.setStart_index(unit.getBaseData().indexOf(unit.getMatchKeyword().toString()));
                    unit.setLen(unit.getMatchKeyword().length());
                }
                matched.add(unit);
            }
        }
        group.setMatch_members(matched);
        SpannableStringBuilder text = group.getMemberSB(null);
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // Spans are walked from last to first, and each span's end is bracketed before its start.
        // This way an insertion never shifts the offsets of spans that are still to be handled.
        for (int i = spans.length - 1; i >= 0; i--) {
            int start = text.getSpanStart(spans[i]);
            int end = text.getSpanEnd(spans[i]);
            text.insert(end, "]").insert(start, "[");
        }
        return text.toString();
    }
}

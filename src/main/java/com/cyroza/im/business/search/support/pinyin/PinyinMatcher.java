package com.cyroza.im.business.search.support.pinyin;

import com.cyroza.im.business.search.support.model.PinyinSearchUnit;

/**
 * Matches a keyword against a unit's base text: as it stands (any case), else through the pinyin of
 * consecutive characters, each taken whole or by its first letter, the last one also by its
 * beginning (赵强: "zq", "zhaoqiang", "zhaoq"). A match through pinyin sets the unit's start,
 * length and matched text; a plain one only the matched text (match_ch false).
 */
public class PinyinMatcher {

    public static boolean match(PinyinSearchUnit unit, String keyword) {
        if (unit == null || unit.getBaseData() == null || keyword == null || keyword.isEmpty()) {
            return false;
        }
        String text = unit.getBaseData();
        unit.getMatchKeyword().setLength(0);
        int at = text.toLowerCase().indexOf(keyword.toLowerCase());
        if (at >= 0) {
            unit.setMatch_ch(false);
            unit.getMatchKeyword().append(text, at, at + keyword.length());
            return true;
        }
        if (unit.getPinyins().size() != text.length()) {
            PinyinUnitInitializer.initUnit(unit);
        }
        String key = keyword.toLowerCase();
        for (int start = 0; start < text.length(); start++) {
            int end = matchFrom(unit, start, key, 0);
            if (end > start) {
                unit.setMatch_ch(true);
                unit.setStart_index(start);
                unit.setLen(end - start);
                unit.getMatchKeyword().append(text, start, end);
                return true;
            }
        }
        return false;
    }

    /** The end of the characters from i whose pinyin spell key from k, -1 for none. */
    private static int matchFrom(PinyinSearchUnit unit, int i, String key, int k) {
        if (k == key.length()) {
            return i;
        }
        if (i == unit.getPinyins().size()) {
            return -1;
        }
        String pinyin = unit.getPinyins().get(i);
        if (pinyin.isEmpty()) {
            return -1;
        }
        if (key.startsWith(pinyin, k)) {
            int end = matchFrom(unit, i + 1, key, k + pinyin.length());
            if (end > 0) {
                return end;
            }
        }
        if (pinyin.startsWith(key.substring(k))) {
            return i + 1;
        }
        return key.charAt(k) == pinyin.charAt(0) ? matchFrom(unit, i + 1, key, k + 1) : -1;
    }
}

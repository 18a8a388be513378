package com.cyroza.im.business.search.support.pinyin;

import com.cyroza.im.business.search.support.model.PinyinSearchUnit;
import com.mx.im.history.utils.HanziToPinyin;

/**
 * Fills a unit's pinyin: one entry per character of its base text, lower case, the character
 * itself where it has no pinyin.
 */
public class PinyinUnitInitializer {

    public static void initUnit(PinyinSearchUnit unit) {
        if (unit == null || unit.getBaseData() == null) {
            return;
        }
        unit.getPinyins().clear();
        String text = unit.getBaseData();
        for (int i = 0; i < text.length(); i++) {
            String c = text.substring(i, i + 1);
            unit.getPinyins().add(HanziToPinyin.getInstance().get(c).get(0).target.toLowerCase());
        }
    }
}

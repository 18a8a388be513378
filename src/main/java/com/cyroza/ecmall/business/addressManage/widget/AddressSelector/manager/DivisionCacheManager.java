package com.cyroza.ecmall.business.addressManage.widget.AddressSelector.manager;

import cn.com.cyroza.dalmevan.utils.PinYinUtils;
import cn.cyroza.staff.buss.areaddress.bean.Division;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives each division of a loaded level the initial of its name's pinyin (firstPinyinCode) and
 * lists the initials of the level, in list order, each once, for the selector's letter bar.
 */
public class DivisionCacheManager {

    public void cacheDivisions(List<? extends Division> divisions) {
        if (divisions == null) {
            return;
        }
        for (Division division : divisions) {
            if (division.firstPinyinCode == null) {
                division.firstPinyinCode = PinYinUtils.getFirstLetter(division.divisionName);
            }
        }
    }

    public List<String> getPinyinLetters(List<? extends Division> divisions) {
        List<String> letters = new ArrayList<>();
        if (divisions != null) {
            for (Division division : divisions) {
                if (division.firstPinyinCode != null && !letters.contains(division.firstPinyinCode)) {
                    letters.add(division.firstPinyinCode);
                }
            }
        }
        return letters;
    }
}

package com.cyroza.im.chat.customexpression.utils;

import com.cyroza.im.chat.customexpression.model.CustomExpressionEntity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CustomExpressionSorter {

    /**
     * Sorts the given list in place, newest update time first. Items with equal times keep their
     * relative order.
     */
    public static void sortByUpdateTime(List<CustomExpressionEntity> list) {
        Collections.sort(list, new Comparator<CustomExpressionEntity>() {
            @Override
            public int compare(CustomExpressionEntity lhs, CustomExpressionEntity rhs) {
                return lhs.getUpdateTime() > rhs.getUpdateTime() ? -1
                        : (lhs.getUpdateTime() < rhs.getUpdateTime() ? 1 : 0);
            }
        });
    }
}

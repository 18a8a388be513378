/*
 * Orders conversations with the newest draft first: a larger draftTime sorts earlier, so drafts at
 * 9 and 5 come in that order. Equal draft times fall back to the larger realShowTime first, and
 * equal values on both give 0.
 */
package com.cyroza.im.manager;

import com.cyroza.im.model.entity.Conversation;

import java.util.Comparator;

class DraftTimeComparator implements Comparator<Conversation> {

    /*
     * int compare(Conversation o1, Conversation o2) 返回一个基本类型的整型，
     * 返回负数表示：o1 小于o2，
     * 返回0 表示：o1和o2相等，
     * 返回正数表示：o1大于o2。
     */
    public int compare(Conversation o1, Conversation o2) {
        long draftTime1 = o1.getDraftTime();
        long draftTime2 = o2.getDraftTime();
        if (draftTime1 == draftTime2){
            if (o1.getRealShowTime() == o2.getRealShowTime()){
                return 0;
            }else {
                return o1.getRealShowTime() < o2.getRealShowTime() ? 1 : -1;
            }
        }else {
            return o1.getDraftTime() < o2.getDraftTime() ? 1 : -1;
        }
    }
}

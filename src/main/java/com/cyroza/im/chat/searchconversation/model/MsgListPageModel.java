/*
 * Splits a list of search result beans into pages of 20, newest first, and hands them out one page
 * at a time. The constructor copies the items into its own list before sorting, so the caller's
 * list keeps its order. Call hasNextPage before getNextPage; each getNextPage call moves the
 * cursor forward.
 */
package com.cyroza.im.chat.searchconversation.model;

import com.cyroza.im.chat.searchconversation.utils.SearchFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgListPageModel<T extends SearchTextOrFileBaseItemBean> {
    private final int ONE_PAGE_SIZE = 20;
    private List<T> mMsgItemList = new ArrayList<>();
    private int listSize;
    private int pageCount;
    private int curPage = 0;

    /**
     * Page count is a ceiling division: 45 items give 45 / 20 = 2 with remainder 5, so 3 pages. A
     * null or empty list gives 0 pages.
     */
    public MsgListPageModel(List<T> list) {
        if (list == null || list.isEmpty()) {
            pageCount = 0;
            return;
        }
        mMsgItemList.addAll(list);
        SearchFormatUtils.sortByTimeDesc(mMsgItemList);
        listSize = mMsgItemList.size();
        pageCount = listSize / ONE_PAGE_SIZE;
        pageCount = listSize % ONE_PAGE_SIZE == 0 ?  pageCount: pageCount+ 1;
    }

    public boolean hasNextPage() {
        if (pageCount == 0) {
            return false;
        }
         return curPage < pageCount ? true : false;
    }

    /**
     * Returns null for an empty model or once every page has been handed out. For the third of 45
     * items, startIndex is 40 and endIndex 59 is clamped to 44, so the page holds 5 items.
     */
    public List<T> getNextPage() {
        if (pageCount == 0) {
            return null;
        }
        curPage++;
        if (curPage > pageCount) {
            return null;
        }
        List<T> list = new ArrayList<>();
        int startIndex = (curPage-1) * ONE_PAGE_SIZE;
        // last index of the page, inclusive
        int endIndex = curPage * ONE_PAGE_SIZE - 1;
        endIndex = endIndex <= ( listSize -1 ) ? endIndex : ( listSize -1 );

        for (int i = startIndex; i <= endIndex; i++) {
            list.add(mMsgItemList.get(i));
        }
        return list;
    }
}

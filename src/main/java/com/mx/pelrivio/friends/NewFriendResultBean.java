/*
 * Holds one page of friend requests together with the paging numbers a caller uses to decide
 * whether to load more.
 */
package com.mx.pelrivio.friends;

import java.util.List;

public class NewFriendResultBean {

    private int curPage = 1;
    private int totalPage = 0;

    private List<NewFriendBean> newFriendBeanList;

    public NewFriendResultBean(int curPage, int totalPage, List<NewFriendBean> newFriendBeanList) {
        this.curPage = curPage;
        this.totalPage = totalPage;
        this.newFriendBeanList = newFriendBeanList;
    }

    public boolean isFirstPage() {
        return 1 == curPage;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    /**
     * More pages exist while the total exceeds the current page: a total of 3 with current page 2
     * gives true, and current page 3 gives false.
     */
    public boolean isHasMoreData() {
        return this.totalPage > curPage;
    }

    public List<NewFriendBean> getNewFriendBeanList() {
        return newFriendBeanList;
    }

    public void setNewFriendBeanList(List<NewFriendBean> newFriendBeanList) {
        this.newFriendBeanList = newFriendBeanList;
    }
}

/*
 * Comment item with paging fields; the constructor starts isFirstLoad as true, and topId, pageSize
 * and moreText are plain strings.
 */
package com.cyroza.business.view.bean.domain;

public class BVSecondMoreCommnetDomain extends BVBaseCommentDomain {

    public String userId;
    //是否第一次加载
    public boolean isFirstLoad;

    public String topId;

    public String pageSize;

    public String moreText;

    public BVSecondMoreCommnetDomain() {
        this.isFirstLoad = true;
    }
}

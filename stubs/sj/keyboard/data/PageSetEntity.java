/*
 * Stand-in for the emoticon keyboard library's page set (no registry serves the library).
 */
package sj.keyboard.data;

import java.util.ArrayList;
import java.util.UUID;

/** A set of pages under one tool bar button (its icon), told apart by a uuid. */
public class PageSetEntity<T extends PageEntity> {
    protected final String uuid = UUID.randomUUID().toString();
    protected String mIconUri;
    protected boolean mIsShowIndicator = true;
    protected ArrayList<T> mPageEntityList = new ArrayList<>();

    public PageSetEntity() {
    }

    public String getUuid() {
        return uuid;
    }

    public String getIconUri() {
        return mIconUri;
    }

    public int getPageCount() {
        return mPageEntityList == null ? 0 : mPageEntityList.size();
    }

    public ArrayList<T> getPageEntityList() {
        return mPageEntityList;
    }

    public boolean isShowIndicator() {
        return mIsShowIndicator;
    }
}

package com.cyroza.social.circle.legacy.view.viewbean;

/**
 * A row of the search results; the class of the row picks its layout. Each keeps the keyword searched.
 */
public abstract class MultipleSearchBaseBean {
    private String searchKeyWord;

    public void setSearchKeyWord(String searchKeyWord) {
        this.searchKeyWord = searchKeyWord;
    }
}

/*
 * Declares recording, listing, clearing and single-keyword removal of search history, implemented
 * by SearchHistoryDao.
 */
package com.cyroza.ecmall.business.dao;

import java.util.ArrayList;

public abstract interface SearchHistoryInterface
{
  public abstract void addSearchHistory(String keywords);

  public abstract ArrayList<String> getSearchHistoryList(int limit);

  public abstract int removeAllHistory();

  public abstract boolean removeHistoryBykeyWords(String keywords);
}

/*
 * Stores search keywords in the search_history table of the database opened through DBOpenHelper,
 * with the time each was last added. Adding a keyword refreshes its timestamp and inserts a row
 * only when no existing row matched. Listing returns keywords newest first, up to a limit; removal
 * deletes one keyword or every row. Each method opens its own database handle and passes it to
 * DbCloseUtils.close in finally, and SQLException is caught and logged, so a failure yields an
 * empty list, zero or false.
 */
package com.cyroza.ecmall.business.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cyroza.ecmall.core.dao.DBOpenHelper;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.frame.common.DbCloseUtils;

import java.util.ArrayList;

public class SearchHistoryDao
  implements SearchHistoryInterface
{
  public static final String TAG = "SearchHistoryDao";
  private DBOpenHelper helper;

  public SearchHistoryDao(Context context)
  {
    this.helper = new DBOpenHelper(context);
  }

  @Override
  public void addSearchHistory(String keywords)
  {
    // Null or empty input returns before any database work; whitespace-only strings still pass and
    // are stored.
    if ((keywords == null) || (keywords.length() == 0))
      return;
    SQLiteDatabase database = null;
    try
    {
      database = this.helper.getWritableDatabase();
      ContentValues values = new ContentValues();
      values.put("timestamp", Long.valueOf(System.currentTimeMillis()));
      // Refresh the timestamp of an existing entry, insert a new one otherwise
      if (database.update("search_history", values, "keywords=?", new String[] { String.valueOf(keywords) }) <= 0)
      {
        // Reached only when the update matched no row, so a keyword is inserted just once;
        // repeated adds only move its timestamp.
        ContentValues insertValues = new ContentValues(2);
        insertValues.put("keywords", keywords);
        insertValues.put("timestamp", Long.valueOf(System.currentTimeMillis()));
        database.insert("search_history", null, insertValues);
      }
    }
    catch (SQLException e)
    {
      LogUtils.logError("SearchHistoryDao", "addSearchHistory: ERROR:" + e.getMessage());
    }
    finally
    {
      DbCloseUtils.close(null, database);
    }
  }

  @Override
  public ArrayList<String> getSearchHistoryList(int limit)
  {
    ArrayList list = new ArrayList();
    SQLiteDatabase database = null;
    Cursor cursor = null;
    try
    {
      // The limit is appended as text: "limit 0,10" skips zero rows and returns at most the ten
      // newest keywords; SQLite treats a negative count as no limit.
      String sql = "SELECT * FROM search_history order by timestamp desc limit 0," + limit;
      database = this.helper.getReadableDatabase();
      cursor = database.rawQuery(sql, new String[0]);
      // Looked up once before the loop, since every row shares the same column layout.
      int columnIndex = cursor.getColumnIndex("keywords");
      while (cursor.moveToNext())
        list.add(cursor.getString(columnIndex));
    }
    catch (SQLException e)
    {
      LogUtils.logError("SearchHistoryDao", "getSearchHistoryList() ERROR:" + e.getMessage());
    }
    finally
    {
      DbCloseUtils.close(cursor, database);
    }
    // Holds whatever rows were read before any SQLException, and is empty if the query failed at
    // once.
    return list;
  }

  @Override
  public int removeAllHistory()
  {
    int count = 0;
    SQLiteDatabase database = null;
    try
    {
      database = this.helper.getWritableDatabase();
      // A null where clause deletes every row, and the count of deleted rows is returned; it stays
      // 0 on failure.
      count = database.delete("search_history", null, new String[0]);
    }
    catch (SQLException e)
    {
      LogUtils.logError("SearchHistoryDao", "removeAllHistory():" + e.getMessage());
    }
    finally
    {
      DbCloseUtils.close(database);
    }
    return count;
  }

  @Override
  public boolean removeHistoryBykeyWords(String keywords)
  {
    // TextUtils.isEmpty covers both null and "", so no database is opened for them.
    if (TextUtils.isEmpty(keywords))
      return false;
    boolean removed = false;
    SQLiteDatabase database = null;
    try
    {
      database = this.helper.getWritableDatabase();
      // True only when at least one row matched the keyword exactly.
      if (database.delete("search_history", "keywords = ? ", new String[] { keywords }) > 0)
        removed = true;
    }
    catch (SQLException e)
    {
      LogUtils.logError("SearchHistoryDao", "deleteSearchHistory: ERROR:" + e.getMessage());
    }
    finally
    {
      DbCloseUtils.close(database);
    }
    return removed;
  }
}

/*
 * Loads up to ten search history entries off the main thread through the given DAO and hands them
 * to a listener. onPreExecute calls onStart on the UI thread, doInBackground runs
 * loadSearchHistory, and onPostExecute passes the list to deliverResult back on the UI thread.
 * Subclasses can override the two protected steps.
 */
package com.cyroza.ecmall.business.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.cyroza.ecmall.business.dao.SearchHistoryInterface;
import com.cyroza.ecmall.core.util.LogUtils;

import java.util.ArrayList;

public class SearchHistoryTask  extends AsyncTask<Void, Void,ArrayList<String>>{
	private Context context;
	private SearchHistoryInterface historyDao;
	private OnSearchResultListener listener = null;
	public SearchHistoryTask(Context context,OnSearchResultListener listener,SearchHistoryInterface historyDao){
		this.context = context;
		this.listener = listener;
		this.historyDao = historyDao;
	}
	@Override
	protected void onPreExecute() {
		if(listener != null){
			listener.onStart();
		}
	}
	@Override
	protected ArrayList<String> doInBackground(Void... params) {
		 // Runs on a background thread, so the DAO query does not block the UI.
		 return loadSearchHistory(params);
	}
	@Override
	protected void onPostExecute(ArrayList<String> result) {
		deliverResult(result);
	}
	
	protected ArrayList<String> loadSearchHistory(Void...params){
		ArrayList<String> list = null;
		try {
			// The argument caps the list at ten entries.
			list = historyDao.getSearchHistoryList(10);
		} catch (Exception e) {
			LogUtils.logDebug("SearchHistoryTask","获取搜索历史发生错误：" + e.getMessage());
			e.printStackTrace();
		}
		return list;
	}
	
	protected void deliverResult(ArrayList<String> result) {
		// A null listener makes the task load the history and drop the result.
		if(listener != null){
			listener.onResult(result);
		}
	}
	
	public static interface OnSearchResultListener{
		void onStart();
		void onResult(ArrayList<String> result);
	}
}

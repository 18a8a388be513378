/*
 * Starts file downloads through downloader and finishes them. download runs an AsyncTask that
 * reuses or creates the downloader for the URL and prepares its byte ranges off the main thread;
 * onPostExecute records the sizes and starts the transfer threads. When a transfer thread posts a
 * completion message, the handler renames the .tmp file, reports SUCCESS at 100 to the callback
 * and drops every record for that URL.
 */
package com.cyroza.im.manager.attach.download;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.db.download.DownLoadInfoRepository;
import com.cyroza.im.model.listener.IProgressCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class downloadMain {

	/**
	 * Keyed by URL and guarded by synchronized blocks, since the AsyncTask reads and writes it in
	 * the background while the handler removes entries.
	 */
	private Map<String, downloader> downloaders = new HashMap<String, downloader>();
	private Map<String,dwInfo> downloadInfos = new HashMap<String,dwInfo>();
	private DownLoadInfoRepository dao = null;
	private IProgressCallBack callback;
	//单例
	private static downloadMain instance ;
    public static  downloadMain getInstance(){
    	if(instance==null)
    		instance= new downloadMain();
    	return instance;
    }

    public downloadMain()
    {
    	dao = new DownLoadInfoRepository();
    }

	/**
	 * Built with no looper argument, so messages are handled on the looper of the thread that
	 * created this instance.
	 */
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			// 文件下载完成
			case 2:
				String [] str = (String[])msg.obj;
				String urlString  = str[0];
				String localPath = str[1];
				if(downloadInfos.get(urlString)!=null)
				{
					File f = new File(localPath);
					if(f.exists())
					{
					    File newF = new File(localPath.replace(".tmp", ""));
						f.renameTo(newF);
					}
					if(callback!=null)
						callback.progress(ProgressState.SUCCESS.ordinal(), 100, urlString);
					synchronized (downloaders) {
					downloaders.get(urlString).clearRecords(urlString);
					downloaders.get(urlString).setIdle();
					downloaders.remove(urlString);
					}
					downloadInfos.remove(urlString);
                    callback = null;
				}
				
				break;
			}
		}

	};

	public void download(String urlString,String localPath, IProgressCallBack callback){
		this.callback = callback;
		// Data lands in localPath plus .tmp and is renamed only on completion; the third task
		// argument fixes the thread count at 1.
		String tpPath=localPath+".tmp";
		new DownloadTask().execute(urlString,tpPath,"1");
	
	}
	
	class DownloadTask extends AsyncTask<String, Void, LoadInfo>{
		String urlstr =null;
		downloader loader = null;
		@Override
		protected LoadInfo doInBackground(String... params) {
				 urlstr = params[0];
		         String localPath = params[1];
				 int  downthreadCount = Integer.parseInt(params[2]);
		
		        // Lookup and insert share one lock so that tasks for the same URL share one
		        // downloader; one already downloading yields null and nothing is started.
		        synchronized (downloaders) {
		        loader = downloaders.get(urlstr);
			    if (loader == null) {
									// 如果DownLoader不存在，说明是第一次下载，或者已经下载结束.注意：已经下载结束的下载信息和下载的临时文件在上次下载完成之后就已经删除了
					loader = new downloader( urlstr, localPath,
							downthreadCount,dao, handler);
					downloaders.put(urlstr, loader);
			    }
			
			    if(loader.isDownloading())
				  return null;
		        }
		
			return loader.prepareDownload();
		}

		@Override
		protected void onPostExecute(LoadInfo result) {
			if (result != null) {
				dwInfo info = new dwInfo();
				info.fileSize = result.getFileSize();
				info.compSize = result.getComplete();
				downloadInfos.put(urlstr, info);
				loader.startThreads();
			} 
		}
		
	}
	class dwInfo
	{
		public int fileSize;
		public int compSize;
	}

}

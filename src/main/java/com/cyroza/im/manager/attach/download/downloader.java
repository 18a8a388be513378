/*
 * Downloads one URL into a single file split into byte ranges. prepareDownload either fetches the
 * length, pre-sizes the file and saves threadCount ranges through the repository, or reloads the
 * saved ranges to resume. startThreads then submits one MyThread per range to CacheExecutors. Each
 * MyThread requests what is left of its range, writes it at the matching file offset, saves its
 * progress after every chunk and finally posts a message with what 2 carrying the URL and path to
 * the supplied handler.
 */
package com.cyroza.im.manager.attach.download;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cyroza.im.db.download.DownLoadInfoRepository;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.model.inner.XDownLoadInfo;
import com.cyroza.im.thread.CacheExecutors;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class downloader {

	private int threadCount;
	private String urlstring=null;
	private Handler handler = null;
	private String filePath;
	/**
	 * Holds INIT or DOWNLOADING; startThreads and isDownloading read it and setIdle resets it.
	 */
	private int state = 1;
	private static final int INIT = 1;
	private static final int DOWNLOADING = 2;
    private int totalSize;
	private List<XDownLoadInfo> infos;

	private DownLoadInfoRepository dao = null;

	public downloader(String url,
			String filePath,
			int threadCount, DownLoadInfoRepository dao, Handler handler) {
		this.urlstring = url;
		this.filePath = filePath;
		this.threadCount = threadCount;
		this.handler = handler;
		this.dao = dao;
	}

	public boolean isDownloading() {
		return state == DOWNLOADING;
	}

	//获取文件Info
	public LoadInfo prepareDownload() {
      LoadInfo loadInfo = null;
	  if (hasNoRecord(urlstring)) { // 首先查询数据库中是否存在相应的下载记录
         fetchFileLength();//获取文件大小
         // totalSize is 0 or less when the length is unknown (getContentLength gives -1) or the
         // request failed before it was set; then no records are made.
         if (totalSize <= 0) {
            return null;
         }
		 //开始分配DownLoadInfo<Info>,此Info用于不同线程到入库和读取进度等信息
		 int range =  totalSize/threadCount;
		 infos = new ArrayList<XDownLoadInfo>();
 		 XDownLoadInfo info = null;
		 // The last range absorbs the remainder, e.g. 1000 bytes over 3 threads gives range 333
		 // and ranges 0-332, 333-665 and 666-999.
		 for (int i = 0; i < threadCount - 1; i++) {
			info = new XDownLoadInfo(i, i * range, (i + 1) * range - 1,0, urlstring);
			infos.add(info);
		 }
	    info = new XDownLoadInfo(threadCount - 1, (threadCount - 1)* range, totalSize - 1, 0, urlstring);
	    infos.add(info);
		dao.saveDownLoadInfos(infos);
		loadInfo = new LoadInfo(totalSize, 0, urlstring);
     	} else {//如果已经存在分配好的部分或全部下载信息,直接去读取,然后接续下载
		   infos = dao.getDownLoadInfo2(urlstring);
		   int size =0;
		   int compeleteSize = 0;
		   // On resume the total is rebuilt from the saved ranges, e.g. 0-332, 333-665 and 666-999
		   // add up to 333+333+334 = 1000 bytes.
		   for (XDownLoadInfo info : infos) {
			     compeleteSize += info.getCompeleteSize();
			     size += info.getEndPos() - info.getStartPos() + 1;
		   }
		   loadInfo = new LoadInfo(size, compeleteSize, urlstring);
	}
    return loadInfo;
  }

   //获取文件大小
   private void fetchFileLength() {
	   try {
		   URL url_1 = new URL(urlstring);
		   HttpURLConnection conn_1 = (HttpURLConnection)url_1.openConnection();
		   conn_1.setRequestMethod("GET");
		   totalSize = conn_1.getContentLength();
           File f = new File(filePath);
           if(!f.exists()) f.createNewFile();
           // The file is pre-sized to the full length so each range can be written at its own
           // offset.
           if(totalSize >0) {
			   RandomAccessFile randOut = new RandomAccessFile(f, "rwd");
			   randOut.setLength(totalSize);
			   randOut.close();
		  }
	   	 conn_1.disconnect();
	    }catch(Exception e){
	   	e.printStackTrace();
	   	ImLogger.logErrorWithThrowable(" exception e: ",e);
	   }
	}

   //查询是否不存在下载信息
	private boolean hasNoRecord(String url) {
		return !dao.hasDownLoadInfo(url);
	}

    //开启多线程下载
	public void startThreads() {
		if (infos != null) {
			// Stops a second call from starting a duplicate set of runnables.
			if (state == DOWNLOADING) {
				return;
	    	}
			state = DOWNLOADING;
			for (XDownLoadInfo info : infos) {

			MyThread t = new MyThread(info.getThreadId(), info.getStartPos(),
						info.getEndPos(), info.getCompeleteSize(),
						info.getUrl());
			    CacheExecutors.getInstance().execute(t);
			}
	    }
	}

   //清除下载信息
	public void clearRecords(String str) {
		dao.deleteDownInfoByUrl2(str);
	}

	//将下载状态置为初始状态
	public void setIdle() {
		state = INIT;
	}

	//下载线程
	public class MyThread implements Runnable {
		/**
		 * compeleteSize starts from the saved progress of this range and grows as chunks arrive.
		 */
		private int threadId;
		private int startPos;
		private int endPos;
		private int compeleteSize;
		private String urlstr;
		public MyThread(int threadId, int startPos, int endPos,
				int compeleteSize, String urlstr) {
			this.threadId = threadId;
			this.startPos = startPos;
			this.endPos = endPos;
			this.compeleteSize = compeleteSize;
			this.urlstr = urlstr;
		}

		@Override
		public void run() {
			HttpURLConnection conn = null;
			RandomAccessFile randOut = null;
			InputStream inStream = null;
			try {
				URL url = new URL(this.urlstr);
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				// Resumes at startPos + compeleteSize, e.g. start 333 with 100 bytes done requests
				// bytes=433-665.
				conn.setRequestProperty("Range", "bytes=" + (startPos + compeleteSize) + "-" + endPos);
				// A 200 reply carries the whole file, so it is accepted only when this request
				// starts at byte 0; otherwise a 206 partial reply is required.
				if ((conn.getResponseCode() == HttpURLConnection.HTTP_OK && startPos + compeleteSize == 0)
						|| conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
					randOut = new java.io.RandomAccessFile(filePath, "rwd");
					randOut.seek(startPos + compeleteSize);//要下载的文件指针
					inStream = conn.getInputStream();
					byte[] buffer = new byte[1024 * 20];//设置每次存入文件中的大小
					String [] str = new String[2];
					int length = 0;
					while ((length = inStream.read(buffer)) != -1) {
						randOut.write(buffer, 0, length);//把内存中的数据写到磁盘文件中
						compeleteSize += length;//同时累计已经写过的大小
						//记录当前线程的下载进度
						dao.updateDownLoadInfo2(threadId, compeleteSize, urlstr);
						Log.i("downloader", "downloader progress:" + compeleteSize);
						//收到暂停下载消息后退出下载
						if (state == 3) {
							return;
						}


					}
					randOut.close();
				    inStream.close();
					Message obj = Message.obtain();
					obj.what = 2;
					str[0] = urlstr;
					str[1] = filePath;
					obj.obj = str;
					handler.sendMessage(obj);

				} else {
					//清除下载记录并重置状态
					clearRecords(this.urlstr);
					setIdle();
					Log.e("downloader", "error connection.getResponseCode:" + conn.getResponseCode());
				}
			} catch (Exception e) {
				e.printStackTrace();
				ImLogger.logErrorWithThrowable(" exception e: ",e);
			} finally {
				try {
					if (randOut != null) randOut.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					if (inStream != null) inStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (conn != null) conn.disconnect();
			} 

		}

	}
}

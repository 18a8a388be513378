/*
 * Reads and writes one cached page file per URL and copies HTTP responses into a PageCache bean.
 * The constructor fixes the cache directory from CachePaths.getPageDir. loadCache fills a bean
 * from the file on disk, and updateFromResponse overwrites the bean's content and time with server
 * data. save then writes the bytes and stamps the file's modification time with the server's
 * last-modified value. The read, write and time lookups are synchronized on the store instance, so
 * they serialize only for callers sharing one store.
 */
package com.cyroza.mobile.weex.core.cache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.cyroza.mobile.weex.core.bean.PageCache;
import com.cyroza.mobile.weex.core.util.FileUtils;
import com.taobao.weex.common.WXResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class PageCacheStore {
  private static final String TAG = "com.cyroza.mobile.weex.core.b.a";
  private String url;
  private String cacheDir;
  private Uri uri;

  public PageCacheStore(Context context, String url) {
    this.uri = Uri.parse(url);
    this.url = url;
    this.cacheDir = CachePaths.getInstance().getPageDir(context, this.url);
    Log.d(TAG, "mCacheDir = " + this.cacheDir);
  }

  public PageCache loadCache() {
    PageCache cacheBean = new PageCache();
    if(uri == null || TextUtils.isEmpty(url)){
      return cacheBean;
    }
    int startIndex = url.lastIndexOf(File.separator) + 1;
    int endIndex;
    if (TextUtils.isEmpty(uri.getQuery())) {
      // 当没有带参数时
      endIndex = url.length();
    } else {
      // 带参数时，过滤
      endIndex = url.lastIndexOf("?");
    }
    if (endIndex <= startIndex) {
      return cacheBean;
    }

    String fileName = url.substring(startIndex, endIndex);
    String host = uri.getHost();

    File cacheFile = resolveFile(cacheDir, fileName);
    // When the file does not exist yet, the content is empty and the time is 0, but the bean still
    // carries the target file and directory for a later save.
    File cacheFileDir = (cacheFile == null ? new File("") : cacheFile.getParentFile());
    String cacheFilePath = (cacheFile == null ? "" : cacheFile.getAbsolutePath());

    cacheBean.setHost(host);
    cacheBean.setCacheFile(cacheFile);
    cacheBean.setCacheFilePath(cacheFilePath);
    cacheBean.setCacheDir(cacheFileDir);
    cacheBean.setContent(readContent(cacheFile).getBytes());
    cacheBean.setLastModify(getLastModified(cacheFile));
    Log.d(TAG, "cacheBean = " + cacheBean);
    return cacheBean;
  }

  private File resolveFile(String cacheDir,String fileName){
    File file = null;
    if (!TextUtils.isEmpty(fileName)) {
      file = new File(cacheDir, fileName);
    }
    return file;
  }

  /**
   * http更新
   * @param response http响应
   * @param res  业务方对象
   */
  public void updateFromResponse(WXResponse response,PageCache res) {
    if(response == null || res == null){
      return ;
    }
    // Stores the raw response bytes. The time falls back to 0 when the last-modified header is
    // absent or cannot be parsed.
    res.setContent(response.originalData);
    if (response != null && response.extendParams != null) {
      res.setLastModify(parseHttpDate((String) response.extendParams.get("last-modified")));
    }
  }



  /**
   * 缓存写入
   * @param cacheBean 业务封装
   */
  public void save(PageCache cacheBean) {
    if(cacheBean == null){
      return;
    }
    try {
      // Without a target directory, nothing is written.
      if(cacheBean.getCacheDir() == null){
        return ;
      }
      if (!cacheBean.getCacheDir().exists()) {
        cacheBean.getCacheDir().mkdirs();
      }
      // The write must come first: writing resets the modification time, and applyLastModified
      // does nothing if the file is absent.
      writeContent(cacheBean);
      applyLastModified(cacheBean);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 写页面
   * @param cacheBean 业务自定义缓存对象
   */
  public synchronized void writeContent(PageCache cacheBean) {
    try {
      // The bytes are decoded only to test for emptiness; empty content leaves any existing file
      // untouched, and the raw bytes, not the decoded string, are written.
      String content = new String(cacheBean.getContent(), "UTF-8");
      if (TextUtils.isEmpty(content)) {
        Log.d(TAG, "http cache content is empty");
        return;
      }

      File file = cacheBean.getCacheFile();
      if(file == null){
        return ;
      }
      if (!file.getParentFile().exists()) {
        file.getParentFile().mkdirs();
      }
      // The old file is deleted, then a fresh file is written with the full byte array.
      if (file.exists()) {
        file.delete();
      }
      byte[] bytes = cacheBean.getContent();
      FileOutputStream fos = new FileOutputStream(file);
      try {
        fos.write(bytes);
      } finally {
        fos.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * 设置文件修改时间
   * @param cacheBean
   */
  public void applyLastModified(PageCache cacheBean) {
    if(cacheBean.getCacheFile() == null){
      Log.d(TAG, "cacheFile is null");
      return;
    }
    if (cacheBean.getCacheFile().exists()) {// 设置文件修改时间
      Log.d(TAG, "getLastModify = " + cacheBean.getLastModify());
      // lastModify is in epoch milliseconds; 0 comes from a missing or unparsed server time.
      cacheBean.getCacheFile().setLastModified(cacheBean.getLastModify());
    } else {
      Log.d(TAG, "currentCacheFile didn't exist");
    }
  }
  /**
   * 获取缓存文件修改时间
   * @param cacheFile 业务方缓存文件
   * @return ms
   */
  public synchronized long getLastModified(File cacheFile) {
    // Stays 0 for a null or missing file; loadCache stores that value as the bean's time.
    long lastModify = 0;
    try {
      if (cacheFile != null && cacheFile.exists()) {
        cacheFile.setReadable(true);
        lastModify = cacheFile.lastModified();
        Log.d(TAG, "lastModify = " + cacheFile.lastModified());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return lastModify;
  }

  /**
   * 读页面
   * @param cacheFile 业务方缓存文件
   * @return 文件的String内容
   */
  public synchronized String readContent(File cacheFile) {
    // Returns an empty string for a null or missing file; otherwise FileUtils reads the whole
    // file.
    return cacheFile != null && cacheFile.exists() ? FileUtils.readFile(cacheFile.getAbsolutePath()) : "";
  }

  /**
   * 日期格式化
   * @param dateHeader http响应的last-modified值
   */
  private long parseHttpDate(String dateHeader) {
    try {
      if (TextUtils.isEmpty(dateHeader)) {
        return 0;
      }
      // Parses the HTTP date form of day name, day, month, year, time and zone, using English
      // names. The result is epoch milliseconds, or 0 for empty or unparseable input. A new
      // formatter is built on each call because SimpleDateFormat is not thread-safe.
      DateFormat serverDateFormat = new SimpleDateFormat(
          "EEE, d MMM yyyy HH:mm:ss z", Locale.ENGLISH);
      return serverDateFormat.parse(dateHeader).getTime();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
  }
}

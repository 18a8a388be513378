/*
 * Builds the on-disk locations for cached Weex pages and downloaded zip packages, all under the
 * app-private weex and zcache directories. Page and host directories are named by a HashUtils
 * digest of part of the URL, so arbitrary URL text becomes a single folder name. Versioned paths
 * join the host, path and version strings directly, without hashing. A lazily created singleton
 * serves every caller and holds no other state.
 */
package com.cyroza.mobile.weex.core.cache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.cyroza.mobile.weex.core.util.HashUtils;

import java.io.File;

public class CachePaths {
  private static String TAG = "com.cyroza.mobile.weex.core.b.b";

  public static CachePaths getInstance() {
    if (instance == null) {
      synchronized (CachePaths.class) {
        if (instance == null) {
          instance = new CachePaths();
        }
      }
    }
    return instance;
  }

  private static CachePaths instance;

  private CachePaths() {

  }

  /**
   * 获取页面根目录，末尾带 ”/“
   * @return weex/{路径摘要}/
   */
  public String getPageDir(Context context, String url) {
    StringBuffer dir = new StringBuffer(getWeexDir(context));
    if (!dir.toString().endsWith(File.separator)) {
      dir.append(File.separator);
    }
    dir.append(buildPathFromUrl(url)).append(File.separator);
    return dir.toString();
  }

  /**
   * 获取weex根目录
   * @return
   */
  private String getWeexDir(Context context) {
    // Context.getDir creates the directory when it is absent, so callers can build paths under it
    // straight away.
    return context.getDir("weex", Context.MODE_PRIVATE).getAbsolutePath();
  }

  /**
   * url需要转成不易重复的文件名
   * @param url
   * @return
   */
  private String buildPathFromUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return null;
    }
    Uri uri = Uri.parse(url);
    if (uri == null) {
      return null;
    }
    String host = uri.getHost();
    if (TextUtils.isEmpty(host)) {
      return null;
    }
    int startIndex = url.indexOf(host) + host.length() + 1;
    int endIndex = url.lastIndexOf(File.separator);
    if (endIndex < startIndex) {
      return null;
    }
    String path = url.substring(startIndex, endIndex);
    Log.d(TAG, "path = " + path);
    return HashUtils.digestString(path);
  }

  /**
   * 1、以url的路径作为目录名，经摘要后使用
   * 2、路径不能为空，路径存储时目录不能以/开头或者结尾
   */
  private String toSafeDirName(String url) {
    // Fixed fallback name, digested like any other, used when the parsed path is empty.
    String path = "Gome";
    String host = url;
    Log.d(TAG, "host = " + host);
    if (!TextUtils.isEmpty(host)) {
      // A bare host such as a.com has no scheme, so Uri treats the whole string as the path, and
      // that string becomes the name.
      Uri uri = Uri.parse(host);
      String p = uri.getPath();
      Log.d(TAG, "p = " + p);
      // One leading and one trailing separator are removed before digesting, so /app/ becomes app.
      if (!TextUtils.isEmpty(p) && p.startsWith(File.separator)) {
        p = p.substring(1);
      }
      if (!TextUtils.isEmpty(p) && p.endsWith(File.separator)) {
        p = p.substring(0, p.length() - 1);
      }
      Log.d(TAG, "p = " + p);
      if (!TextUtils.isEmpty(p)) {
        path = p;
      }
    }
    Log.d(TAG, "1path = " + path);
    return HashUtils.digestString(path);
  }

  /**
   * 获取版本缓存目录：zcache/{hostname}/{path}/{versionName}
   * @param versionName 版本名称
   * @return 全路径
   */
  public String getVersionedPath(Context context, String hostname,
      String versionName, float path) {
    // Unlike the page directory, these parts are joined unhashed; the float path is appended as
    // Float.toString text, so 1 gives 1.0.
    StringBuffer sbPath = new StringBuffer(getZcacheDir(context));
    sbPath.append(File.separator)
        .append(hostname)
        .append(File.separator)
        .append(path)
        .append(File.separator)
        .append(versionName);
    return sbPath.toString();
  }

  /**
   * weex/{hostname}/{version}
   * @param hostname
   * @param versionName
   * @return
   */
  public String getWeexVersionDir(Context context,String hostname, float versionName) {
    // The float version is appended as text, so 2.0f becomes 2.0; hostname is used as given, not
    // digested.
    StringBuffer buffer = new StringBuffer(getWeexDir(context));
    buffer.append(File.separator)
        .append(hostname)
        .append(File.separator)
        .append(versionName);
    return buffer.toString();
  }

  /**
   * 获取zcache存储的目录
   * @return
   */
  public String getZcacheDir( Context ctx) {
    return ctx.getDir("zcache", Context.MODE_PRIVATE).getAbsolutePath();
  }

  /**
   * 获取zip包存放本地的路径
   * @param hostName 域名
   * @param fileName zip文件名字，例如 1.0.3.zip
   * @return
   */
  public String getZipDir(Context context, String hostName, String fileName) {
    // The host folder is the digest from toSafeDirName, the same name getHostDir uses under the
    // weex root.
    String dhost = toSafeDirName(hostName);

    StringBuffer buffer = new StringBuffer(getZcacheDir(context));
    buffer.append(File.separator)
        .append(dhost)
        .append(File.separator)
        .append(fileName);
    Log.d(TAG, "zipDir = " + buffer.toString());
    return buffer.toString();
  }

  /**
   * 获取地址域名解压的根目录（包括版本目录）
   * @param ctx
   * @param hostName
   * @return weex/{hostName摘要}
   */
  public String getHostDir(Context ctx, String hostName) {
    String dHostName = toSafeDirName(hostName);
    StringBuffer buffer = new StringBuffer(getWeexDir(ctx));
    buffer.append(File.separator)
        .append(dHostName);
    return buffer.toString();
  }

  /**
   * 从文件地址中得到zip文件名
   * @param path 网络路径地址
   * @return xxxx.zip
   */
  public String getZipFileName(String path) {
    String version = null;
    if (!TextUtils.isEmpty(path) && path.endsWith(".zip")) {
      version = "";
      int v = path.lastIndexOf(File.separatorChar);
      if(v < 0) {
        return version;
      }
      version = path.substring(v + 1, path.length());
    }
    return version;
  }

}

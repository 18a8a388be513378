/*
 * Keeps the plugin list in memory and mirrors it to a JSON file named pluginListData in the
 * app-private zcache directory. load must run first: it sets the context and the file path, and if
 * the file exists it parses it with fastjson into the in-memory model.
 */
package com.cyroza.mobile.weex.core.cache;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.cyroza.mobile.weex.core.bean.PluginListModel;
import com.cyroza.mobile.weex.core.util.FileUtils;

import java.io.File;

public class PluginListCache {
  private static final String TAG = "com.cyroza.mobile.weex.core.b.c";

  private static PluginListCache instance;
  public static PluginListCache getInstance(){
    if(instance == null){
      synchronized (PluginListCache.class){
        if(instance == null){
          instance = new PluginListCache();
        }
      }
    }
    return instance;
  }

  private PluginListCache(){

  }

  private PluginListModel pluginList;
  private String cachePath;
  private Context context;
  /**
   * When no file exists yet, pluginList is left unchanged, which is null on first use.
   */
  public void load(Context context){
    this.context = context;
    File cacheDir = this.context.getDir("zcache", Context.MODE_PRIVATE);
    cachePath = cacheDir.getAbsolutePath()+File.separator+"pluginListData";
    Log.d(TAG, "mPluginListCachePath = "+cachePath);
    File cachFile = new File(cachePath);
    if(cachFile.exists()){
      String localPluginListData = FileUtils.readFile(cachePath);
      Log.d(TAG, "localPluginList = "+localPluginListData);
      pluginList =  JSON.parseObject(localPluginListData,PluginListModel.class);
    }
  }

  public PluginListModel getPluginList(){
    return pluginList;
  }
  /**
   * Memory is updated before disk, so getPluginList returns the new list even if the write fails;
   * cachePath is set only by load.
   */
  public void savePluginList(PluginListModel pluginListData){
    this.pluginList = pluginListData;
    FileUtils.writeFile(JSON.toJSONString(pluginListData).getBytes(),cachePath);
  }
}

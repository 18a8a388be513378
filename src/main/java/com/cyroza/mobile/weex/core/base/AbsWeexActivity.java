/*
 * Base activity that owns one Weex SDK instance and hosts its rendered view. onCreate builds the
 * instance, and each later lifecycle callback is forwarded to it. A subclass sets the container,
 * then calls renderPageByURL to load a bundle from assets or over HTTP. The instance reports back
 * through the render listener methods, which put the root view into the container and record
 * success in mRenderSuccess.
 */
package com.cyroza.mobile.weex.core.base;

import android.graphics.PixelFormat;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.utils.WXFileUtils;

import java.util.HashMap;
import java.util.Map;

public class AbsWeexActivity extends AppCompatActivity implements IWXRenderListener {

  private static final String TAG = AbsWeexActivity.class.getName();
  public static final String LOAD_JS_EXCEPTION = "load_js_exception";

  /**
   * Created in onCreate and replaced or cleared by createWeexInstance and destoryWeexInstance; the
   * lifecycle methods skip it while it is null.
   */
  protected WXSDKInstance mInstance;
  private ViewGroup mWeexContainer;

  private static final String WEEX_PAGE = "weex-page";
  /**
   * Set to true on render or refresh success and never set back to false in this class.
   */
  protected boolean mRenderSuccess = false;

  public void setContainer(ViewGroup container) {
    mWeexContainer = container;
  }


  /**
   * 创建Weex实例
   */
  protected void createWeexInstance() {
    Log.d(TAG, "createWeexInstance");
    // Tears down any previous instance first, so only one instance at a time has this activity as
    // its listener.
    destoryWeexInstance();
    mInstance = new WXSDKInstance(this);
    mInstance.registerRenderListener(this);
  }

  /**
   * 销毁weex实例
   */
  protected void destoryWeexInstance() {
    if (mInstance != null) {
      // Detaches this activity as listener before the instance is destroyed, so no later callback
      // reaches it.
      mInstance.registerRenderListener((IWXRenderListener)null);
      mInstance.destroy();
      mInstance = null;
    }
  }

  /**
   * Weex 页面渲染
   * @param url   页面地址
   * @param jsonInitData  页面启动默认数据
   */
  protected void renderPageByURL(String url, String jsonInitData) {
    Log.d("GWeexActivity","renderPageByURL");
    // A missing container is only logged and rendering still proceeds; onViewCreated then has
    // nowhere to add the view.
    if (mWeexContainer == null) {
      Log.d(TAG, "Can't render page, container is null");
    }
    if (TextUtils.isEmpty(url)) {
      Log.d(TAG, "weex page url is empty, url = " + url);
      return;
    }
    // Empty init data is only logged and is passed through unchanged.
    if (TextUtils.isEmpty(jsonInitData)) {
      Log.d(TAG, "weex page init json data is empty, jsonInitData = " + jsonInitData);
    }
    Map<String, Object> options = new HashMap<String, Object>();
    options.put("bundleUrl", url);
    // mInstance must already exist, so this method has to run after onCreate.
    mInstance.setTrackComponent(true);
    Log.d(TAG, "url = " + url);
    if (url.startsWith("file")) {
      mInstance.render(TAG, WXFileUtils.loadAsset(url.replace("file://",""), this), options, jsonInitData,
          WXRenderStrategy.APPEND_ASYNC);
    } else if (url.startsWith("http")) {
      mInstance.renderByUrl(TAG, url, options, jsonInitData,
          WXRenderStrategy.APPEND_ASYNC);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    createWeexInstance();
    mInstance.onActivityCreate();
    getWindow().setFormat(PixelFormat.TRANSLUCENT);
  }

  @Override
  public void onStart() {
    super.onStart();
    if (mInstance != null) {
      mInstance.onActivityStart();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (mInstance != null) {
      mInstance.onActivityResume();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (mInstance != null) {
      mInstance.onActivityPause();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (mInstance != null) {
      mInstance.onActivityStop();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (mInstance != null) {
      mInstance.onActivityDestroy();
    }
  }

  @Override
  public void onViewCreated(WXSDKInstance gweexInstance, View view) {
    // Replaces whatever the container held with the new root view; without a container the view is
    // dropped.
    if (mWeexContainer != null) {
      mWeexContainer.removeAllViews();
      mWeexContainer.addView(view);
    }
  }

  @Override
  public void onRenderSuccess(WXSDKInstance gweexInstance, int width, int height) {
    Log.d(TAG, "renderSuccess");
    mRenderSuccess = true;
  }

  @Override
  public void onRefreshSuccess(WXSDKInstance gweexInstance, int width, int height) {
    Log.d(TAG, "refreshSuccess");
    mRenderSuccess = true;
  }

  @Override
  public void onException(WXSDKInstance gweexInstance, String errCode, String msg) {
    Log.d(TAG, "something error, errCode = " + errCode + "; msg = " + msg);

  }


}

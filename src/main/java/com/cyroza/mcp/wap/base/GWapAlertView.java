package com.cyroza.mcp.wap.base;

import android.content.Context;
import android.widget.Toast;

import org.apache.cordova.LOG;

/**
 * Overlay for the loading, failure, no-network and empty states. The fragment registers a reload
 * listener in initAlertView, and subclasses call reload() from their retry controls.
 */
public abstract class GWapAlertView {

    private ReloadListener mListener;

    protected interface ReloadListener{
        void onReload(GWapAlertView view);
    }

    // 对外使用
    protected final void reload(){
        // Without a registered listener, reload does nothing.
        if(mListener != null){
            mListener.onReload(this);
        }
    }

    /**
     * 显示加载界面 <br>
     *
     * <li>对于loading中 子类覆写此方法创建自己的loading对象
     * @return 是否消耗掉本次事件 （内部将其拦截） <br> true 表示消耗此事件  <br> false 表示事件不消耗 继续执行默认显示逻辑
     */
    public boolean showLoadingView(){
        return false;
    }

    /**
     * 隐藏加载界面 <br>
     *
     * <li> 对于loading中 子类覆写此方法创建自己的loading对象
     * @return 是否消耗掉本次事件  <br> true 表示消耗此事件   <br> false 表示事件不消耗 继续执行默认隐藏处理逻辑
     */
    public boolean hideLoadingView(){
        return false;
    }

    /**
     * 内部同步mListener成员 <br>
     * @param mListener  ReloadListener接受事件回调
     */
    protected final void setOnReloadListener(ReloadListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 完全隐藏掉提示界面
     */
    public abstract void hideAll();

    /**
     * 显示加载失败/网络超时界面
     */
    public abstract void showLoadFailedLayout();

    /**
     * 显示断网界面
     */
    public abstract void showNoNetConnLayout();

    /**
     * 显示空数据界面 <br>
     * @param loadUrl 加载的url
     */
    public abstract void showNullDataLayout(String loadUrl);

    public void showToastView(Context context,String message){
        try {
            // Concatenating with "" turns a null message into the text "null" instead of failing.
            Toast.makeText(context,""+ message,Toast.LENGTH_LONG)
                    .show();
            // This error line is logged after every toast that was shown.
            LOG.e("GWapAlertView","原生Toast在7.0系统报错，请覆写showToastView方法");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDestroy() {
    }
}

package com.cyroza.mcp.wap.base;

import org.apache.cordova.CordovaPlugin;

/**
 * 这是用来处理当WebView的某些接口调用到了标题栏的特殊动作的一个封装
 */

public abstract class GWapTitleController {

    /**
     * 透明状态栏+状态栏需要设置具体事宜 <br>
     */
    public abstract void transparentStatusBar();
    /**
     * 用于初始化设置栏目条等所有标题
     */
    public abstract String initTitleBarForPlugin(CordovaPlugin cordovaPlugin, String jsonArgStr);

    /**
     * 隐藏标题栏
     * @param animated 是否有动画
     */
    public abstract String hideTitleBar(int animated);

    /**
     * 隐藏标题栏返回键 <br>
     */
    public abstract void hideTitleBack();

    /**
     * 显示标题栏
     * @param animated 是否有动画
     */
    public abstract String showTitleBar(int animated);
    /**
     * 用于设置webView界面标题
     * @param tokenId
     * @param title
     */
    public abstract void setTitleFromWebViewTitle(String tokenId, String title);

    /**
     * 设置关闭按钮的可见性
     */
    public abstract void setCloseMenuVisibility(int menuVisibility);

    /**
     * 关闭webview时候清除之前的调用之所留下的属性
     */
    public abstract void onDestroy();
}

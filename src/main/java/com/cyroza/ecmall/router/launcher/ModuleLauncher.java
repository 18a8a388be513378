package com.cyroza.ecmall.router.launcher;

import android.content.Context;

/**
 * Contract for opening another page: launch takes only a context and request code, and any extra
 * data must be passed through setParams first.
 */
public interface ModuleLauncher {
    /**
     * 启动下一个页面
     * <p>
     * 如果需要其他参数，需要调用 setParams(params) 传输参数对象过去
     *
     * @param context     Activity上下文
     * @param requestCode Activity请求码
     */
    void launch(Context context, int requestCode);

    /**
     * 设置额外参数信息
     * <p>
     * NOTE：如果不需要额外参数，则不需要传输
     *
     * @param params 跳转到下一个页面所需的额外参数
     */
    void setParams(LaunchParams params);
}

package com.cyroza.bus.share.callback;

import com.cyroza.bus.share.bean.TemplateParam;

/**
 * Receives the result of prepareTemplate: the loaded template or a failure message.
 */
public interface TemplateListener {
    /**
     * 准备模板信息成功
     *
     * @param tP
     */
    void onTemplateLoaded(TemplateParam tP);

    /**
     * 准备模板信息失败
     *
     * @param message
     */
    void onTemplateFailed(String message);
}

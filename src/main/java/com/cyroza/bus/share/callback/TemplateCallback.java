/*
 * Receives the outcome of template loading: suc carries the parameters, fail a message to show.
 */
package com.cyroza.bus.share.callback;

import com.cyroza.bus.share.bean.TemplateParam;

public interface TemplateCallback {

    void suc(TemplateParam renderParam);

    void fail(String failMsg);

}

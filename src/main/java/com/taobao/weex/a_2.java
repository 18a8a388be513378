/*
 * Callback contract taking a component, where one overload also receives a content view.
 */
package com.taobao.weex;

import android.view.View;

import com.taobao.weex.ui.component.WXComponent;

public interface a_2 {
    void a(WXComponent component);
    void a(WXComponent component, View contentView);
    void b(WXComponent component);
}

/*
 * Receives broadcasts carrying an event name and a JSON parameter string, parses the parameters
 * into a map and hands both to the handler given at construction; any exception from parsing or
 * from the handler is logged rather than propagated.
 */
package com.taobao.weex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.utils.WXLogUtils;

import java.util.HashMap;

/**
 * A {@link android.content.BroadcastReceiver} that forwards global events to its handler.
 */
public class WXGlobalEventReceiver extends BroadcastReceiver {

  private g eventHandler;

  public WXGlobalEventReceiver() {
  }

  public WXGlobalEventReceiver(g handler) {
    this.eventHandler = handler;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    final String type = intent.getStringExtra("eventName");
    final String paramsStr = intent.getStringExtra("eventParams");

    try {
      // Parsing runs before dispatch, so malformed JSON throws here and the handler is never
      // called.
      final HashMap params = JSON.parseObject(paramsStr, HashMap.class);
      eventHandler.a(type, params);
    } catch (Exception e) {
      WXLogUtils.e("global-receive", e);
    }
  }
}

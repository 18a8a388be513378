/*
 * Callback interface through which the using code supplies the cache key for a given page cache
 * entry.
 */
package com.cyroza.mobile.weex.core.adapter.provider;

import com.cyroza.mobile.weex.core.bean.PageCache;

/**
 * 页面缓存key，业务方使用者需要实现此接口定义自己的key，然后注册到PageKeyRegistry即可
 */
public interface PageKeyProvider {
  String getKey(PageCache pageCache);//返回页面对应的key
}

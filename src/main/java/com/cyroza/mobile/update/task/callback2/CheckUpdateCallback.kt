package com.cyroza.mobile.update.task.callback2

import android.util.Log
import com.cyroza.mobile.update.task.bean.CheckUpdateResponse

/**
 * 检查结果回调
 */
internal interface CheckUpdateCallback {

  /**
   * defaults refers to this empty DefaultHolder object, not to an implementation of
   * CheckUpdateCallback.
   */
  object DefaultHolder

  /**
   * 开始检查版本回调
   */
  fun onStart() {
    Log.d("CheckUpdateCallback", "onStart")
  }

  /**
   * 检查版本结果回调
   * @param response 检查更新结果
   * @return 更新流程拦截，【TRUE】== 开发者接管更新流程, UpdateSdk不作跳转；【FALSE】== 不接管, UpdateSdk 按行业约定跳转强更弹窗 or 静默流程；
   */
  fun onResult(response: CheckUpdateResponse?): Boolean {
    Log.d("CheckUpdateCallback", "onResult: $response")
    // Returning false by default leaves UpdateSdk to continue with the forced-update dialog or the
    // silent flow.
    return false
  }

  /**
   * 检查版本失败回调
   * @param throwable 错误信息
   */
  fun onFailure(throwable: Throwable?) {
    Log.d("CheckUpdateCallback", "onFailure: $throwable")
  }

  companion object {

    val defaults = DefaultHolder
  }
}

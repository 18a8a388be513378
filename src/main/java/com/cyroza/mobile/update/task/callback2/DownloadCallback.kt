package com.cyroza.mobile.update.task.callback2

import android.util.Log

/**
 * 下载回调
 */
internal interface DownloadCallback {

  /**
   * 下载开始回调
   * @param size 文件总大小（字节）
   * @return 更新流程拦截，【TRUE】== 开发者接管自定义处理；【FALSE】== UpdateSdk按行业约定自定义逻辑处理；
   */
  fun onStart(size: Long): Boolean {
    Log.d("DownloadCallback", "[onStart] totalSize = $size")
    // Returning false by default means an implementer who only overrides progress or error hooks
    // leaves start handling to UpdateSdk.
    return false
  }

  /**
   * 下载完成回调
   * @param outputPath 文件存储路径
   * @return 更新流程拦截，【TRUE】== 开发者接管自定义处理；【FALSE】== UpdateSdk按行业约定自定义逻辑处理；
   */
  fun onFinish(outputPath: String): Boolean {
    Log.d("DownloadCallback", "[onFinish] outputPath = $outputPath")
    // Returning false by default hands the finished file back to UpdateSdk's own handling.
    return false
  }

  /**
   * 下载进度回调
   * @param progress 进度
   */
  fun onProgress(progress: Int) {
    Log.d("DownloadCallback", "[onProgress] progress = $progress")
  }

  /**
   * 下载出错回调
   * @param throwable 异常
   */
  fun onError(throwable: Throwable) {
    Log.d("DownloadCallback", "[onError] throwable = $throwable")
  }

  /**
   * 取消下载回调
   */
  fun onCancel() {
    Log.d("DownloadCallback", "[onCancel]")
  }
}

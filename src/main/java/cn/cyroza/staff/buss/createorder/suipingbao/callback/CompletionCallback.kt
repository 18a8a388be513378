/*
 * Single-method listener that tells an outside party some work has finished.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.callback

/**
 *      Des：回调：完成后通知外部
 */

interface CompletionCallback {

     fun onComplete()
}

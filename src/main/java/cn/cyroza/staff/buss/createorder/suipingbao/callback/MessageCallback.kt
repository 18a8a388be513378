/*
 * Single-method listener that hands a non-null text message to an outside receiver.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.callback

/**
 *      Des：回调：向外部传递消息
 */

interface MessageCallback {

     fun onMessage(message: String)
}

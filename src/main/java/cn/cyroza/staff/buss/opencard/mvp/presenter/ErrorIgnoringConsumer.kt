/*
 * Throwable consumer that discards every error; it is used as the countdown's error handler.
 */
package cn.cyroza.staff.buss.opencard.mvp.presenter

import io.reactivex.functions.Consumer

object ErrorIgnoringConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        //do nothing
    }

}

/*
 * Plays a Lottie animation only when it is not already running and either preAnimationTime is 0 or
 * at least 8 whole seconds have passed since it; otherwise updateView runs.
 */
package com.cyroza.ecmall.zhibobus.zhubo.utils

import com.airbnb.lottie.LottieAnimationView

class ShoppingBagAnimationUtils {
    companion object {
        fun animation(lottieView: LottieAnimationView?, preAnimationTime: Long, updateView: () -> Unit = {}) {
            lottieView?.let {
                if (!it.isAnimating) {
                    if (preAnimationTime == 0L) {
                        it.playAnimation()
                    } else {
                        // Integer division truncates, so 7999 ms counts as 7 seconds and does not
                        // replay.
                        if ((System.currentTimeMillis() - preAnimationTime) / 1000 >= 8) {
                            it.playAnimation()
                        } else {
                            updateView()
                        }
                    }
                }
            }
        }
    }
}

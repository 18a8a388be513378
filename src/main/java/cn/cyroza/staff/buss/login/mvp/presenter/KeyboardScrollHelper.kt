/*
 * Nudges a login ScrollView when the soft keyboard appears or disappears, detected from layout
 * changes of a root view. Keyboard height is estimated from how much of the decor view the visible
 * window frame leaves uncovered, with a third of the screen height as the fallback.
 */
package cn.cyroza.staff.buss.login.mvp.presenter

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.ScrollView

import com.cyroza.mobile.frame.gutils.AppUtils
import com.cyroza.mobile.frame.gutils.DensityUtils2

class KeyboardScrollHelper(private val activity: Activity) {

    fun observeKeyboard(ll_root_view: View, ll_login: View, sv_login: ScrollView) {
        // 界面Decor
        val decorView = activity.window.decorView
        // 状态栏高度
        val mStatusBarHeight = AppUtils.getStatusBarHeight(activity)
        // 键盘高度
        var mKeyboardHeight = 0
        // 键盘默认高度
        val mDefaultKeyBoardHeight = DensityUtils2.getScreenHeight(activity) / 3
        ll_root_view.addOnLayoutChangeListener(View.OnLayoutChangeListener { v, left, top, right, bottom,
                                                                             oldLeft, oldTop, oldRight, oldBottom ->
            val r = Rect()
            decorView.getWindowVisibleDisplayFrame(r)
            val visibleHeight = r.bottom - r.top
            val height = decorView.height
            val diff = height - visibleHeight
            // 键盘是否打开
            val isOpen = visibleHeight.toDouble() / height < 0.8
            if (isOpen) {
                // 键盘高度去掉状态栏高度
                mKeyboardHeight = diff - mStatusBarHeight
            } else {
                mKeyboardHeight = mDefaultKeyBoardHeight
            }
            val xy = IntArray(2)
            ll_login.getLocationOnScreen(xy)
            // Screen y of the bottom edge of ll_login.
            val top = xy[1] + ll_login.height
            // Zero old or new bottoms are skipped. To scroll down, the root must shrink by more
            // than a third of the screen and ll_login's bottom must sit below the keyboard's top
            // edge (1300 > 1920 - 760 in the example).
            if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > mDefaultKeyBoardHeight
                    && height - mKeyboardHeight < top) {
                // 软键盘开启
                scrollDown(sv_login, 10)
            } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > mKeyboardHeight) {
                //软键盘隐藏
                scrollUp(sv_login, 10)
            }
        })
    }

    private fun scrollDown(scrollView: View, dp: Int) {
        val padding = DensityUtils2.dp2px(activity, dp.toFloat())
        // Posting with a 10 ms delay runs the scroll after this layout callback has returned.
        scrollView.postDelayed({
            scrollView.scrollBy(0, padding)
        }, 10)
    }

    private fun scrollUp(scrollView: View, dp: Int) {
        val padding = DensityUtils2.dp2px(activity, dp.toFloat())
        scrollView.postDelayed({
            scrollView.scrollBy(0, -padding)
        }, 10)
    }
}

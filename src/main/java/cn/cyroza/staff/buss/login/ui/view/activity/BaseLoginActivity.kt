/*
 * Abstract base for login screens on the MVP activity base: it answers true to the base's
 * isRuledOut check, hides the soft keyboard whenever a touch goes down on the activity, and offers
 * a toast helper that ignores null or empty text.
 */
package cn.cyroza.staff.buss.login.ui.view.activity

import android.view.MotionEvent
import cn.cyroza.staff.buss.base.app.AppBuss
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import com.cyroza.mobile.frame.gutils.KeyboardUtils
import com.cyroza.mobile.frame.mvp.MvpView
import com.cyroza.mobile.frame.mvp.Presenter
import com.cyroza.mobile.widget.toast.ToastUtils

abstract class BaseLoginActivity<V : MvpView, P : Presenter<V>> : BaseMvpActivity<V, P>() {

    override fun isRuledOut(): Boolean {
        return true
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            KeyboardUtils.hideSoftInput(AppBuss.mApplication, window.decorView)
        }
        return super.onTouchEvent(event)
    }

    fun toast(message: String?) {
        if (!message.isNullOrEmpty())
            ToastUtils.showText(message)
    }
}

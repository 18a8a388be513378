/*
 * Reload handler for the empty layout; reload taps have no effect.
 */
package cn.cyroza.staff.buss.createorder.ui

import android.view.View
import com.cyroza.mobile.widget.statusview.OnReLoadClickListener

internal object EmptyViewReloadListener : OnReLoadClickListener {
    override fun onReLoadClick(v: View?) {
    }

}

/*
 * Handles editor actions from the goods code field.
 */
package cn.cyroza.staff.buss.createorder.ui

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

internal object ImeDoneListener : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {

        // Returns false for Done so its default handling runs; every other action is reported as
        // consumed.
        return actionId != EditorInfo.IME_ACTION_DONE
    }
}

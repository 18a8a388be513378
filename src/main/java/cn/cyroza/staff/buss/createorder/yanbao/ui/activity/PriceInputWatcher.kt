/*
 * Keeps a price EditText to two decimals and within the activity's MAX_INPUTMONEY by rewriting its
 * text after each edit. Only afterTextChanged acts. Each setText fires this watcher again, so
 * every rewrite is re-checked by a nested call.
 */
package cn.cyroza.staff.buss.createorder.yanbao.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.utils.PricesUtils

class PriceInputWatcher(private val view: View, private val activity: YanBaoSelectActivity) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable?) {
        var temp = editable.toString().trim { it <= ' ' }

        //限制小数点后面位数
        if (temp.contains(".")) {
            // Keeps two digits after the point: "12.345" has the point at index 2, so end is 5 and
            // the text becomes "12.34".
            val end = temp.indexOf(".") + 3
            if (end < temp.length) {
                temp = temp.substring(0, end)
                view.findViewById<EditText>(R.id.et_inputprices).setText(temp)
                view.findViewById<EditText>(R.id.et_inputprices).setSelection(view.findViewById<EditText>(R.id.et_inputprices).text.length)
            }
        }

        // Removes the character just typed, the one before the cursor (else the last one), when
        // the value exceeds the maximum. setText re-runs this check until the value fits.
        if (PricesUtils.isGreaterThanMaxMoney(temp, activity.MAX_INPUTMONEY)) {
            // For "1000" with the cursor at 4, cut is 3 and "100" remains.
            val cut = view.findViewById<EditText>(R.id.et_inputprices).selectionEnd.let { if (it in 1..temp.length) it - 1 else temp.length - 1 }
            view.findViewById<EditText>(R.id.et_inputprices).setText(temp.removeRange(cut, cut + 1))
            // Clamped because the nested run may have shortened the text further.
            view.findViewById<EditText>(R.id.et_inputprices).setSelection(minOf(cut, view.findViewById<EditText>(R.id.et_inputprices).text.length))
        }


    }
}

/*
 * A search bar view that inflates its own layout, disables copy and paste, and shows the clear
 * icon only while the field holds text. A listener registered with setOnSearchListener gets the
 * field's text on any editor action, and then the keyboard is hidden. setSearchClickListener
 * instead turns the field into a tappable, non-focusable trigger. setText and getText can also
 * hide the keyboard.
 */
package com.cyroza.ecmall.zhibobus.zhubo.utils

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.cyroza.ecmall.zhibobus.R
import com.cyroza.ecmall.zhibobus.ext.disableCopyAndPaste
import com.cyroza.ecmall.zhibobus.ext.hideSoftKeyboard
import com.cyroza.ecmall.zhibobus.ext.setVisible
import com.cyroza.ecmall.zhibobus.ext.showSoftKeyboard
import kotlinx.android.synthetic.main.zb_layout_search_view.view.*

class SearchLayout(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.zb_layout_search_view, this)
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                img_delete.setVisible(s.toString().isNotEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        et_search.disableCopyAndPaste()

        img_delete.setOnClickListener {
            // Emptying the field fires the watcher, which hides this icon again.
            et_search.setText("")
        }
    }

    fun setOnSearchListener(listener: ((String?) -> Unit)) {
        // Returns true for every actionId, so any IME action is consumed and runs the search
        // callback.
        et_search.setOnEditorActionListener { v, actionId, event ->
            listener(v.text?.toString())
            et_search.hideSoftKeyboard()
            true
        }
    }

    fun setText(text: String, hideSoftKeyboard: Boolean = false) {
        et_search.setText(text)
        if (hideSoftKeyboard) {
            et_search.hideSoftKeyboard()
        }
    }

    fun getText(hideSoftKeyboard: Boolean = false): String {
        if (hideSoftKeyboard) {
            et_search.hideSoftKeyboard()
        }
        // Gives trimmed text, or an empty string when the field has no text.
        return et_search.text?.toString()?.trim() ?: ""
    }

    fun setSearchClickListener(onclick: (() -> Unit)) {
        // Without focus, a tap runs the click callback instead of opening the field for typing.
        et_search.isFocusable = false

        et_search.setOnClickListener {
            onclick()
        }
    }

    fun showSoftKeyboard() {
        et_search.showSoftKeyboard()
    }
}

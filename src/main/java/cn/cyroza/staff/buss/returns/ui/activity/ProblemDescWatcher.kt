/*
 * Keeps a problem-description field in step with its model and a character counter. Each text
 * change stores the new length in a shared Ref and redraws the counter view in the holder. After
 * each change, the full text is copied into the problem's content.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.widget.TextView

import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.adapter.recycle.holder.RecyclerViewHolder
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReturnProblem

import kotlin.jvm.internal.Ref

class ProblemDescWatcher(
    private val item:ViewReturnProblem,
    private val editTextLength: Ref.ObjectRef<Int>,
    private val holder: RecyclerViewHolder
):TextWatcher{
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // The Ref is shared with the code that built this watcher, so the latest length is
        // readable there too.
        editTextLength.element = s.length
        // Example: a 12-character text shows "12" in the first colour followed by "/150" in the
        // second; the 150 is only displayed here, not enforced.
        holder.findView<TextView>(R.id.tv_re_apply_form_problem_desc).text = Html.fromHtml("<font color='#262c32'>" + editTextLength.element.toString() + "</font><font color='#919599'>/150</font>")
    
    }
    
    override fun afterTextChanged(s: Editable) {
       item.content = s.toString()
    }
    
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
      
    }
}

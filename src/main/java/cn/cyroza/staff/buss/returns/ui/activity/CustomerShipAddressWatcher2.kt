/*
 * After every edit, copies the whole field text into the customer's
 * waitModifyReplShipDetailAddress; the before and during callbacks do nothing.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import android.text.Editable
import android.text.TextWatcher

import cn.cyroza.staff.buss.returns.bean.viewbean.ViewCustomer

class CustomerShipAddressWatcher2(
    private val item: ViewCustomer
) : TextWatcher {
    
    override fun afterTextChanged(s: Editable) {
        // toString takes a String snapshot, so later edits to the Editable do not change the
        // stored value.
        item.waitModifyReplShipDetailAddress = s.toString()
    }
    
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
       
    }
    
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        
    }
}

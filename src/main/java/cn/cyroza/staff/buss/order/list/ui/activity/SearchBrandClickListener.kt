/*
 * Handles the brand search click: when the brand input has text, OrderSearchNewActivity is asked
 * to show the brand result dialog, and every input and result view is passed along so that dialog
 * can update them; otherwise a toast asks for a brand value. The click is tracked in both cases.
 */
package cn.cyroza.staff.buss.order.list.ui.activity

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.cyroza.staff.buss.order.R

import com.cyroza.mobile.widget.toast.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class SearchBrandClickListener(private val activity: OrderSearchNewActivity, private val brandInput: EditText, private val brandSearch:TextView, private val brandCleanResult:TextView, private val brandCleanInput:ImageView, private val brandInputLayout:RelativeLayout, private val brandInputResultLayout:LinearLayout, private val brandInputResultName:TextView, private val brandInputResultCode:TextView) : View.OnClickListener{
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Any non-empty text, even only spaces, counts as a query, while an empty field never
        // opens the dialog.
        if(brandInput.text.toString().length>0){
            activity.showBrandResultDialog(brandInput,brandSearch, brandCleanResult, brandCleanInput, brandInputLayout, brandInputResultLayout, brandInputResultName, brandInputResultCode)
        }else{
            ToastUtils.showText(activity.getString(R.string.or_search_brand_value))
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

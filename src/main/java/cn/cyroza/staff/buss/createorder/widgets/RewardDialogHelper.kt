/*
 * Builds and shows a modal dialog with up to two labelled amounts, drawing each line only when its
 * value is non-empty and colouring the value with an orange tip colour. showRewardDialog inflates
 * the layout and wires the close view to a listener that dismisses the dialog. It then fills or
 * hides the two text views, sets the content width to 80% of the screen and shows the dialog. Each
 * call creates a new dialog, and nothing is kept between calls.
 */
package cn.cyroza.staff.buss.createorder.widgets

import android.app.Dialog
import android.content.Context
import androidx.core.content.ContextCompat
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.creord.widget.SpanTextBuilder

import com.cyroza.mobile.frame.gutils.ScreenUtils

class RewardDialogHelper {

    /**
     * Either value may be null or empty, which only hides its line; if both are empty the dialog
     * still shows with just the close control.
     */
    fun showRewardDialog(context: Context, limitPrice: String?, rewardMoney: String?) {
        val dialog = Dialog(context, R.style.di_dialog_common_style)

        val dialogView = LayoutInflater.from(context).inflate(R.layout.creord_tijiang_dialog, null)
        dialog.setContentView(dialogView)
        // Tapping the close frame dismisses this dialog through DismissClickListener.
        dialogView.findViewById<FrameLayout>(R.id.spb_closeView).setOnClickListener(DismissClickListener(dialog, limitPrice, context, rewardMoney))

        if (!TextUtils.isEmpty(limitPrice)) {
            // The non-null assertion below holds because isEmpty returned false, which rules out
            // null.
            val ltijiang = SpanTextBuilder("提奖限价：")
                    .appendSpan(limitPrice!!, ForegroundColorSpan(ContextCompat.getColor(context, R.color.creord_color_orangeTip)
                    ))
            dialogView.findViewById<TextView>(R.id.creord_tijiangxianjia_tv).setText(ltijiang)
            dialogView.findViewById<TextView>(R.id.creord_tijiangxianjia_tv).visibility = View.VISIBLE
        } else {
            dialogView.findViewById<TextView>(R.id.creord_tijiangxianjia_tv).visibility = View.GONE
        }
        if (!TextUtils.isEmpty(rewardMoney)) {
            // Unlike the first line, this one adds a fixed suffix after the coloured amount.
            val jintijiang = SpanTextBuilder("提奖金额：")
                    .appendSpan(rewardMoney!!, ForegroundColorSpan(ContextCompat.getColor(context, R.color.creord_color_orangeTip)
                    ))
                    .append("（参考）")
            dialogView.findViewById<TextView>(R.id.creord_tijiangmoney_tv).setText(jintijiang)
            dialogView.findViewById<TextView>(R.id.creord_tijiangmoney_tv).visibility = View.VISIBLE
        } else {
            dialogView.findViewById<TextView>(R.id.creord_tijiangmoney_tv).visibility = View.GONE
        }
        // For example, a screen 1080 pixels wide gives 864; toInt drops any fraction.
        val width = (ScreenUtils.getScreenWidth(context) * 0.8).toInt()
        // The width is written into the content view's existing layout params object before show
        // is called.
        val layoutParams = dialogView!!.layoutParams
        layoutParams.width = width
        dialog.show()
    }

    /**
     * Each click closes the dialog this listener was built with.
     */
    private class DismissClickListener(private val dialog: Dialog, private val limitPrice: String?, private val context: Context, private val rewardMoney: String?) : View.OnClickListener {

        override fun onClick(view: View) {
            dialog.dismiss()
        }
    }
}

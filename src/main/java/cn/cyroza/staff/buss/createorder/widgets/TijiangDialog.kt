/*
 * Builds and shows a new modal dialog with up to two text lines, each a fixed label followed by
 * the passed value in the orange tip colour. A line whose value is null or empty is hidden, not
 * shown with a bare label. The close view dismisses the dialog, and the content is sized to 80% of
 * the screen width before showing.
 */
package cn.cyroza.staff.buss.createorder.widgets

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.order.widget.Spanny
import com.cyroza.mobile.frame.gutils.DensityUtils2

class TijiangDialog {

    /**
     * Either argument may be null, because TextUtils.isEmpty treats null and an empty string the
     * same way.
     */
    fun show(context: Context, tijiangxianjia: String?, tijiangMoney: String?) {
        val dialog = Dialog(context, R.style.di_dialog_common_style)
        val contentView = LayoutInflater.from(context).inflate(R.layout.creord_tijiang_dialog, null)
        dialog.setContentView(contentView)
        contentView.findViewById<FrameLayout>(R.id.spb_closeView)
                .setOnClickListener { dialog.dismiss() }
        if (!TextUtils.isEmpty(tijiangxianjia)){
            contentView.findViewById<TextView>(R.id.creord_tijiangxianjia_tv).text =Spanny("提奖限价：").appendWithSpan(tijiangxianjia,
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.creord_color_orangeTip)))
            contentView.findViewById<TextView>(R.id.creord_tijiangxianjia_tv).visibility = View.VISIBLE
        } else {
            contentView.findViewById<TextView>(R.id.creord_tijiangxianjia_tv).visibility = View.GONE
        }
        if (!TextUtils.isEmpty(tijiangMoney)) {
            // Unlike the limit line, the money line also gets a fixed note appended after the
            // coloured value.
            contentView.findViewById<TextView>(R.id.creord_tijiangmoney_tv).text =Spanny("提奖金额：").appendWithSpan(tijiangMoney,
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.creord_color_orangeTip))).append("（参考）")
            contentView.findViewById<TextView>(R.id.creord_tijiangmoney_tv).visibility = View.VISIBLE
        } else {
            contentView.findViewById<TextView>(R.id.creord_tijiangmoney_tv).visibility = View.GONE
        }

        // The width is truncated to Int, so a 1080 px screen gives 864 px. It is set before show()
        // so the first layout uses it.
        contentView.layoutParams.width = (DensityUtils2.getScreenWidth(context) * 0.8).toInt()

        dialog.show()
    }
}

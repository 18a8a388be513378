/*
 * Builds two modal dialogs with CommonDialogBuilder. One is an exit confirmation whose OK button
 * closes the given view's page. The other is a price editor: its TextWatcher trims input to two
 * decimals and to prepayMaxMoney while typing, and pressing OK checks the value against the floor
 * prepayMoney and passes accepted text to MessageCallback.onMessage. Both are reached through the
 * companion object and keep no state between calls.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.ui.view

import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText

import cn.cyroza.staff.buss.base.util.EnvironmentConfig
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.suipingbao.callback.MessageCallback
import cn.cyroza.staff.buss.createorder.utils.PricesUtils

import com.cyroza.mobile.frame.gutils.KeyboardUtils
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder
import com.cyroza.mobile.widget.toast.ToastUtils

import java.math.BigDecimal

class SpbDialog {
    companion object {
        /**
         * Only the positive button has a listener, and it calls finishPage on the view passed in.
         */
        fun showExitDialog(context: Context, spbCreordView: SpbCreordView) {
            CommonDialogBuilder(context).setTitle("")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setPositiveText("确定")
                .setNegativeText("取消")
                .setMessage("退出后，开单所有信息均不保存")
                .setPositiveListener(DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                    spbCreordView.finishPage()
                })
                .build()
                .show()
        }


        /**
         * prepayMoney is the lower bound checked on OK, prepayMaxMoney the upper bound enforced
         * while typing, and spbPrice appears only in the title. With a null iUpdatePrice an
         * accepted price is simply not reported.
         */
        fun showChangePriceDialog(
            context: Context, prepayMoney: Double,
            spbPrice: String?, prepayMaxMoney: String,
            iUpdatePrice: MessageCallback?
        ) {
            val view: View =
                LayoutInflater.from(context).inflate(R.layout.creord_changeprices, null)
            val et_inputprices = view.findViewById<EditText>(R.id.et_inputprices)
            // No signed flag is set, so the keyboard offers digits and a decimal point but no
            // minus sign.
            et_inputprices.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            view.findViewById<EditText>(R.id.et_inputprices)
                .addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    // Runs after every edit, including the setText calls made inside it. Each
                    // correction therefore re-enters this method with text that is already
                    // corrected.
                    override fun afterTextChanged(s: Editable?) {
                        var temp = s.toString().trim { it <= ' ' }
                        var posdot = temp.indexOf(".")
                        // Keep at most two decimal places
                        if (posdot >= 0) {
                            // Example: "12.345" has posdot 2 and 6 - 2 - 1 = 3 decimals, so it
                            // becomes "12.34" and the cursor moves to the end.
                            if (temp.length - posdot - 1 > 2) {
                                temp = temp.substring(0, posdot + 2 + 1)
                                view.findViewById<EditText>(R.id.et_inputprices).setText(temp)
                                view.findViewById<EditText>(R.id.et_inputprices)
                                    .setSelection(view.findViewById<EditText>(R.id.et_inputprices).getText().length)
                            }
                        }
                        // Drop the character just typed once the maximum amount is exceeded
                        if (PricesUtils.isGreaterThanMaxMoney(temp, prepayMaxMoney)) {
                            // Example: with a cap of "100", typing "1000" becomes "100": the
                            // character just typed, before the cursor, goes (else the last one).
                            // Each setText re-runs this check, so longer pasted text keeps
                            // shrinking until it fits.
                            val cut = view.findViewById<EditText>(R.id.et_inputprices).selectionEnd.let { if (it in 1..temp.length) it - 1 else temp.length - 1 }
                            temp = temp.removeRange(cut, cut + 1)
                            view.findViewById<EditText>(R.id.et_inputprices).setText(temp)
                            // Puts the cursor where the removed character was, clamped to the new
                            // length, so typing resumes at the same place.
                            view.findViewById<EditText>(R.id.et_inputprices)
                                .setSelection(minOf(cut, view.findViewById<EditText>(R.id.et_inputprices).getText().length))
                        }
                    }
                })

            // The title shows spbPrice. The upper cap is enforced only while typing and the floor
            // only on OK.
            CommonDialogBuilder(context).setTitle(String.format("单价:%s", spbPrice))
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setPositiveText("确定")
                .setNegativeText("取消")
                .setCancelable(true)
                .setContentView(view)
                .setNegativeListener(DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
                    dialog.dismiss()
                })
                .setPositiveListener(DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
                    var editText =
                        view.findViewById<EditText>(R.id.et_inputprices).getText().toString()
                    // Blank input gets the same below-floor toast as a price that is too low, and
                    // dismiss is not called.
                    if (TextUtils.isEmpty(editText.trim())) {
                        ToastUtils.showText(
                            "不能低于限价" + view.resources.getString(R.string.creord_money_symbol) + prepayMoney
                        )
                    } else {
                        editText = view.findViewById<EditText>(R.id.et_inputprices).getText()
                            .toString()
                        try {
                            // The trimmed text is parsed exactly, so "99.50" and "99.5" count as
                            // the same amount in the check below.
                            val curPrice = BigDecimal(editText.trim())
                            // Going through the Double's string form turns 99.5 into BigDecimal
                            // 99.5 instead of the binary expansion of the double.
                            val highPrice = BigDecimal(prepayMoney.toString())
                            // compareTo ignores scale and returns -1, 0 or 1, so "> -1" accepts
                            // equal or higher. With a floor of 99.5, "99.50" passes and "99.49" is
                            // rejected.
                            if (curPrice.compareTo(highPrice) > -1) {
                                dialog.dismiss()
                                if (null != iUpdatePrice) {
                                    // The callback gets the raw field text, untrimmed, not the
                                    // parsed BigDecimal.
                                    iUpdatePrice.onMessage(
                                        view.findViewById<EditText>(R.id.et_inputprices).getText()
                                            .toString()
                                    )
                                }
                            } else {
                                ToastUtils.showText(
                                    "不能低于限价" + view.resources.getString(R.string.creord_money_symbol) + prepayMoney
                                )
                            }
                        } catch (e: Exception) {
                            // Unparsable text such as "." throws here and gets the floor message,
                            // as empty text does. The trace is printed only in debug builds.
                            ToastUtils.showText(
                                "不能低于限价" + view.resources.getString(R.string.creord_money_symbol) + prepayMoney
                            )
                            if (EnvironmentConfig.isDebugBuild()) {
                                e.printStackTrace()
                            }
                        }
                    }
                })
                .build()
                .show()
            // Requested after show(), so the keyboard opens on the price field inside the dialog.
            KeyboardUtils.showSoftInput(context, view.findViewById<EditText>(R.id.et_inputprices))
        }
    }
}

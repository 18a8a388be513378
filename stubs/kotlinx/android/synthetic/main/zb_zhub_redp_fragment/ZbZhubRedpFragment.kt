/*
 * Stands in for the accessors that the Kotlin Android Extensions plugin generates for layout
 * zb_zhub_redp_fragment (used by ZhuBoRedPacketFragment): each view of the layout by its id, a findViewById.
 */
package kotlinx.android.synthetic.main.zb_zhub_redp_fragment

import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cyroza.ecmall.zhibobus.R

/**
 * Each access here runs requireView().findViewById anew, unlike the views the Kotlin Android
 * Extensions plugin generates, which it caches per fragment; before the fragment's view exists or
 * after it is destroyed, requireView throws IllegalStateException.
 */
val Fragment.zb_zhub_rendp_send_bt: TextView get() = requireView().findViewById(R.id.zb_zhub_rendp_send_bt)
val Fragment.zb_zhubo_redp_close: ImageView get() = requireView().findViewById(R.id.zb_zhubo_redp_close)
val Fragment.zb_zhub_click_psq_redp: TextView get() = requireView().findViewById(R.id.zb_zhub_click_psq_redp)
val Fragment.zb_zhub_click_ordinary_redp: TextView get() = requireView().findViewById(R.id.zb_zhub_click_ordinary_redp)
val Fragment.zb_zhub_redp_psq_total_edit: EditText get() = requireView().findViewById(R.id.zb_zhub_redp_psq_total_edit)
val Fragment.zb_zhub_redp_psq_count_edit: EditText get() = requireView().findViewById(R.id.zb_zhub_redp_psq_count_edit)
val Fragment.zb_zhub_redp_ordinary_singleMoney_edit: EditText get() = requireView().findViewById(R.id.zb_zhub_redp_ordinary_singleMoney_edit)
val Fragment.zb_zhub_redp_ordinary_count_edit: EditText get() = requireView().findViewById(R.id.zb_zhub_redp_ordinary_count_edit)
val Fragment.zb_zhub_redp_totalamount_unit: TextView get() = requireView().findViewById(R.id.zb_zhub_redp_totalamount_unit)
val Fragment.zb_zhub_redp_totalamount: TextView get() = requireView().findViewById(R.id.zb_zhub_redp_totalamount)
val Fragment.zb_zhub_redp_totalamount_container: LinearLayout get() = requireView().findViewById(R.id.zb_zhub_redp_totalamount_container)
val Fragment.zb_zhub_redp_psq_tip_tv: TextView get() = requireView().findViewById(R.id.zb_zhub_redp_psq_tip_tv)
val Fragment.zb_zhub_redp_ordinary_tip_tv: TextView get() = requireView().findViewById(R.id.zb_zhub_redp_ordinary_tip_tv)
val Fragment.zb_zhub_redp_send_tip: TextView get() = requireView().findViewById(R.id.zb_zhub_redp_send_tip)
val Fragment.zb_zhub_redp_psq_container: LinearLayout get() = requireView().findViewById(R.id.zb_zhub_redp_psq_container)
val Fragment.zb_zhub_redp_ordinarycontainer: LinearLayout get() = requireView().findViewById(R.id.zb_zhub_redp_ordinarycontainer)

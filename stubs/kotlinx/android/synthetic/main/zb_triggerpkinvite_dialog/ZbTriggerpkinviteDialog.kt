/*
 * Stands in for the accessors that the Kotlin Android Extensions plugin generates for layout
 * zb_triggerpkinvite_dialog (used by TriggerPKInviteDialog): each view of the layout by its id, a findViewById.
 */
package kotlinx.android.synthetic.main.zb_triggerpkinvite_dialog

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cyroza.ecmall.zhibobus.R

val Fragment.zb_link_cancel_invitepk: TextView get() = requireView().findViewById(R.id.zb_link_cancel_invitepk)
val Fragment.zb_link_left_invite_avatar: ImageView get() = requireView().findViewById(R.id.zb_link_left_invite_avatar)
val Fragment.zb_link_left_invite_name: TextView get() = requireView().findViewById(R.id.zb_link_left_invite_name)
val Fragment.zb_link_right_invite_avatar: ImageView get() = requireView().findViewById(R.id.zb_link_right_invite_avatar)
val Fragment.zb_link_right_invite_name: TextView get() = requireView().findViewById(R.id.zb_link_right_invite_name)

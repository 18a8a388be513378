/*
 * Extension properties on Activity for the views of layout ac_activity_open_card, each named after
 * its id. Every read calls findViewById again and keeps nothing. A view is therefore found only
 * once this layout is the activity's content, and code that reads one often may keep it in a
 * local.
 */
package kotlinx.android.synthetic.main.ac_activity_open_card

import cn.cyroza.staff.R

/**
 * The views of layout ac_activity_open_card, looked up by id on the activity that shows it.
 */
val android.app.Activity.et_image_verification: android.widget.EditText
    get() = findViewById(R.id.et_image_verification)

/**
 * The declared type sets findViewById's type argument. If the id names another kind of view in the
 * layout, the read fails with a cast error.
 */
val android.app.Activity.et_member_name: android.widget.EditText
    get() = findViewById(R.id.et_member_name)

val android.app.Activity.et_phone_number: android.widget.EditText
    get() = findViewById(R.id.et_phone_number)

val android.app.Activity.et_sms_verification: android.widget.EditText
    get() = findViewById(R.id.et_sms_verification)

val android.app.Activity.iv_image_clear: android.widget.ImageView
    get() = findViewById(R.id.iv_image_clear)

val android.app.Activity.iv_phone_clear: android.widget.ImageView
    get() = findViewById(R.id.iv_phone_clear)

val android.app.Activity.iv_sms_clear: android.widget.ImageView
    get() = findViewById(R.id.iv_sms_clear)

val android.app.Activity.iv_verification: android.widget.ImageView
    get() = findViewById(R.id.iv_verification)

val android.app.Activity.layout_image_code: android.widget.LinearLayout
    get() = findViewById(R.id.layout_image_code)

/**
 * The property name is the id as it stands, so renaming the id in the layout needs the same change
 * here.
 */
val android.app.Activity.rg_sex: android.widget.RadioGroup
    get() = findViewById(R.id.rg_sex)

val android.app.Activity.sv_open_card: android.widget.ScrollView
    get() = findViewById(R.id.sv_open_card)

/**
 * Typed as the TitleBar class of com.cyroza.mobile.widget.titlebar rather than a platform view;
 * the lookup works the same way.
 */
val android.app.Activity.tb_open_card: com.cyroza.mobile.widget.titlebar.TitleBar
    get() = findViewById(R.id.tb_open_card)

val android.app.Activity.tv_birthday: android.widget.TextView
    get() = findViewById(R.id.tv_birthday)

val android.app.Activity.tv_card_type: android.widget.TextView
    get() = findViewById(R.id.tv_card_type)

val android.app.Activity.tv_image_code_failure: android.widget.TextView
    get() = findViewById(R.id.tv_image_code_failure)

val android.app.Activity.tv_open_card_submit: android.widget.TextView
    get() = findViewById(R.id.tv_open_card_submit)

val android.app.Activity.tv_send_sms: android.widget.TextView
    get() = findViewById(R.id.tv_send_sms)

val android.app.Activity.tv_staff_number: android.widget.TextView
    get() = findViewById(R.id.tv_staff_number)

val android.app.Activity.tv_staff_store: android.widget.TextView
    get() = findViewById(R.id.tv_staff_store)

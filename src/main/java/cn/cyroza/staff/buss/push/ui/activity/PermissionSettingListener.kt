/*
 * Opens the settings page for the activity given at construction when the positive button of a
 * dialog is clicked.
 */
package cn.cyroza.staff.buss.push.ui.activity

import android.app.Activity
import android.content.DialogInterface

import com.cyroza.ecmall.gpermission.util.SettingsPage

/**
 * 权限没有授权的dialog中的确定监听器
 */
internal class PermissionSettingListener(private val activity: Activity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        SettingsPage.open(activity)
    }

}

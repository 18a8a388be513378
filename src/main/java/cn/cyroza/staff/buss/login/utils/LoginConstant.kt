/*
 * Holds one mutable path string, built once from the external storage directory, that is read and
 * replaced through SDPATHASAVE.
 */
package cn.cyroza.staff.buss.login.utils

import android.os.Environment
import java.io.File

/**
 * 存放登录模块的常用常量
 */
class LoginConstant {

    companion object {
        /** 用户手机系列号存储的位置  */
        private var sdPath: String = Environment.getExternalStorageDirectory().toString() + File.separator + "GomeStaff" + File.separator + "sn/2uuid"

        /**
         * Both accessors share the single companion field, so a value set here changes the path
         * for every later reader in the process.
         */
        var SDPATHASAVE: String
            get() = sdPath
            set(value) {
                sdPath = value
            }
    }
}

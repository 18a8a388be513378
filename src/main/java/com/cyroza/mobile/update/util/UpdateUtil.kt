/*
 * Helpers for an app update flow: installing a downloaded APK through the system installer,
 * reading screen size, version name and a channel string, closing streams quietly, checking
 * connectivity and reading device identifiers. installApk picks a file-URI intent or a
 * FileProvider-URI intent by SDK level, and on Android O and later it may open the unknown-sources
 * settings page instead of installing. Three cached-value getters each keep their value in a
 * private field between calls.
 */
package com.cyroza.mobile.update.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import com.cyroza.mobile.update.UpdateConfiguration
import java.io.Closeable
import java.io.File
import java.io.IOException

/**
 * 工具类
 */
object UpdateUtil {

    /**
     * Pairs of extension (with leading dot, lowercase) and MIME type, searched by getMimeType.
     */
    private val MIME_TYPES = arrayOf(arrayOf(".apk", "application/vnd.android.package-archive"))

    /**
     * 安装apk
     *
     * @param context context
     * @param filePath filePath
     */
    fun installApk(context: Context, filePath: String) {
        // Any failure, such as a FileProvider misconfiguration or a missing installer activity, is
        // only printed, so the caller never sees an exception.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installApkWithProvier(context, filePath)
            } else {
                installApkLegacy(context, filePath)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 安装Apk
     *
     * @param ctx ctx
     * @param filePath filePath
     */
    private fun installApkLegacy(ctx: Context, filePath: String) {
        val apkfile = File(filePath)
        val uri = Uri.fromFile(apkfile)
        if (apkfile.exists()) {
            val intent = Intent("android.intent.action.INSTALL_PACKAGE")
            intent.data = uri
            intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            ctx.startActivity(intent)
        } else {
            Toast.makeText(ctx, "安装包解析出错", Toast.LENGTH_SHORT).show()
        }
    }

    private fun installApkWithProvier(ctx: Context, path: String) {
        // Without install permission the user is sent to settings and nothing is installed;
        // installApk must be called again after permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !ctx.packageManager.canRequestPackageInstalls()) {
            openUnknownSourcesSettings(ctx)
            return
        }
        // FileProvider.getUriForFile throws IllegalArgumentException when no provider with
        // authority "<packageName>.fileprovider" covers this path; installApk catches that.
        val apkfile = File(path)
        // 通过 FileProvider 获取安装包的 Uri
        val uri = FileProvider.getUriForFile(ctx, ctx.packageName + ".fileprovider", apkfile)
        if (apkfile.exists()) {
            val type = getMimeType(apkfile)
            if (!TextUtils.isEmpty(type)) {
                val intent = Intent(Intent.ACTION_INSTALL_PACKAGE)
                intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.setDataAndType(uri, type)
                ctx.startActivity(intent)
            } else {
                Toast.makeText(ctx, "安装包解析出错", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(ctx, "安装包解析出错", Toast.LENGTH_SHORT).show()
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun openUnknownSourcesSettings(ctx: Context) {
        // The package: URI opens the permission page for this app rather than the general list.
        val packageUri = Uri.parse("package:" + ctx.packageName)
        ctx.startActivity(Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri))
    }

    /**
     * 根据文件扩展名获取MIME类型
     *
     * @param file file
     * @return MIME类型
     */
    private fun getMimeType(file: File): String {
        val fileName = file.name
        val dotIndex = fileName.lastIndexOf(".")
        // A name with no dot, such as "update", gets the wildcard type.
        if (dotIndex < 0) {
            return "*/*"
        }
        // The suffix keeps its dot and is lowercased, so "app-release.APK" yields ".apk" and maps
        // to the package-archive type.
        val end = fileName.substring(dotIndex, fileName.length).lowercase(java.util.Locale.getDefault())
        if ("" == end) {
            return "*/*"
        }
        var type = "*/*"
        // The loop does not stop at a match, so a later entry with the same extension would win.
        for (i in MIME_TYPES.indices) {
            if (end == MIME_TYPES[i][0]) {
                type = MIME_TYPES[i][1]
            }
        }
        return type
    }

    /**
     * 获取屏幕宽
     *
     * @param context Context
     * @return Int
     */
    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    /**
     * 获取屏幕高
     *
     * @param context Context
     * @return Int
     */
    fun getScreenHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }

    /**
     * 静默关闭IO流
     *
     * @param closeable closeable
     */
    fun closeQuietly(closeable: Closeable?) {
        try {
            // A null closeable is a no-op; nothing is rethrown, IOException gets a stack trace and
            // other exceptions a debug log.
            closeable?.close()
        } catch (ignored: IOException) {
            ignored.printStackTrace()
        } catch (e: Exception) {
            Log.d("UpdateUtil", "exception: $e")
        }
    }

    /**
     * 获取渠道值
     *
     * @param ctx ctx
     * @return 渠道值
     */
    fun getUpdateChannel(ctx: Context): String {
        val pm: PackageManager = ctx.packageManager
        val pkgName = ctx.packageName
        var appMetaData = ""
        try {
            // The value comes from UpdateConfiguration's version, not from manifest metadata; any
            // exception leaves "" as the result.
            appMetaData = UpdateConfiguration.INSTANCE.getVersion()
        } catch (e: PackageManager.NameNotFoundException) {
            Log.d("UpdateUtil", "exception: $e")
        } catch (e: Exception) {
            Log.d("UpdateUtil", "exception: $e")
        }
        return appMetaData
    }

    /**
     * 获取应用版本名称
     *
     * @param context context
     * @return String
     */
    fun getVersionName(context: Context): String {
        return try {
            val manager = context.packageManager
            val info = manager.getPackageInfo(context.packageName, 0)
            // A null package info or a null versionName both give "".
            return if (info != null) info.versionName ?: "" else ""
        } catch (e: PackageManager.NameNotFoundException) {
            Log.d("UpdateUtil", "exception: $e")
            ""
        } catch (e: Exception) {
            Log.d("UpdateUtil", "exception: $e")
            ""
        }
    }

    /**
     * Each field starts as "" and is only ever reset to "", so each getter below returns "".
     */
    private var cachedValue1: String? = ""
    private var cachedValue2: String? = ""
    private var cachedValue3: String? = ""

    fun consumeCachedValue1(context: Context): String? {
        // A non-blank cached value is returned as is; otherwise the field is reset and returned.
        if (!cachedValue1.isNullOrEmpty() && !cachedValue1.isNullOrBlank()) {
            return cachedValue1
        }
        try {
            // 暂时留空
            cachedValue1 = ""
        } catch (se: SecurityException) {
            Log.d("UpdateUtil", "SecurityException: $se")
        } catch (e: Exception) {
            Log.d("UpdateUtil", "exception: $e")
        }

        return cachedValue1
    }

    fun consumeCachedValue2(context: Context): String? {
        if (!cachedValue2.isNullOrBlank() && !cachedValue2.isNullOrEmpty()) {
            return cachedValue2
        }

        val TAG = "UpdateUtil"
        try {
            // 暂时留空
            cachedValue2 = ""
        } catch (e: Exception) {
            Log.d(TAG, "exception: $e")
        }

        return cachedValue2
    }

    fun consumeCachedValue3(context: Context): String? {
        val TAG = "UpdateUtil"
        if (!cachedValue3.isNullOrEmpty() && !cachedValue3.isNullOrBlank()) {
            return cachedValue3
        }

        try {
            // 暂时留空
            cachedValue3 = ""

        } catch (se: SecurityException) {
            Log.d(TAG, "SecurityException: $se")
        } catch (e: Exception) {
            Log.d(TAG, "exception: $e")
        }

        return cachedValue3
    }


    fun decodeBitmap(res: Resources, resId: Int): Bitmap {
        return BitmapFactory.decodeResource(res, resId)
    }

    fun isNetworkAvailable(context: Context?): Boolean {
        // A null context, a null active network and any exception all report false.
        if (context == null) return false

        return try {
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isAvailable == true
        } catch (e: Exception) {
            Log.e("UpdateUtil", e.toString())
            false
        }
    }

    /** The device's IMEI, "" when the system does not give it out. */
    fun getPhoneImei(context: Context): String =
            com.cyroza.mobile.frame.gutils.DeviceUtil2.getInstance(context).getImei()

    /** The Wi-Fi MAC address, "" when the system does not give it out. */
    fun getPhoneMac(context: Context): String =
            com.cyroza.mobile.frame.gutils.DeviceUtil2.getInstance(context).getMacAddress()

    /** The SIM's phone number, "" when unknown or not permitted. */
    @android.annotation.SuppressLint("MissingPermission", "HardwareIds")
    fun getPhoneNum(context: Context): String = try {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? android.telephony.TelephonyManager)?.line1Number ?: ""
    } catch (e: Exception) {
        ""
    }
}

/*
 * Reads device and SIM identifiers from the Android telephony stack: build strings, serial number,
 * IMEI/MEID, per-slot IMSI and ICCID, SIM presence and slot count. Hidden platform calls are
 * reached by reflection on SystemProperties and TelephonyManager, and the telephony siminfo
 * content provider maps a slot index (sim_id) to the subscription row id. Most lookups catch their
 * exceptions, print the stack trace and return what they had so far, so callers see null, 0, -1 or
 * a partly filled map instead of an exception.
 */
package cn.cyroza.staff.buss.login.utils

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.annotation.Keep
import com.cyroza.mobile.frame.gutils.ListUtils
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * @ description 登录信息工具类
 */
@Keep
object LoginInfoUtil {

    /**
     * Content URI of the telephony siminfo provider; rows are matched by sim_id, the slot index,
     * and their _id column is used as the subscription id.
     */
    private val sininfo: String = "content://telephony/siminfo"

    /**
     * 获取系统版本信息
     */
    val systemVersion: String
        get() = android.os.Build.DISPLAY

    /**
     * 获取系统型号信息
     */
    val systemModel: String
        get() = android.os.Build.MODEL

    /**
     * 获取设备品牌
     */
    val deviceBrand: String
        get() = android.os.Build.BRAND

    /**
     * 获取手机序列号
     */
    @Keep
    @SuppressLint("HardwareIds", "PrivateApi")
    fun getSn(): String? {
        var serial: String? = null
        try {
            // SystemProperties is a hidden class reached by reflection; its one-argument get is
            // static, so the receiver passed to invoke is ignored, and any failure leaves serial
            // null.
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getMethod("get", String::class.java)
            serial = get.invoke(c, "ro.serialno") as String
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return serial
    }

    /**
     * 获取手机IMEI或MEID号
     *
     * @param ctx context
     * @return imei码，注意可能为null
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getImeiOrMeid(ctx: Context): String? {
        // The value comes straight from TelephonyManager.deviceId and may be null; nothing here
        // catches an exception thrown by the call.
        val tm = ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return tm.deviceId
    }

    /**
     * 获取IMEI的数位
     *
     * @param ctx context
     * @return 数位
     */
    fun getNumber(ctx: Context): Int {
        // Counts the decimal digits of the IMEI by parsing it as a Long; a null or empty IMEI
        // becomes "-1", and a value with non-digit characters throws NumberFormatException,
        // leaving r at 0, so both cases return 0.
        var imei: String? = getImeiOrMeid(ctx)
        var r = 0L
        try {
            if (!TextUtils.isEmpty(imei)) {
                imei = imei!!.trim { it <= ' ' }
            } else {
                imei = "-1"
            }
            r = java.lang.Long.parseLong(imei)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

        // Divides by ten until zero: for 123456 the loop runs six times and returns 6; leading
        // zeros are lost in parsing, so "012" gives 2.
        var bit = 0
        while (r > 0) {
            r /= 10
            bit++
        }
        return bit
    }

    /**
     * 获取IMEI序列号和MEID序列号
     *
     * @param ctx ctx
     * @return Map
     */
    @Keep
    @SuppressLint("PrivateApi", "MissingPermission", "HardwareIds")
    fun getImeiAndMeid(ctx: Context): Map<String, String?> {
        // getImeiAndMeid fills up to three keys. From API 23 it reads the ril.gsm.imei and
        // ril.cdma.meid properties, defaulting to an empty string, and always stores meid, even
        // when it is empty. An exception anywhere in the try returns the map as filled so far.
        val m = 3
        val imeiMap = HashMap<String, String?>(m)
        val tm = ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                val imeKey = "ril.gsm.imei"
                val meidKey = "ril.cdma.meid"
                val c = Class.forName("android.os.SystemProperties")
                // This two-argument get is static as well, hence the null receiver; the second
                // argument is the default returned when the property is unset.
                val get = c.getMethod("get", String::class.java, String::class.java)
                val imei = get.invoke(null, imeKey, "") as String
                val meid = get.invoke(null, meidKey, "") as String
                imeiMap["meid"] = meid

                if (!TextUtils.isEmpty(imei)) {
                    // Splitting drops trailing empty pieces: "111,222" gives two entries, "111,"
                    // gives one, and "," gives none, which falls to the per-slot TelephonyManager
                    // lookup below.
                    val sArray = imei.split(",".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
                    if (sArray.isNotEmpty()) {
                        imeiMap["imei1"] = sArray[0]
                        if (sArray.size > 1) {
                            imeiMap["imei2"] = sArray[1]
                        } else {
                            // With only one IMEI in the property, the second slot is asked
                            // directly from TelephonyManager and may be null.
                            imeiMap["imei2"] = tm.getDeviceId(1)
                        }
                    } else {
                        imeiMap["imei1"] = tm.getDeviceId(0)
                        imeiMap["imei2"] = tm.getDeviceId(1)
                    }
                } else {
                    imeiMap["imei1"] = tm.getDeviceId(0)
                    imeiMap["imei2"] = tm.getDeviceId(1)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            // Below API 23 only imei1 is stored, and this call is outside any try block.
            imeiMap["imei1"] = tm.deviceId
        }
        return imeiMap
    }

    /**
     * 获取双卡imsi
     *
     * @param context context
     * @return imsi
     */
    @Keep
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getPhoneImsiNum(context: Context): Map<String, String?> {
        // From API 21 each slot's IMSI is found in two steps: the siminfo row for sim_id 0 or 1
        // gives a subscription id, which is then passed to TelephonyManager's hidden
        // getSubscriberId(int) through reflection.
        val imsis = HashMap<String, String?>(3)
        try {
            var imsi1: String? = null
            var imsi2: String? = null
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                val m = telephonyManager.javaClass
                val getSubscriberId: Method
                getSubscriberId = m.getMethod("getSubscriberId", Int::class.javaPrimitiveType!!)

                val localContentResolver = context.contentResolver
                val uri = Uri.parse(sininfo)
                val projection = arrayOf("_id")

                run {
                    val selection = "sim_id = ?"
                    val selectionArg = arrayOf("0")
                    val cursor = localContentResolver.query(uri, projection, selection, selectionArg, null)
                    var subId1 = -1
                    // use closes the cursor even if reading the column throws; with no matching
                    // row subId1 stays -1.
                    cursor?.use {
                        if (it.moveToFirst()) {
                            subId1 = it.getInt(it.getColumnIndexOrThrow("_id"))
                        }
                    }
                    var subId2 = -1
                    val cursor2 = localContentResolver.query(uri, projection, selection, arrayOf("1"), null)
                    cursor2?.use {
                        if (it.moveToFirst()) {
                            subId2 = it.getInt(it.getColumnIndexOrThrow("_id"))
                        }
                    }
                    if (getSubscriberId != null) {
                        // A subscription id of -1, meaning no row, or 0 skips the call, leaving
                        // that IMSI null so it is not stored below.
                        imsi1 = if (subId1 > 0) getSubscriberId.invoke(telephonyManager, subId1) as String else null
                        imsi2 = if (subId2 > 0) getSubscriberId.invoke(telephonyManager, subId2) as String else null
                    }
                }

                // Only non-empty results get a key, so a phone with one SIM returns a map holding
                // imsi1 alone, or no keys at all.
                if (!TextUtils.isEmpty(imsi1)) {
                    imsis["imsi1"] = imsi1
                }
                if (!TextUtils.isEmpty(imsi2)) {
                    imsis["imsi2"] = imsi2
                }
            } else {
                // Below API 21 the value stored under imsi1 comes from simSerialNumber, with no
                // emptiness check.
                imsi1 = telephonyManager.simSerialNumber
                imsis["imsi1"] = imsi1
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return imsis
    }

    /**
     * 按卡槽号查询 subId，查不到时返回 -1
     */
    @Keep
    fun getSubId(simid: Int, context: Context): Int {
        // Returns the _id of the first siminfo row whose sim_id equals simid; no row, a null
        // cursor or any exception gives -1, and the cursor is closed in finally even on the early
        // return.
        val uri = Uri.parse(sininfo)
        val contentResolver = context.contentResolver
        var cursor: Cursor? = null
        try {
            cursor = contentResolver.query(uri, arrayOf("_id", "sim_id"), "sim_id = ?", arrayOf(simid.toString()), null)
            return if (cursor != null && cursor.moveToFirst()) {
                val id = cursor.getInt(cursor.getColumnIndex("_id"))
                id
            } else
                -1
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }

        return -1
    }

    /**
     * 获取SIM卡iccid
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    @Keep
    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    fun getSimIccId(context: Context): Map<String, String?> {
        // The variable starts as the map's capacity and is later reused to hold the active
        // subscription count.
        var iccid = 3
        val iccidMap = HashMap<String, String?>(iccid)
        if (Build.VERSION.SDK_INT >= 22) {
            try {
                val mSubscriptionManager = context
                        .getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
                val mSubList = mSubscriptionManager.activeSubscriptionInfoList
                iccid = mSubscriptionManager.activeSubscriptionInfoCount
                //存在已激活的 SIM 卡时
                if (iccid > 0 && !ListUtils.isEmpty(mSubList)) {
                    // With two or more active subscriptions the first two list entries become
                    // iccid1 and iccid2, in list order.
                    if (iccid > 1 && mSubList.size > 1) {
                        val iccid1 = mSubList[0].iccId// 卡槽1
                        val iccid2 = mSubList[1].iccId// 卡槽2
                        iccidMap["iccid1"] = iccid1
                        iccidMap["iccid2"] = iccid2
                    } else {
                        // With one active subscription, its ICCID is stored under each slot key
                        // whose siminfo row exists, so both keys can hold the same value when rows
                        // exist for both slots; getSubId queries the provider again on every pass.
                        for (info in mSubList) {
                            val mIccid = info.iccId
                            if (getSubId(0, context) != -1) {// 卡槽1
                                iccidMap["iccid1"] = mIccid
                            }

                            if (getSubId(1, context) != -1) {// 卡槽2
                                iccidMap["iccid2"] = mIccid
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Below API 22 only iccid1 is filled, from simSerialNumber.
            iccidMap["iccid1"] = tm.simSerialNumber
        }
        return iccidMap
    }

    fun hasSimCard(context: Context): Boolean {
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val simState = manager.simState
        var result = true
        // Only ABSENT and UNKNOWN count as no SIM; every other state, such as locked or ready,
        // returns true.
        when (simState) {
            TelephonyManager.SIM_STATE_ABSENT -> result = false
            TelephonyManager.SIM_STATE_UNKNOWN -> result = false
        }
        return result
    }

    /**
     * 获取手机卡的个数，有些手机只有1个sim卡位，有些号称双卡但是其实也只有1个sim卡位, 所以这里得区别对待
     */
    fun getSimCount(context: Context): Int {
        var count = 0
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        var method: Method? = null
        try {
            // getPhoneCount must be declared on the runtime TelephonyManager class itself; if the
            // lookup or call fails with one of the caught exceptions, the count stays 0.
            method = manager.javaClass.getDeclaredMethod("getPhoneCount")
            count = method!!.invoke(manager) as Int
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }

        return count
    }
}

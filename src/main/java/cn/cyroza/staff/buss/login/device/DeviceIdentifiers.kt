/*
 * Caches the device's IMEI and IMSI values per SIM slot, read through LoginInfoUtil with the
 * application context, and exposes them through getters. loadDeviceIds must run before the getters
 * return anything but null, and each run overwrites the cached values. An empty IMEI falls back to
 * the serial number and an empty IMSI falls back to that slot's ICCID.
 */
package cn.cyroza.staff.buss.login.device

import cn.cyroza.staff.buss.base.app.AppBuss
import cn.cyroza.staff.buss.login.utils.LoginInfoUtil

object DeviceIdentifiers {

    private var imei1: String? = null

    /**
     * Null until loadDeviceIds sets it, and set only when two SIMs are reported; the same holds
     * for imsi2.
     */
    private var imei2: String? = null

    private var imsi1: String? = null

    private var imsi2: String? = null

    /**
     * lateinit, so reading it before loadDeviceIds throws; no getter exposes it.
     */
    private lateinit var serialNumber: String


    fun getImei1():String?{
        return imei1
    }
    fun getImei2():String?{
        return imei2
    }
    fun getImsi1():String?{
        return imsi1
    }
    fun getImsi2():String?{
        return imsi2
    }


    /**
     * 按SIM卡数量读取IMEI和IMSI，IMEI为空时用序列号代替，IMSI为空时用ICCID代替
     */
    fun loadDeviceIds() {


        val simCount = getSimCount()


        // getSerialNumber turns a null serial into an empty string, so the IMEI fallback can store
        // an empty string.
        serialNumber = getSerialNumber()
        // Only counts 0, 1 and 2 are handled; with any other count, such as 3, all four values
        // stay as they were, although serialNumber is still refreshed.
        when (simCount) {
            0, 1 -> {
                imei1 = getImeiAndMeidMap()["imei1"]
                imsi1 = getImsiMap()["imsi1"]

                if (imei1.isNullOrEmpty()) {
                    imei1 = serialNumber
                }

                if (imsi1.isNullOrEmpty()) {
                    // The ICCID map may lack the key, so imsi1 can still end up null.
                    imsi1 = getIccidMap()["iccid1"]
                }
            }
            // Each map lookup calls LoginInfoUtil again, so this branch queries the IMEI and IMSI
            // maps twice each and the ICCID map up to twice.
            2 -> {
                imei1 = getImeiAndMeidMap()["imei1"]
                imei2 = getImeiAndMeidMap()["imei2"]

                imsi1 = getImsiMap()["imsi1"]
                imsi2 = getImsiMap()["imsi2"]

                if (imei1.isNullOrEmpty()) {
                    imei1 = serialNumber
                }
                if (imei2.isNullOrEmpty()) {
                    imei2 = serialNumber
                }

                if (imsi1.isNullOrEmpty()) {
                    imsi1 = getIccidMap()["iccid1"]
                }

                if (imsi2.isNullOrEmpty()) {
                    imsi2 = getIccidMap()["iccid2"]
                }
            }

        }


    }


    private fun getImeiAndMeidMap(): Map<String, String?> = LoginInfoUtil.getImeiAndMeid(AppBuss.mApplication)
    private fun getImsiMap(): Map<String, String?> = LoginInfoUtil.getPhoneImsiNum(AppBuss.mApplication)
    private fun getIccidMap(): Map<String, String?> = LoginInfoUtil.getSimIccId(AppBuss.mApplication)
    private fun getSerialNumber(): String = LoginInfoUtil.getSn() ?: ""
    private fun getSimCount(): Int = LoginInfoUtil.getSimCount(AppBuss.mApplication)


}

/*
 * Gathers IMEI and IMSI values for up to two SIM slots into a singleton. refreshDeviceIds reads
 * the SIM count and serial number, then fills each slot from LoginInfoUtil maps. A missing IMEI
 * falls back to the serial number, and a missing IMSI falls back to that slot's ICCID. The public
 * fields stay null until the first refresh.
 */
package cn.cyroza.staff.buss.login.device

import cn.cyroza.staff.buss.base.app.AppBuss
import cn.cyroza.staff.buss.login.utils.LoginInfoUtil

object DeviceIdentity {
    private var serialNumber: String? = null
    var imei1:String? = null
        private set
    var imsi1:String? = null
        private set
    var imei2:String? = null
        private set
    var imsi2:String? = null
        private set

    /**
     * 初始化设备标识数据
     */
    fun refreshDeviceIds() {
        // Each read of these private properties queries LoginInfoUtil again through
        // AppBuss.mApplication; no result is cached.
        val simCount =  simCount;
        serialNumber = sn

        // Counts other than 0, 1 or 2 set only the serial number, and fields a branch skips keep
        // values from an earlier refresh.
        when (simCount) {
            // With zero SIMs the first slot is still filled: an empty imei1 becomes the serial
            // number and an empty imsi1 becomes iccid1.
            0 -> {
                // 获取0卡数据
                val imeiMap = imeiMap
                val imsiMap = imsiMap
                imei1 = imeiMap["imei1"]
                imsi1 = imsiMap["imsi1"]
                if (imei1.isNullOrEmpty()) {
                    imei1 = serialNumber
                }
                if (imsi1.isNullOrEmpty()) {
                    imsi1 = iccIdMap["iccid1"]
                }
            }
            1 -> {
                // 获取单卡数据
                imei1 = imeiMap["imei1"]
                imsi1 = imsiMap["imsi1"]
                if (imei1.isNullOrEmpty()) {
                    imei1 = serialNumber
                }
                if (imsi1.isNullOrEmpty()) {
                    imsi1 = iccIdMap["iccid1"]
                }
            }
            2 -> {
                // 获取双卡数据
                imei1 = imeiMap["imei1"]
                imei2 = imeiMap["imei2"]
                imsi1 = imsiMap["imsi1"]
                imsi2 = imsiMap["imsi2"]
                if (imei1.isNullOrEmpty()) {
                    imei1 = serialNumber
                }
                // Both slots share the serial-number fallback, so two missing IMEIs end up equal.
                if (imei2.isNullOrEmpty()) {
                    imei2 = serialNumber
                }
                if (imsi1.isNullOrEmpty()) {
                    imsi1 = iccIdMap["iccid1"]
                }
                if (imsi2.isNullOrEmpty()) {
                    imsi2 = iccIdMap["iccid2"]
                }
            }
        }
    }

    private val imeiMap: Map<String, String>
        get() = LoginInfoUtil.getImeiAndMeid(AppBuss.mApplication)

    private val imsiMap: Map<String, String>
        get() = LoginInfoUtil.getPhoneImsiNum(AppBuss.mApplication)

    private val iccIdMap: Map<String, String>
        get() = LoginInfoUtil.getSimIccId(AppBuss.mApplication)

    private val sn: String
        get() = LoginInfoUtil.getSn()

    private val simCount: Int
        get() = LoginInfoUtil.getSimCount(AppBuss.mApplication)


}

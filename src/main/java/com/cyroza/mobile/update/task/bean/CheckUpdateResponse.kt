/*
 * Holds an update-check reply and compares replies by their update content only. equals, hashCode
 * and toString all use the thirteen fields from result to otherMD5, so the status fields from
 * isSuccess to serverTime never change whether two replies are equal. isSuccess_2 turns the
 * isSuccess text into a boolean.
 */
package com.cyroza.mobile.update.task.bean

import android.text.TextUtils

/**
 * description：gome_update <br></br>
 */
class CheckUpdateResponse  {
    val TAG: String = "parser"

    val Y: String = "Y"

    /**
     * result : N 操作结果 Y：成功 N：不成功
     * remarks : GCM1.2.3.1update content
     * versionName : GCM1.2.3.1
     * diffUpdate : Y
     * upgradeSwitch : Y
     * needForce : N 是否强制升级
     * forcetitle : 重要升级，请立即安装最新版
     * forceRemarks : 添加登陆问答验证升级的内容,登陆安全更有保障
     * sn : 20180109175452_8307
     * appMD5 : e3d31487b7abfebf0cb7cbd879934b1c
     * otherMD5 : 4c6633bf29dc9d0152abbc6197ac8af1
     */
    var result: String? = null
    var upgradeURL: String? = null
    var remarks: String? = null
    var versionName: String? =null
     /**
      * Only diffUpdate ("N") and upgradeSwitch ("Y") start non-null; every other field starts
      * null.
      */
     var diffUpdate: String? = "N"
     var diffUrl: String? =null
     var upgradeSwitch: String? = "Y"
    var needForce: String? = null
    var forceTitle: String? =null
     var forceRemarks: String? = null
    var sn: String? = null
    var appMD5: String? = null
    var otherMD5: String? = null

    /**
     *
     * failCode	状态码
     * errorMassage	错误msg
     */
     var isSuccess: String? = null
     var failCode: String? = null
     var failReason: String? = null
     var isSessionExpired: String? = null
     var isActivated: String? = null
     var successMessage: String? = null
     var errorMassage: String? =null
     var jsessionId: String? = null// Session过期时获取新的sessionId
     var serverTime: String? = null


     override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact runtime classes means an instance of a subclass never equals a
        // CheckUpdateResponse, even with the same field values.
        if (javaClass !== other?.javaClass) return false

        other as CheckUpdateResponse

        // Two replies that differ only in failCode, failReason or another status field still
        // compare equal here.
        if (result != other.result) return false
        if (upgradeURL != other.upgradeURL) return false
        if (remarks != other.remarks) return false
        if (versionName != other.versionName) return false
        if (diffUpdate != other.diffUpdate) return false
        if (diffUrl != other.diffUrl) return false
        if (upgradeSwitch != other.upgradeSwitch) return false
        if (needForce != other.needForce) return false
        if (forceTitle != other.forceTitle) return false
        if (forceRemarks != other.forceRemarks) return false
        if (sn != other.sn) return false
        if (appMD5 != other.appMD5) return false
        if (otherMD5 != other.otherMD5) return false

        return true
    }

    /**
     * Hashes the same thirteen fields in the same order as equals, so equal objects get equal
     * hashes; a null field adds 0, so all-null gives 0.
     */
    override fun hashCode(): Int {
        var result1 = result?.hashCode() ?: 0
        result1 = 31 * result1 + (upgradeURL?.hashCode() ?: 0)
        result1 = 31 * result1 + (remarks?.hashCode() ?: 0)
        result1 = 31 * result1 + (versionName?.hashCode() ?: 0)
        result1 = 31 * result1 + (diffUpdate?.hashCode() ?: 0)
        result1 = 31 * result1 + (diffUrl?.hashCode() ?: 0)
        result1 = 31 * result1 + (upgradeSwitch?.hashCode() ?: 0)
        result1 = 31 * result1 + (needForce?.hashCode() ?: 0)
        result1 = 31 * result1 + (forceTitle?.hashCode() ?: 0)
        result1 = 31 * result1 + (forceRemarks?.hashCode() ?: 0)
        result1 = 31 * result1 + (sn?.hashCode() ?: 0)
        result1 = 31 * result1 + (appMD5?.hashCode() ?: 0)
        result1 = 31 * result1 + (otherMD5?.hashCode() ?: 0)
        return result1
    }


    /**
     * Like equals, this leaves out the status fields from isSuccess to serverTime.
     */
    override fun toString(): String {
        return "CheckUpdateResponse(result=$result, upgradeURL=$upgradeURL, remarks=$remarks, versionName=$versionName, diffUpdate=$diffUpdate, diffUrl=$diffUrl, upgradeSwitch=$upgradeSwitch, needForce=$needForce, forceTitle=$forceTitle, forceRemarks=$forceRemarks, sn=$sn, appMD5=$appMD5, otherMD5=$otherMD5)"
    }

    fun isSuccess_2(): Boolean {
        // TextUtils.isEmpty is true for both null and "", so either gives false.
        if (TextUtils.isEmpty(this.isSuccess)) {
            return false
        }
        // "y" and "Y" give true; "N", "yes" or any other text gives false.
        return "Y".equals(this.isSuccess,ignoreCase = true)
    }

}

/*
 * Holds one item's installation settings for a request, filled through a single eight-argument
 * constructor and open to change afterwards.
 */
package cn.cyroza.staff.buss.order.detail.record.bean.request

/**
 * This is a plain class rather than a data class, so two instances with equal fields are not equal
 * and there is no copy.
 */
class SaveEmpItemInstall {
    /**
     * Each empty-string default is overwritten by the constructor, which sets every property, so
     * callers only ever see the values passed in, null included.
     */
    var installMethod: String? = ""
    var installDate: String? = ""
    var notInstallType: String? = ""
    var installSite: String? = ""
    var installCapacityCode: String? = ""
    var installStartTime: String? = ""
    var installEndTime: String? = ""
    var saleCompanyCode: String? = ""
    constructor(installMethod: String?,
                installDate: String?,
                notInstallType: String?,
                installSite: String?,
                installCapacityCode: String?,
                installStartTime: String?,
                installEndTime: String?,
                saleCompanyCode: String?){
        // All parameters are String? and positional, so swapping two arguments still compiles;
        // named arguments guard against that.
        this.installMethod = installMethod
        this.installDate = installDate
        this.notInstallType = notInstallType
        this.installSite = installSite
        this.installCapacityCode = installCapacityCode
        this.installStartTime = installStartTime
        this.installEndTime = installEndTime
        this.saleCompanyCode = saleCompanyCode
    }
}

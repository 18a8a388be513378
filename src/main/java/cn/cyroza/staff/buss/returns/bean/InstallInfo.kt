package cn.cyroza.staff.buss.returns.bean

/**
 * 安装数据
 */

data class InstallInfo(
    val supportInstallFlag: Int? = 0,//是否支持安装
    val installMethod: Int? = null,//安装方式 扣费或者免费
    val supportInstallMethodList: List<SupportInstallMethod>? = null,//支持安装方式列表
    var donotInstallReasonName: String? = null,//不安装原因
  val donotInstallReasonList: List<String>? = null//不安装原因列表
) {
}

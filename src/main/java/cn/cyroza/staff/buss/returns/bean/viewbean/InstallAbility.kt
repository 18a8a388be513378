/*
 * Holds an install method, its description, a no-install reason and a detail date-time as nullable
 * strings.
 */
package cn.cyroza.staff.buss.returns.bean.viewbean

class InstallAbility (var installMethod:String?="",
                      var installMethodDesc:String?="",
                      var donotInstallReasonName:String?="",
                      var installDetailDateTime:String?="")

/*
 * Response carrying the list of express companies, each a code and name.
 */
package cn.cyroza.staff.buss.returns.bean

import com.cyroza.mobile.frame.ghttp.callback.MResponse
import java.util.ArrayList

data class ExpressCompanyList(
    var expressCompaneyMap: ArrayList<ExpressCompanyMap>
) : MResponse()

/*
 * Launches the return screens: list, search, search results, apply form and goods details. It
 * turns caller arguments into Intent extras or router parameters, and the receiving screens read
 * them by the same keys. The list and details launchers can run from any Context. The search and
 * result launchers add no task flag. The apply form is reached by a router path instead of an
 * activity class.
 */
package cn.cyroza.staff.buss.returns

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.cyroza.staff.buss.returns.bean.SearchParaInfo
import cn.cyroza.staff.buss.returns.ui.activity.ReturnGoodsDetailsActivity
import cn.cyroza.staff.buss.returns.ui.activity.ReturnListActivityKo
import cn.cyroza.staff.buss.returns.ui.activity.ReturnSearchActivity
import cn.cyroza.staff.buss.returns.ui.activity.ReturnSearchResultActivity

import com.cyroza.mobile.frame.router.GRouter

import java.util.ArrayList

class ReturnComponent {

    companion object {
        @JvmStatic
        fun openReturnListActivity(context: Context) {
            val intent = Intent(context, ReturnListActivityKo::class.java)
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context, such as the application context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun openReturnSearchResultActivity(context: Context, searchInformationInput: String?,
                                           informationLabelString: String?, beginTimeLabelString: String?, endTimeLabelString: String?,
                                           brandClassLabelString: String?, employeeLabelString: String?,
                                           memberIdLabelString: String?, memberInformationInput: String?,
                                           searchBaseContent: String?, searchBaseType: Int, searchMemberContent: String?,
                                           searchMemberType: Int, storeStaffId: String?, startDateTime: Long, endDateTime: Long,
                                           selectBrandClassCode: ArrayList<String>, storeId: String, orderType: Int?) {
            val intent = Intent(context, ReturnSearchResultActivity::class.java)
            // Every search criterion travels as one Parcelable under "para", so the result screen
            // receives them together. Argument order must match the SearchParaInfo constructor,
            // because most of its fields are same-typed Strings that would swap silently.
            // orderType is kept outside this object.
            val para = SearchParaInfo(searchInformationInput, informationLabelString, beginTimeLabelString, endTimeLabelString,
                    brandClassLabelString, employeeLabelString, memberIdLabelString,
                    memberInformationInput, searchBaseContent, searchBaseType, searchMemberContent,
                    searchMemberType, storeStaffId, startDateTime, endDateTime, selectBrandClassCode,
                    storeId)
            val bundle = Bundle()
            bundle.putParcelable("para", para)
            // The "orderType" key is written only for a non-null, non-zero value, so null and 0
            // both reach the result screen as an absent key. For example, orderType = 2 puts 2 and
            // orderType = 0 puts nothing.
            orderType?.let {
                if (it != 0) {
                    bundle.putInt("orderType", orderType)
                }
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        @JvmStatic
        fun openReturnSearchActivity(context: Context, isEmployeeVisible: Boolean, storeId: String?, orderType: Int? = null) {
            val intent = Intent(context, ReturnSearchActivity::class.java)
            intent.putExtra("isEmployeeVisible", isEmployeeVisible)
            intent.putExtra("storeId", storeId)
            // Unlike the result launcher, this puts 0 when it is passed, and only null is skipped.
            orderType?.let {
                intent.putExtra("orderType", orderType)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun openReturnApplyFormActivity(context: Context, orderId: String?, detailId: String?, commerceItemId: String?, shipId: String?, storeId: String?) {
            // Opens the screen by router path rather than class, so the path string and the
            // parameter names must match what the target registers.
            GRouter.getInstance().build("/SReturn/ReturnApplyFormActivity")
                    .withString("orderId", orderId)
                    .withString("detailId", detailId)
                    .withString("commerceItemId", commerceItemId)
                    .withString("shipId", shipId)
                    .withString("storeId", storeId)
                    .navigation(context as? Activity)
        }

        @JvmStatic
        fun openReturnGoodsDetailsActivity(context: Context, returnRequestId: String, storeId: String?) {
            val intent = Intent(context, ReturnGoodsDetailsActivity::class.java)
            intent.putExtra("returnRequestId", returnRequestId)
            intent.putExtra("storeId", storeId)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}

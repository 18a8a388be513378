/*
 * Shows the return-audit list for a store inside fl_container. On start it reads the login state
 * and the management type from the intent, then asks ReturnRequestListModel for the switchable
 * stores. Every outcome of that request (success, failure or error) ends by placing a
 * ReturnAuditListFragment whose arguments carry storeId, dectorRoleQueryExtent and, for the
 * MenDianDuiGong type, orderType 4. A non-empty store list shows the switch row and preselects the
 * session user's store; otherwise the row is hidden and the session store id is used. Picking a
 * store in ReturnSwitchStoreDialog puts a fragment for that store in place of the shown one.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import cn.cyroza.staff.buss.base.app.UserSessionManager
import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.mine.role.LoginStateHelper
import cn.cyroza.staff.buss.order.list.widget.ReturnSwitchStoreDialog
import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.bean.response.ReturnSwitchStoreResponse
import cn.cyroza.staff.buss.returns.model.ReturnRequestListModel
import cn.cyroza.staff.buss.returns.ui.fragment.ReturnAuditListFragment
import cn.cyroza.staff.buss.scheme.order.OrderParams

import com.cyroza.mobile.frame.router.annotation.IActivity

@IActivity("/SReturn/ReturnAuditActivity")
class ReturnAuditListActivity : BaseActivity() {
    /**
     * Created on first use, which is the getSwitchStores call in initViews.
     */
    private val returnRequestListModel: ReturnRequestListModel by lazy { ReturnRequestListModel() }
    /**
     * Assigned only in the non-empty branch of onSuccess; the switch click handler reads it, so it
     * must be set before the dialog is opened.
     */
    private lateinit var storeInfoList: List<ReturnSwitchStoreResponse.StoreInfo>
    /**
     * Starts empty and holds the store whose list is shown at load time, taken from the matched
     * store or from the session user; a store picked in the dialog is not written back here.
     */
    var storeId: String? = ""
    /**
     * Set in initParams to "2" when logged in, else "1", and passed unchanged to every list
     * fragment.
     */
    private var dectorRoleQueryExtent: String? = ""
    /**
     * Stays Default unless the intent extras carry an orderManagementType of this enum type.
     */
    private var mOrderManagementType = OrderParams.OrderManagementType.ORDER_MANAGEMENT_TYPE_Default
    override fun getContentViewId(): Int {
        return R.layout.re_activity_return_audit_list
    }

    override fun initViews() {
        // initParams runs before the request so that the values it sets are ready when any
        // callback builds the fragment bundle.
        initParams()
        getSwitchStores()
        findViewById<TextView>(R.id.tv_audit_store_switch).setOnClickListener {
            // The dialog gets a mutable copy of storeInfoList, whose isCheck flags were set while
            // loading.
            ReturnSwitchStoreDialog(
                this,
                storeInfoList.toMutableList(),
                object : ReturnSwitchStoreDialog.CommitListener {
                    override fun getStoreInfo(storeInfo: ReturnSwitchStoreResponse.StoreInfo) {
                        findViewById<TextView>(R.id.tv_audit_store_name).text = storeInfo.storeName
                        // Each selection puts a new list fragment in fl_container in place of the
                        // shown one.
                        val listFragment = ReturnAuditListFragment()
                        val bundle = Bundle()
                        bundle.putString("storeId", storeInfo.storeId)
                        bundle.putString("dectorRoleQueryExtent", dectorRoleQueryExtent)
                        // Only the MenDianDuiGong type adds orderType; for every other type the
                        // key is absent from the bundle.
                        if (mOrderManagementType == OrderParams.OrderManagementType.ORDER_MANAGEMENT_TYPE_MenDianDuiGong) {
                            bundle.putInt("orderType", 4)
                        }
                        listFragment.arguments = bundle
                        this@ReturnAuditListActivity.addFragment(
                            this@ReturnAuditListActivity,
                            listFragment,
                            R.id.fl_container
                        )

                    }
                }).show()
        }
    }

    override fun initData() {
    }

    private fun initParams() {
        dectorRoleQueryExtent = if (LoginStateHelper.isLoggedIn()) "2" else "1"
        intent.extras?.let {
            // The as? cast makes a missing extra, or one of another type, fall back to Default
            // instead of throwing.
            mOrderManagementType =
                it.getSerializable("orderManagementType") as? OrderParams.OrderManagementType
                    ?: OrderParams.OrderManagementType.ORDER_MANAGEMENT_TYPE_Default
        }
    }


    fun addFragment(activity: FragmentActivity, fragment: Fragment, frameId: Int) {
        // replace removes the fragments already in frameId before adding this one.
        activity.supportFragmentManager.inTransaction { replace(frameId, fragment) }
    }


    inline fun FragmentManager.inTransaction(func: FragmentTransaction.() -> FragmentTransaction) {
        // commitAllowingStateLoss lets the commit run even after the activity has saved its state,
        // as can happen when a network callback arrives late; the change may then be lost if the
        // activity is restored.
        beginTransaction().func().commitAllowingStateLoss()
    }

    private fun getSwitchStores() {
        returnRequestListModel.getSwitchStores(object :
            ApiObserver<ReturnSwitchStoreResponse>() {
            override fun onSuccess(response: ReturnSwitchStoreResponse?) {
                // A null list goes to the outer else; an empty list reaches the inner branch,
                // which does the same fallback to the session store.
                if (response?.dataInfo?.storeList != null) {
                    if (response?.dataInfo?.storeList == null || response?.dataInfo?.storeList?.size == 0) {
                        storeId = UserSessionManager.getInstance().user.storeId
                        //匹配不到店铺隐藏
                        findViewById<View>(R.id.view_audit_padding_top).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.layout_audit_switch_store).visibility =
                            View.GONE
                    } else {
                        findViewById<View>(R.id.view_audit_padding_top).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.layout_audit_switch_store).visibility =
                            View.VISIBLE
                        storeInfoList = response?.dataInfo?.storeList!!
                        // Stores whose id equals the session user's storeId are marked checked and
                        // their name is shown; if none matches, storeId keeps its prior value,
                        // which is "" on first load.
                        for (store in storeInfoList) {
                            if (store.storeId == UserSessionManager.getInstance().user.storeId) {
                                store.isCheck = true
                                findViewById<TextView>(R.id.tv_audit_store_name).text = store.storeName
                                storeId = store.storeId
                            } else {
                                store.isCheck = false
                            }
                        }
                    }
                } else {
                    storeId = UserSessionManager.getInstance().user.storeId
                    //匹配不到店铺隐藏
                    findViewById<View>(R.id.view_audit_padding_top).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.layout_audit_switch_store).visibility =
                        View.GONE
                }
                // Runs after either branch, so a fragment is placed whether or not the switch row
                // is shown.
                val listFragment = ReturnAuditListFragment()
                val bundle = Bundle()
                bundle.putString("storeId", storeId)
                bundle.putString("dectorRoleQueryExtent", dectorRoleQueryExtent)
                if (mOrderManagementType == OrderParams.OrderManagementType.ORDER_MANAGEMENT_TYPE_MenDianDuiGong) {
                    bundle.putInt("orderType", 4)
                }
                listFragment.arguments = bundle
                this@ReturnAuditListActivity.addFragment(
                    this@ReturnAuditListActivity,
                    listFragment,
                    R.id.fl_container
                )
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                // On failure the list falls back to the session user's store, and the switch row's
                // visibility is left as the layout set it.
                storeId = UserSessionManager.getInstance().user.storeId
                val listFragment = ReturnAuditListFragment()
                val bundle = Bundle()
                bundle.putString("storeId", storeId)
                bundle.putString("dectorRoleQueryExtent", dectorRoleQueryExtent)
                if (mOrderManagementType == OrderParams.OrderManagementType.ORDER_MANAGEMENT_TYPE_MenDianDuiGong) {
                    bundle.putInt("orderType", 4)
                }
                listFragment.arguments = bundle
                this@ReturnAuditListActivity.addFragment(
                    this@ReturnAuditListActivity,
                    listFragment,
                    R.id.fl_container
                )
            }

            override fun onError(
                errorCode: String?,
                errorMsg: String?,
                response: ReturnSwitchStoreResponse?
            ) {
                super.onError(errorCode, errorMsg, response)
                // Same fallback as onFailure, applied after the base class has handled the error.
                storeId = UserSessionManager.getInstance().user.storeId
                val listFragment = ReturnAuditListFragment()
                val bundle = Bundle()
                bundle.putString("storeId", storeId)
                bundle.putString("dectorRoleQueryExtent", dectorRoleQueryExtent)
                if (mOrderManagementType == OrderParams.OrderManagementType.ORDER_MANAGEMENT_TYPE_MenDianDuiGong) {
                    bundle.putInt("orderType", 4)
                }
                listFragment.arguments = bundle
                this@ReturnAuditListActivity.addFragment(
                    this@ReturnAuditListActivity,
                    listFragment,
                    R.id.fl_container
                )
            }
        })
    }
}

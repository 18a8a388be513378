/*
 * Shows a dialog for choosing which store's return orders to view, built from this layout: a title
 * bar with a close icon, a list over storeList, and a submit button. Submitting records the last
 * checked store as the committed one, passes its StoreInfo to the listener when one is checked,
 * and then closes. Every dismissal resets the isCheck flags so that only the committed store stays
 * checked, undoing changes that were not submitted. The constructor builds the dialog, and show()
 * displays it.
 */
package cn.cyroza.staff.buss.order.list.widget

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.order.list.adapter.ReturnSwitchStoreAdapter
import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.bean.response.ReturnSwitchStoreResponse

import com.cyroza.mobile.widget.dialog.builder.CustomItemsDialogBuilder
import com.cyroza.mobile.widget.titlebar.TitleBar
import com.cyroza.mobile.widget.titlebar.template.TitleBarTemplateImage

/**
 * 退货单 切换门店权限
 */
class ReturnSwitchStoreDialog(context: Context, storeList: MutableList<ReturnSwitchStoreResponse.StoreInfo>,
                              private var listener: CommitListener): RelativeLayout(context){
    private lateinit var mStoreInfo : ReturnSwitchStoreResponse.StoreInfo //商家信息
    /**
     * Id of the last submitted store; before any submit it is the last checked store at
     * construction, or null if none is checked.
     */
    private var mIsSubmitId: String? = null
    private lateinit var mDialog: Dialog

    init {
        initLayoutAttr()
        //初始化展示dialog,有默认值
        storeList.filter { it.isCheck }.forEach {
            mIsSubmitId = it.storeId
        }
        LayoutInflater.from(context).inflate(R.layout.re_dialog_switch_store,this)
        findViewById<TitleBar>(R.id.tbar_switch).setTitleBarBuilder(
                TitleBar.Builder()
                        .rightView(TitleBarTemplateImage(context,R.drawable.re_dialog_close_img, View.OnClickListener { dismiss() }))
                        .leftViewVisiable(View.GONE)
                        .titleName("切换查看订单权限"))
        //初始化选择的门店
        val rvStore = findViewById<RecyclerView>(R.id.rv_goods_gift_share)
        rvStore.layoutManager = LinearLayoutManager(context)
        // The adapter receives the same storeList instance that the submit and dismiss handlers
        // read.
        rvStore.adapter = ReturnSwitchStoreAdapter(findViewById(R.id.rv_goods_gift_share), storeList)
        findViewById<TextView>(R.id.tv_switch_submit).setOnClickListener {
            // mStoreInfo is lateinit: the listener is only called when a store is checked; with
            // several, the last one is passed.
            storeList.filter { it.isCheck }.forEach {
                this.mStoreInfo = it
                mIsSubmitId = it.storeId
            }
            if (storeList.any { it.isCheck }) listener.getStoreInfo(mStoreInfo)
            // The dialog closes even when nothing is checked; mIsSubmitId is then unchanged, so
            // the dismiss handler restores the earlier selection.
            dismiss()
        }

        mDialog = CustomItemsDialogBuilder(context)
                .setContentView(this)
                .setDimAmount(0.5f)
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .create()
        // This covers every way of closing (close icon, submit, outside touch, back): if "A" was
        // submitted and "B" was checked and then abandoned, "A" ends up checked and "B" does not.
        mDialog.setOnDismissListener {
            storeList.forEach {
                it.isCheck = it.storeId == mIsSubmitId
            }
        }
    }

    /**
     * Adding 0.5 before the integer cut rounds to the nearest pixel: at density 1.5 this gives 23,
     * and at density 2.75 it gives 41.25 + 0.5 = 41.75, which becomes 41.
     */
    private fun initLayoutAttr() {
        // 15dp 转换为像素
        setPadding(0,0,0,(resources.displayMetrics.density * 15 + 0.5f).toInt())
    }

    /**
     * 展示dialog
     */
    fun show(){
        // mDialog is assigned in init, so this works as soon as the constructor returns.
        mDialog.show()
    }

    /**
     * 取消dialog
     */
    private fun dismiss(){
        mDialog.dismiss()
    }
    /**
     * 创建commit接口回调
     */
    interface CommitListener{
        fun getStoreInfo(storeInfo: ReturnSwitchStoreResponse.StoreInfo)
    }
}

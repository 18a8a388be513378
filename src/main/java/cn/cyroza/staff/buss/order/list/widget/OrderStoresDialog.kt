/*
 * Shows a store-choice dialog whose content is this layout: a title bar with a close icon, a list
 * of the stores in orderStores, and a commit button. Committing reads the stores whose isCheck
 * flag is set and reports the last one's id, status and name to the listener. Every dismissal
 * rewrites the isCheck flags from mIsSubmitId, so choices made without committing are undone. The
 * constructor builds the dialog, and show() must be called to display it.
 */
package cn.cyroza.staff.buss.order.list.widget

import cn.cyroza.staff.buss.order.detail.util.dpToPx
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.list.adapter.OrderLIstOrderStoresAdapter
import cn.cyroza.staff.buss.order.list.bean.OrderStoreInfo
import cn.cyroza.staff.buss.order.list.bean.OrderStores

import com.cyroza.mobile.widget.dialog.builder.CustomItemsDialogBuilder
import com.cyroza.mobile.widget.titlebar.TitleBar
import com.cyroza.mobile.widget.titlebar.template.TitleBarTemplateImage

class OrderStoresDialog(context: Context, orderStores: OrderStores,private var listener: commitListener): RelativeLayout(context){
    private lateinit var mStoreInfo : OrderStoreInfo //商家信息
    /**
     * Id of the last committed store; before any commit it is the last checked store at
     * construction, or null if none is checked.
     */
    private var mIsSubmitId : String? = null
    private lateinit var mDialog: Dialog

    init {
        initLayoutAttr()
        //初始化展示dialog,有默认值
        orderStores.dataInfo.storeList.filter { it.isCheck }.forEach {
            mIsSubmitId = it.storeId
        }
        LayoutInflater.from(context).inflate(R.layout.or_dialog_order_store,this)
        findViewById<TitleBar>(R.id.title_bar_vw).setTitleBarBuilder(
                TitleBar.Builder()
                        .rightView(TitleBarTemplateImage(context,R.drawable.or_ic_dialog_close_img, View.OnClickListener { dismiss() }))
                        .leftViewVisiable(View.GONE)
                        .titleName("切换查看订单权限"))
        findViewById<TextView>(R.id.tv_or_commit_close).setOnClickListener {

            // With no store checked the commit does nothing and the dialog stays open, which also
            // keeps the lateinit mStoreInfo from being read before it is set.
            if (orderStores.dataInfo.storeList.none { it.isCheck }) return@setOnClickListener
            orderStores.dataInfo.storeList.filter { it.isCheck }.forEach {
                mStoreInfo = it
                mIsSubmitId = it.storeId
            }
            // If several stores are checked, the last one in list order is reported.
            listener.getStoreId(mStoreInfo.storeId,mStoreInfo.status,mStoreInfo.storeName)
            dismiss()
        }
        findViewById<RecyclerView>(R.id.rv_goods_gift_share).layoutManager = LinearLayoutManager(context)
        // The adapter gets the same orderStores object that commit and dismiss read.
        findViewById<RecyclerView>(R.id.rv_goods_gift_share).adapter = OrderLIstOrderStoresAdapter(findViewById(R.id.rv_goods_gift_share),orderStores)

        mDialog = CustomItemsDialogBuilder(context)
                .setContentView(this)
                .setDimAmount(0.5f)
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .create()

        // This runs on every close (close icon, commit, outside touch, back), and only a store
        // whose id equals mIsSubmitId stays checked: if "A" was committed and the user then
        // checked "B" and closed, "A" is checked again and "B" is not.
        mDialog.setOnDismissListener { di -> orderStores.dataInfo.storeList.forEach {
            it.isCheck = it.storeId == mIsSubmitId
        } }

    }

    private fun initLayoutAttr() {
        setPadding(0,0,0, this.dpToPx(15))
    }

    /**
     * 展示dialog
     */
    fun show(){
        // mDialog is created in init, so this can be called as soon as the constructor returns.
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
    interface commitListener{
        fun getStoreId(storeId: String,storeStatus: String,storeName: String)
    }
}

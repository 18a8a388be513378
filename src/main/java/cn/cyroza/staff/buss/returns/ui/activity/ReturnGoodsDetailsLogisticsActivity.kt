/*
 * Lets staff record the courier and tracking number for a returned order and submit them to the
 * server. initViews creates the API service and wires the click handlers, and initData then reads
 * returnRequestId from the intent and loads the courier list into companyList. Tapping the courier
 * row opens a picker built from companyList, and the chosen index is kept in selectOption.
 * Submitting validates the fields, then sends the request id, the tracking number, the code at
 * selectOption and a company name. That name is the typed one for "其他", otherwise the displayed
 * one.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import cn.cyroza.staff.buss.base.callback.ApiCallback
import cn.cyroza.staff.buss.base.select.callback.OnOptionSelectListener
import cn.cyroza.staff.buss.base.select.ui.fragment.SelectOptionDialogFragment
import cn.cyroza.staff.buss.base.util.EnvironmentConfig
import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.api.ReturnExpressApi
import cn.cyroza.staff.buss.returns.bean.ExpressCompanyList
import cn.cyroza.staff.buss.returns.bean.ExpressCompanyMap

import com.cyroza.mobile.frame.ghttp.HttpApi
import com.cyroza.mobile.frame.ghttp.callback.MResponse
import com.cyroza.mobile.widget.toast.ToastUtils

import kotlinx.android.synthetic.main.re_activity_return_goods_detail_logistics.*

class ReturnGoodsDetailsLogisticsActivity : BaseActivity(),View.OnClickListener,OnOptionSelectListener {
    override fun getContentViewId(): Int {
        return R.layout.re_activity_return_goods_detail_logistics
    }

    // Assigned in initViews, so onLoadData and onSubmitData depend on initViews running first.
    lateinit var detailService:ReturnExpressApi
    var returnRequestId:String? = null
    // Index into companyList; starts at 0, which is both the row preselected in the picker and the
    // code sent on submit.
    var selectOption = 0
    // Stays empty until getExpressCompanies succeeds, then is replaced by the response list rather
    // than merged.
    var companyList:ArrayList<ExpressCompanyMap> = arrayListOf()

    override fun initViews() {
        detailService = HttpApi.instance().getService(ReturnExpressApi::class.java, EnvironmentConfig.apiBaseUrl)
        btn_logistics_submit.setOnClickListener(this)
        rl_logistics_name.setOnClickListener(this)
    }

    override fun initData() {
        returnRequestId = intent.getStringExtra("returnRequestId")
        // A missing or empty id closes the screen.
        if(returnRequestId.isNullOrEmpty()){
            finish()
        }
        onLoadData()
    }
    // Only success is handled here, so if loading fails companyList stays empty and the courier
    // row does nothing.
    private fun onLoadData(){
        detailService.getExpressCompanies()
            .enqueue(object :
                ApiCallback<ExpressCompanyList>() {
                override fun onSuccess(response: ExpressCompanyList) {
                    companyList = response.expressCompaneyMap
                }
            })

    }

    override fun onClick(v: View) {
        // Matches by view identity against the synthetic view references.
        when(v){
            btn_logistics_submit -> {
                onSubmit()
            }
            rl_logistics_name -> {
                showCompanyDialog()
            }
        }
    }

    // The picker reports an index into the names list, which maps directly onto companyList
    // because that list was built in the same order.
    override fun optionSelectItem(option: Int) {
        selectOption = option
        tv_logistics_name.text = companyList[option].name
        // "其他" (other) shows the field for typing the company name by hand
        rl_logistics_empty.visibility =if(companyList[option].name =="其他") {
            View.VISIBLE
        }else{
            View.GONE
        }
    }
    private fun showCompanyDialog(){
        // Returns early with nothing shown when the courier list has not loaded.
        if(companyList.isEmpty()){
            return
        }
        val list = arrayListOf<String>()
        for (item in companyList) {
            list.add(item.name)
        }
        val dialog = SelectOptionDialogFragment.newInstance(
            list, selectOption,this
        )
        dialog.show(supportFragmentManager, "fragment")
    }
    private fun onSubmit(){
        // Checks run in order and only the first problem is shown. The courier text stays empty
        // until a picker selection is made.
        if(tv_logistics_name.text.isNullOrEmpty()){
            ToastUtils.showText("请选择快递公司",Toast.LENGTH_SHORT)
        }else if(et_logistics_number.text.isNullOrEmpty()){
            ToastUtils.showText("请输入快递单号",Toast.LENGTH_SHORT)
        }else if(tv_logistics_name.text =="其他" && et_logistics_company.text.isNullOrEmpty()){
            ToastUtils.showText("请输入快递公司",Toast.LENGTH_SHORT)
        }else{
            onSubmitData()
        }
    }
    private fun onSubmitData(){
        // A local copy lets checkNotNull smart-cast it to String; a null id throws
        // IllegalStateException here.
        val returnRequestId = this.returnRequestId
        checkNotNull(returnRequestId)
        // For example, choosing index 2 named "其他" and typing a name sends companyList[2].code
        // with the typed name; any other choice sends its displayed name.
        detailService.submitExpressInfo(returnRequestId,
            et_logistics_number.text.toString(),companyList[selectOption].code,
            if(tv_logistics_name.text =="其他") et_logistics_company.text.toString() else tv_logistics_name.text.toString())
            .enqueue(object :  ApiCallback<MResponse>(){
                override fun onSuccess(response: MResponse?) {
                    ToastUtils.showText("保存成功",Toast.LENGTH_LONG)
                }

                override fun onError(
                    errorCode: String?,
                    errorMsg: String?,
                    response: MResponse?
                ) {
                    ToastUtils.showText(errorMsg ?: errorCode ?: "onError",Toast.LENGTH_LONG)
                }

                override fun onFailure(throwable: Throwable?) {
                    ToastUtils.showText("onFailure",Toast.LENGTH_LONG)
                }
            })
    }
}

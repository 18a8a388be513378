package cn.cyroza.staff.buss.guidefilter.ui.view

import cn.cyroza.staff.buss.guide.base.view.GuideView

interface BrandFilterView :GuideView {
    /**
     * The all-brand adapter passes this view to each row's tag click listener.
     */
    fun updateAdapter()
    /**
     * 更新更多弹出列表
     */
    fun updateMoreArray(isClick:Boolean,clickId:Int)
    /**
     * 通知adpter更新指定数据
     * @param tagCodeId 标签名
     * @param tagPosition 标签所在位置
     * @param notifyType  头部列表，品牌列表
     * @param isSelect 是否勾选
     */
    fun notifyBrandDataAdapter(tagCodeId:String,tagPosition:Int,notifyType:Int,isSelect:Boolean)

}

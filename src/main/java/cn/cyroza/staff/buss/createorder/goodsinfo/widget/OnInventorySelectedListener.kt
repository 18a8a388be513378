package cn.cyroza.staff.buss.createorder.goodsinfo.widget

import cn.cyroza.staff.buss.createorder.bean.GoodsInventoryBean

/**
 * 库存选择监听
 *
 */
interface OnInventorySelectedListener {
    /**
     * 当选中某个库存的时候的回调
     *
     * @param position 选中的位置
     * @param bean     选中的数据
     */
    fun selectedInventory(position: Int, bean: GoodsInventoryBean?)
}

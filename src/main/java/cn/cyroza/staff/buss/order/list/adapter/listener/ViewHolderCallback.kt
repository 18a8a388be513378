package cn.cyroza.staff.buss.order.list.adapter.listener

/**
 * ViewHolder 回调的公共父接口
 */
interface ViewHolderCallback<VH>{

}

/*
 * Holds a nullable label string and a selection flag, both mutable.
 */
package cn.cyroza.staff.buss.order.list.ui.fragment

class SelectOptionBean (var str: String?,var isSelect: Boolean){

}

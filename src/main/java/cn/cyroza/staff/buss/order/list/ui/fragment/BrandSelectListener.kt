/*
 * Empty listener interface that the brand dialog holds; it declares no members.
 */
package cn.cyroza.staff.buss.order.list.ui.fragment

interface BrandSelectListener {

}

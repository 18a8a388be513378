/*
 * Declares an empty class, the type of the brand dialog's optionAdapter field.
 */
package cn.cyroza.staff.buss.order.list.ui.fragment

class SelectOptionAdapter2{
}

/*
 * Declares OptionAdapter as an empty final class with no members or supertype.
 */
package cn.cyroza.staff.buss.order.list.ui.fragment

class OptionAdapter

/*
 * Holds an item layout id and a variable id; the one-argument constructor sets the variable id to
 * 0.
 */
package cn.cyroza.staff.buss.order.list.adapter

class ItemBinding(val itemLayoutId: Int, private val variableId: Int) {

    constructor(itemLayoutId: Int) : this(itemLayoutId, 0)
}

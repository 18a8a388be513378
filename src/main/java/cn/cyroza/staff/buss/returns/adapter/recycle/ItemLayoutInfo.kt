/*
 * Pairs a layout id with a variable id. The one-argument constructor sets the variable id to 0.
 */
package cn.cyroza.staff.buss.returns.adapter.recycle

class ItemLayoutInfo(
    /**
     * layout id
     */
    val layoutId: Int,
    /**
     * variable id
     */
    val variableId: Int
) {
    constructor(layoutId: Int) : this(layoutId, 0)
}

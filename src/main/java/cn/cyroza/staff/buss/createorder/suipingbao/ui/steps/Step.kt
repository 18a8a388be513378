/*
 * Base of a singly linked step chain; setNext wires each successor.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.ui.steps

abstract class Step {
    private var next: Step? = null

    abstract fun execute()

    fun setNext(nextStep: Step?) {
        this.next = nextStep
    }

    fun getNext(): Step? = next
}

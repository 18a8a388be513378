/*
 * Order states: ALL followed by six specific states.
 */
package cn.cyroza.staff.buss.order.list.ui.activity

enum class OrderState {
    ALL, OBLIGATION, PICK_UP_THE_GOODS, GOOD_TO_BE_RECEIVED, COMPLETE, RETURNS, DELETE
}

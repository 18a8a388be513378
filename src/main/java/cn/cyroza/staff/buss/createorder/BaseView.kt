package cn.cyroza.staff.buss.createorder

import cn.cyroza.staff.buss.createorder.ui.CreordBaseView

/**
 * An order screen's view whose result carries data of type M.
 */
interface BaseView<M> : CreordBaseView

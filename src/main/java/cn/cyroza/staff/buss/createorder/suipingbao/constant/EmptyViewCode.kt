/*
 * Integer codes 0 to 4 for empty-page states; all but SHOW_EMPTY_VIEW are vars with private
 * setters.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.constant

/**
 * 缺省页枚举状态
 */
class EmptyViewCode{
    companion object{
        val SHOW_EMPTY_VIEW = 0
        var HIDE_EMPTY_VIEW = 1
            private set
        var SUCCESS = 2
            private set
        var NONET = 3
            private set
        var FAID = 4
            private set
    }
}

/*
 * Marker class that inherits StickyBean and adds no fields of its own.
 */
package cn.cyroza.staff.buss.returns.bean.response

import cn.cyroza.staff.buss.returns.adapter.recycle.stickyHeader.StickyBean

class Divider : StickyBean()

/*
 * Event carrying a product id for a video request; setProductId returns the event itself so calls
 * can be chained.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.event.video

import cn.cyroza.staff.buss.guide.orderlist.ui.event.GuideBaseEvent

class GuideVideoEvent : GuideBaseEvent<GuideVideoEvent>() {

    companion object {
        val EVENT_VIDEO_REQUEST = 0
    }

    /**
     * Empty string until setProductId is called.
     */
    private var mProductId: String = ""

    fun setProductId(productId: String) : GuideVideoEvent{
        this.mProductId = productId
        return this
    }

    fun getProguctId() : String{
        return mProductId
    }

}

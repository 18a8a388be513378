package com.cyroza.ecmall.zhibobus.utils

/**
 * Posted on the EventBus when the anchor asks the audience member userId to link.
 */
class ZhuboLinkEvent(val userId: String)

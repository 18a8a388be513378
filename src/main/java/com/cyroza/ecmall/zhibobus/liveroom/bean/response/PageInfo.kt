package com.cyroza.ecmall.zhibobus.liveroom.bean.response

import java.io.Serializable

/**
 * The paging of a link list: the number of pages there are.
 */
class PageInfo(var totalPage: Int = 0) : Serializable

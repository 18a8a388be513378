package cn.cyroza.staff.buss.homepage.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 * The home page: its parts in order, and whether the search bar shows ("Y").
 */
class HomePageResp : MResponse() {
    var myPageList: MutableList<HomePagePart>? = null
    var showSearch: String? = null
}

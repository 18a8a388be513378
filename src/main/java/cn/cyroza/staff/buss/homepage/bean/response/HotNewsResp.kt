package cn.cyroza.staff.buss.homepage.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 * The hot news: pages of news, each page a list shown together.
 */
class HotNewsResp : MResponse() {
    var result: List<List<HotNewsInfo>>? = null

    class HotNewsInfo {
        var type: String? = null
        var title: String? = null
    }
}

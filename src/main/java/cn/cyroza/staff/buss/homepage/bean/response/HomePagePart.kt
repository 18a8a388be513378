package cn.cyroza.staff.buss.homepage.bean.response

/**
 * One part of the home page: a menu's entries, or the hot news pages, by its type
 * (HomePageData's *_TYPE).
 */
class HomePagePart(
    var pageParts: List<HomePageInfo>?,
    var type: String?,
    var hotNews: List<List<HotNewsResp.HotNewsInfo>>?
)

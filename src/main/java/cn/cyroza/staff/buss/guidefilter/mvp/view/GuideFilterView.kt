/*
 * Callbacks through which GuideFilterPresenter delivers the message count, home-page data, hot
 * news, and network-down or generic error states to the screen.
 */
package cn.cyroza.staff.buss.guidefilter.mvp.view

import cn.cyroza.staff.buss.guide.base.view.GuideView
import cn.cyroza.staff.buss.homepage.bean.response.HomePageResp
import cn.cyroza.staff.buss.homepage.bean.response.HotNewsResp

interface GuideFilterView : GuideView {
    fun responseMsgSuccess(msgCount: String?)
    fun responseHomeUrlSuccess(responseData: HomePageResp?)
    fun responseHotNewsSuccess(hotNewsData: HotNewsResp)
    fun responseNotWork()
    fun responseError()
}

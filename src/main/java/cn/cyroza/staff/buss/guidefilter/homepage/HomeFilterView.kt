/*
 * Declares the callbacks a view implements to receive home page data, a nullable message count,
 * hot news data, or one of two parameterless error and not-work notifications.
 */
package cn.cyroza.staff.buss.guidefilter.homepage

import cn.cyroza.staff.buss.guide.base.view.BaseMvpView
import cn.cyroza.staff.buss.homepage.bean.response.HomePageResp
import cn.cyroza.staff.buss.homepage.bean.response.HotNewsResp

interface HomeFilterView : BaseMvpView {

    fun responseHomeUrlSuccess(responseData: HomePageResp?)

    fun responseError()

    fun responseMsgSuccess(msgCount: String?)

    fun responseHotNewsSuccess(hotNewsData: HotNewsResp)

    fun responseNotWork()

}

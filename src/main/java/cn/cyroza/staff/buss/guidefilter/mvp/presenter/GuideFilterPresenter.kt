/*
 * Fetches home-page data through the HomeApi service and hands each result to the attached
 * GuideFilterView. The message count request stands on its own. The home URL request starts the
 * hot-news request, but only after it succeeds. Only the home URL request reports failures to the
 * view; the other two pass on successes alone. Every view call goes through the nullable view, so
 * a result is dropped when view is null.
 */
package cn.cyroza.staff.buss.guidefilter.mvp.presenter

import cn.cyroza.staff.buss.base.callback.ApiCallback
import cn.cyroza.staff.buss.base.util.EnvironmentConfig
import cn.cyroza.staff.buss.guidefilter.mvp.view.GuideFilterView
import cn.cyroza.staff.buss.homepage.api.HomeApi
import cn.cyroza.staff.buss.homepage.bean.response.HomeMsgCount
import cn.cyroza.staff.buss.homepage.bean.response.HomePageResp
import cn.cyroza.staff.buss.homepage.bean.response.HotNewsResp
import com.cyroza.mobile.frame.ghttp.HttpApi
import com.cyroza.mobile.frame.mvp.BasePresenter

class GuideFilterPresenter :BasePresenter<GuideFilterView>() {
    /**
     * Declared nullable, so the safe calls in loadMsgCount and loadHomeUrl skip the request when
     * it holds null.
     */
    private var api: HomeApi? = HttpApi.instance().getService(HomeApi::class.java)

    /**
     * 获取消息数量
     */
    fun loadMsgCount() {
        api?.fetchMsgCount()?.enqueue(object : ApiCallback<HomeMsgCount>() {
            override fun onSuccess(response: HomeMsgCount?) {
                // A null response and a null count both become an empty string, so the view never
                // receives null from here.
                val msgCount = if (response!= null) response.count ?: "" else ""
                view?.responseMsgSuccess(msgCount)
            }
        })
    }

    /**
     * 获取首页URL
     */
    fun loadHomeUrl() {
        api?.fetchMyPage()?.enqueue(object : ApiCallback<HomePageResp>() {
            override fun onSuccess(response: HomePageResp?) {
                // The hot-news request follows any successful home-page response, even one whose
                // body is null.
                view?.responseHomeUrlSuccess(response)
                //请求热点资讯
                loadHotNews()
            }
            // Only a network error shows the not-working state; a transport failure and a server
            // error code both map to responseError.
            override fun onNetError() {
                super.onNetError()
                view?.responseNotWork()
            }
            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                view?.responseError()
            }
            override fun onError(errorCode: String?, errorMsg: String?, response: HomePageResp?) {
                super.onError(errorCode, errorMsg, response)
                view?.responseError()
            }
        })
    }

    /**
     * 请求热点资讯
     */
    fun loadHotNews() {
        // Builds a separate service bound to EnvironmentConfig.laigouBaseUrl rather than using the
        // api field, so it targets another base URL. It handles no failures, and a null body is
        // ignored.
        HttpApi.instance().getService(HomeApi::class.java,EnvironmentConfig.laigouBaseUrl).fetchCarousel().enqueue(object : ApiCallback<HotNewsResp>() {
            override fun onSuccess(resData: HotNewsResp?) {
                resData?.let { view?.responseHotNewsSuccess(it) }
            }
        })
    }
}

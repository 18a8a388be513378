/*
 * Loads paged lists for anchor PK: audience-side lists by type and anchor-side lists by PK type,
 * tab and keyword, posting each outcome as a ResultState on its LiveData. Every load checks
 * connectivity on page 1 only, picks an HTTP observable, runs it through
 * ApiCallHandler.applyResultHandling and posts the data or the AppException. Anchor loads keep the
 * server's requestId between pages, and chooseRecordList copies the matching source list into
 * recordList.
 */
package com.cyroza.ecmall.zhibobus.zhubo.presenter.impl

import retrofit2.GRetrofit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboRoomInfoConfig
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.LinkAnchorRequest
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.LinkAudienceRequest
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.BaseLinkResponse
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LinkAnchorResult
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LinkAudienceResult
import com.cyroza.ecmall.zhibobus.liveroom.model.ZhuboLinkHttp
import com.cyroza.ecmall.zhibobus.liveroom.utils.net.NetworkUtils
import com.cyroza.ecmall.zhibobus.zhubo.presenter.ApiCallHandler
import com.cyroza.ecmall.zhibobus.zhubo.vmc.AppException
import com.cyroza.ecmall.zhibobus.zhubo.vmc.CallbackObserver
import com.cyroza.ecmall.zhibobus.zhubo.vmc.Error
import com.cyroza.ecmall.zhibobus.zhubo.vmc.ResultState
import com.cyroza.ecmall.zhibobus.zhubo.vmc.ZhuboViewModelBase
import io.reactivex.Observable

class ZhuboLinkListViewModel(application: Application) : ZhuboViewModelBase(application) {

    private var linkHttp =
        GRetrofit.create(GZhiboBusConfig.getInstance().retrofit, ZhuboLinkHttp::class.java)

    /**
     * 主播PK受团队邀请 观众列表
     */
    val audienceResult = MutableLiveData<ResultState<LinkAudienceResult>>()

    /**
     *  主播PK 主播列表
     */
    val anchorResult = MutableLiveData<ResultState<LinkAnchorResult>>()

    /**
     * Written by every successful anchor load and sent back on later pages of tab 1; shared by PK
     * types 1 and 2.
     */
    private var requestId: String? = null

    private val repository = ApiCallHandler()

    /**
     * 受邀/申请列表
     */
    fun loadAudienceList(type: Int, page: Int) {
        // Only page 1 is gated on connectivity; offline, the error is posted and no request is
        // made, while later pages skip the check.
        if (page == 1 && !NetworkUtils.isNetworkAvailable(getApplication())) {
            // 无网络提示
            audienceResult.value = ResultState.onAppError(AppException(Error.NO_NET_ERROR))
            return
        }
        // Page size is fixed at 10; the room id is read from GZhiboRoomInfoConfig at call time.
        val request = LinkAudienceRequest(
            GZhiboRoomInfoConfig.instance.liveRoomId,
            page,
            10
        )
        // Type 2 and any other unlisted type yield Observable.error, so the failure goes down the
        // same pipeline as a failed request instead of being thrown here.
        val request2 = when (type) {
            // 申请列表
            1 -> linkHttp.audienceApply(request)
            // 好友列表
            3 -> linkHttp.friendList(request)
            // 观众列表
            4 -> {
                request.userType = "1"
                linkHttp.pageAudience(request)
            }
            else -> Observable.error(AppException(Error.UNKNOWN))
        }
        val disposable = repository.applyResultHandling(request2)
            .subscribeWith(object : CallbackObserver<LinkAudienceResult>() {
                override fun onSuccess(data: LinkAudienceResult) {
                    // 成功返回数据
                    audienceResult.value = ResultState.onAppSuccess(data)
                }

                // Base failure handling runs first, then the same AppException is posted for
                // observers.
                override fun onFailed(appException: AppException) {
                    super.onFailed(appException)
                    audienceResult.value = ResultState.onAppError(appException)
                }
            })
        addDisposable(disposable)
    }

    fun loadAnchorList(linkPKType: Int, linkPKTabType: Int, keyword: String?, page: Int) {
        if (page == 1 && !NetworkUtils.isNetworkAvailable(getApplication())) {
            // 无网络提示
            anchorResult.value = ResultState.onAppError(AppException(Error.NO_NET_ERROR))
            return
        }
        val request2 = buildAnchorObservable(linkPKType, linkPKTabType, keyword, page)
        val disposable = repository.applyResultHandling(request2)
            .subscribeWith(object : CallbackObserver<LinkAnchorResult>() {
                override fun onSuccess(data: LinkAnchorResult) {
                    // 成功返回数据
                    requestId = data.requestId
                    // requestId is saved before posting, so an observer that asks for the next
                    // page while handling this value already sends the new one.
                    anchorResult.value =
                        ResultState.onAppSuccess(
                            chooseRecordList(
                                data,
                                linkPKType,
                                linkPKTabType,
                                keyword
                            )
                        )
                }

                override fun onFailed(appException: AppException) {
                    super.onFailed(appException)
                    anchorResult.value = ResultState.onAppError(appException)
                }
            })
        addDisposable(disposable)
    }

    private fun buildAnchorObservable(
        linkPKType: Int,
        linkPKTabType: Int,
        keyword: String?,
        page: Int
    ): Observable<BaseLinkResponse<LinkAnchorResult>> {
        val request = LinkAnchorRequest(
            GZhiboRoomInfoConfig.instance.liveRoomId,
            page,
            10
        )
        // 搜索
        return if (keyword.isNullOrEmpty()) {
            // Example: empty keyword, PK type 2, tab 1, page 3 sets invokeFrom 2, type "2", the
            // saved requestId and the second boxId, then calls anchorSearch; tab 2 sends the
            // request to pageMutualFollows with only invokeFrom set; PK type 3 ignores the tab.
            when (linkPKType) {
                1 -> {
                    request.invokeFrom = 1
                    when (linkPKTabType) {
                        1 -> {
                            request.type = "2"
                            // Page 1 sends no requestId; later pages send the one kept from the
                            // last successful anchor load.
                            request.requestId = if (page == 1) null else requestId
                            request.boxId = "grec2712100"
                            linkHttp.anchorSearch(request)
                        }
                        // 互相关注
                        2 -> linkHttp.pageMutualFollows(request)
                        else -> Observable.error(AppException(Error.UNKNOWN))
                    }
                }
                2 -> {
                    request.invokeFrom = 2
                    when (linkPKTabType) {
                        1 -> {
                            request.type = "2"
                            request.requestId = if (page == 1) null else requestId
                            request.boxId = "grec2713100"
                            linkHttp.anchorSearch(request)
                        }
                        // 互相关注
                        2 -> linkHttp.pageMutualFollows(request)
                        else -> Observable.error(AppException(Error.UNKNOWN))
                    }
                }
                // 历史PK
                3 -> linkHttp.hisAnchorPK(request)
                else -> Observable.error(AppException(Error.UNKNOWN))
            }
        } else {
            // A non-empty keyword overrides PK type and tab: type "1" with the keyword as
            // question, and no invokeFrom or requestId.
            request.type = "1"
            request.question = keyword
            linkHttp.anchorSearch(request)
        }
    }

    /**
     * Mutates and returns the same result, deciding which list ends up in recordList.
     */
    private fun chooseRecordList(
        result: LinkAnchorResult,
        linkPKType: Int,
        linkPKTabType: Int,
        keyword: String?
    ): LinkAnchorResult {
        // Keyword searches and tab 1 take anchorInfoResList, even for PK type 3; with no keyword
        // and another tab, PK type 3 takes historyAnchorPKDto and other types keep recordList as
        // received.
        if (keyword.isNullOrEmpty() && linkPKTabType != 1) {
            if (linkPKType == 3) {
                result.recordList = result.historyAnchorPKDto
            }
        } else {
            result.recordList = result.anchorInfoResList
        }
        return result
    }
}
